/*
 * Wraps a toolbar as a titled bar with a back control. initialize binds the views, styles the
 * toolbar and, on Lollipop-capable devices, tints the status bar. After that, setTitle changes the
 * text and a back click posts ActionBarBackPressEvent on the shared bus. unInitialize releases the
 * views.
 */
package com.aldelia.actionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyBus;
import com.aldelia.events.ActionBarBackPressEvent;
import com.aldelia.util.ToolBarUtils;

import javax.inject.Inject;

public class BasicTitleActionBar {

  @Inject
  public BasicTitleActionBar(HappyBus bus) {
    this.bus = bus;
  }

  @Bind(R.id.action_bar_market_info_text_view) TextView titleTextView;
  private View toolbar;
  private final HappyBus bus;

  /**
   * Returns this so a caller can chain setTitle right after initialization.
   */
  @SuppressLint("NewApi")
  public BasicTitleActionBar initialize(Activity activity, Toolbar toolbar) {
    ButterKnife.bind(this, toolbar);
    this.toolbar = toolbar;
    ToolBarUtils.setToolBarParams(toolbar);
    if (Constants.SUPPORTS_LOLLIPOP) {
      activity.getWindow()
          .setStatusBarColor(activity.getResources().getColor(R.color.happy_green_800));
    }
    return this;
  }

  public void setTitle(String text) {
    // The view is null before initialize and after unInitialize, and the call is then ignored.
    if(titleTextView != null) {
      titleTextView.setText(text);
    }
  }

  @OnClick(R.id.action_bar_market_info_back)
  public void onClickMarketInfoBack(){
    bus.post(new ActionBarBackPressEvent());
  }

  public void unInitialize() {
    bus.unregister(toolbar);
    ButterKnife.unbind(this);
    toolbar = null;
  }
}
