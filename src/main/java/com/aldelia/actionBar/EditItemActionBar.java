/*
 * Manages the item-editing toolbar as one shared instance. initialize binds the delete button to a
 * given toolbar, tints the status bar on Lollipop-capable devices and styles the bar. Clicks post
 * a delete or back event on the bus, and hideButtons and showButtons toggle the delete button.
 * unInitialize releases the views.
 */
package com.aldelia.actionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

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
public class EditItemActionBar {
    @Inject
    public EditItemActionBar(HappyBus bus) {
        this.bus = bus;
    }

    @Bind(R.id.edit_title_bar_delete) RelativeLayout deleteButton;
    private Toolbar toolbar;

    private final HappyBus bus;

    @SuppressLint("NewApi")
    public void initialize(Activity activity, Toolbar toolbar) {
        ButterKnife.bind(this, toolbar);
        this.toolbar = toolbar;
        if(Constants.SUPPORTS_LOLLIPOP)
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.happy_green_800));
        ToolBarUtils.setToolBarParams(toolbar);
    }

    public void unInitialize() {
        bus.unregister(this);
        ButterKnife.unbind(this);
        toolbar = null;
    }

    @OnClick(R.id.edit_title_bar_delete)
    public void onDeleteClicked() {
        bus.post(new ActionBarDeleteSaleEvent());
    }

    @OnClick(R.id.message_icon_layout)
    public void onBackClicked() {
        bus.post(new ActionBarBackPressEvent());
    }

    /**
     * Ignored while the view is unbound, whereas showButtons needs a bound view.
     */
    public void hideButtons(){
        if(deleteButton != null) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    public void showButtons(){
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Posted when the delete button is clicked. It carries no data, so subscribers act on its type
     * alone.
     */
    public static class ActionBarDeleteSaleEvent {
    }
}
