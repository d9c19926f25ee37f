/*
 * Runs the invite-friends toolbar: the bus is injected through the constructor, initialize binds
 * the back and invite clicks, and those clicks post a back-press or add event. unInitialize
 * releases the binding.
 */
package com.aldelia.actionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyBus;
import com.aldelia.events.ActionBarBackPressEvent;
import com.aldelia.events.InviteFriendsAddEvent;
import com.aldelia.util.ToolBarUtils;

import javax.inject.Inject;

public class InviteFriendsActionBar {
    private final HappyBus bus;
    private Toolbar toolbar;

    @Inject public InviteFriendsActionBar(HappyBus bus) {
        this.bus = bus;
    }

    /**
     * Must run before any click can arrive, and returns this so creation and setup can be chained.
     * The status bar colour is set only on API 21 and up.
     */
    @SuppressLint("NewApi") public InviteFriendsActionBar initialize(Activity activity, Toolbar toolbar) {
        ButterKnife.bind(this, toolbar);
        this.toolbar = toolbar;
        ToolBarUtils.setToolBarParams(toolbar);
        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.happy_green_800));
        }
        return this;
    }

    @OnClick(R.id.action_bar_invite_friends_back)
    public void onClickInviteFriendsBack() {
        bus.post(new ActionBarBackPressEvent());
    }

    @OnClick(R.id.invite_friends_invite_button)
    public void onInviteFriendsAddEvent() {
        bus.post(new InviteFriendsAddEvent());
    }

    /**
     * Unbinds the views and drops the toolbar; the bus stays set because it is final.
     */
    public void unInitialize() {
        bus.unregister(this);
        ButterKnife.unbind(this);
        toolbar = null;
    }
}
