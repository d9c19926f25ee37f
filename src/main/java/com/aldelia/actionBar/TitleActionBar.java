/*
 * Runs a toolbar that shows a title, an icon and a done button. initialize binds these views from
 * the given Toolbar and styles it, the setters change them, and taps post either a back-press or a
 * done event on the HappyBus. Call initialize before the setters. After unInitialize clears the
 * views, the null-checked setters do nothing.
 */
package com.aldelia.actionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import javax.inject.Singleton;

@Singleton
public class TitleActionBar {

    @Bind(R.id.title_action_bar_title_text_view)
    TextView titleTextView;

    @Bind(R.id.action_bar_invite_friends_back_image)
    ImageView iconImageView;

    @Bind(R.id.button_done)
    ImageButton doneButton;

    private final HappyBus bus;
    private Toolbar toolbar;

    @Inject
    public TitleActionBar(HappyBus bus) {
        this.bus = bus;
    }

    @SuppressLint("NewApi")
    public void initialize(Activity activity, Toolbar toolbar) {
        ButterKnife.bind(this, toolbar);
        this.toolbar = toolbar;
        ToolBarUtils.setToolBarParams(toolbar);

        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.happy_green_800));
        }
    }

    /**
     * Sets the status bar to a different colour than initialize does, on Lollipop and later only;
     * nothing in this class switches it back.
     */
    @SuppressLint("NewApi")
    public void changeStatusBarColor(Activity activity) {
        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.black_with_20p_channel_for_feed));
        }
    }

    public void unInitialize() {
        ButterKnife.unbind(this);
        bus.unregister(this);
        toolbar = null;
    }

    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Unlike the other setters this one has no null check, so it must only run between initialize
     * and unInitialize.
     */
    public void changeIconToX() {
        iconImageView.setImageResource(R.drawable.ic_close);
    }

    /**
     * Bound to both the title text and the icon layout; v is not read, so either tap has the same
     * effect.
     */
    @OnClick({R.id.title_action_bar_title_text_view, R.id.title_action_bar_icon_layout})
    public void onClickActionBarUp(View v) {
        bus.post(new ActionBarBackPressEvent());
    }

    @OnClick(R.id.button_done)
    public void onClickDoneButton() {
        bus.post(new TitleActionDoneButton());
    }

    public void showDoneButton() {
        if (doneButton != null) {
            doneButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideDoneButton() {
        if (doneButton != null) {
            doneButton.setVisibility(View.GONE);
        }
    }

    /**
     * Empty event posted for a done tap; subscribers match it by its class.
     */
    public class TitleActionDoneButton { }
}
