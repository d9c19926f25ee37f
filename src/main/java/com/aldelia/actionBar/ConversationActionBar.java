/*
 * Drives the conversation toolbar as one shared instance. initialize binds its views to a toolbar,
 * resets the market flag, hides the block button and styles the bar. The setters then switch
 * between a plain title and a market name, or show the block control. Clicks become bus events: a
 * back press for the message icon and an ActionBarBlockUserClickEvent for the block button. Call
 * setMarketConversation before setBlockUserButton to get mute icons, and call unInitialize to
 * release the views.
 */
package com.aldelia.actionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
public class ConversationActionBar {
    /**
     * Gone hides the block control, while Blocked and Unblocked show it with the matching icon.
     */
    public enum BlockButtonState {
        Gone, Blocked, Unblocked;
    }

    @Inject
    public ConversationActionBar(HappyBus bus) {
        this.bus = bus;
    }

    @Bind(R.id.message_board_title) TextView titleTextView;
    @Bind(R.id.block_user_button) RelativeLayout blockUserButton;
    @Bind(R.id.block_user_button_icon) ImageView blockUserIcon;
    @Bind(R.id.chat_title) LinearLayout marketChatTitle;
    @Bind(R.id.chat_title_market_name) TextView marketTitle;
    private Toolbar toolbar;
    /**
     * Chooses mute icons over block icons. Once set it stays true until the next initialize,
     * which resets it.
     */
    private boolean isMarketConversation = false;

    private final HappyBus bus;

    /**
     * Shows the market-name layout in place of the plain title. It needs bound views, so call it
     * only between initialize and unInitialize.
     */
    public void setMarketChatTitle(String marketChatTitle)
    {
        this.marketChatTitle.setVisibility(View.VISIBLE);
        this.titleTextView.setVisibility(View.GONE);
        this.marketTitle.setText(marketChatTitle);
    }

    @SuppressLint("NewApi")
    public void initialize(Activity activity, Toolbar toolbar) {
        ButterKnife.bind(this, toolbar);
        this.toolbar = toolbar;
        // The singleton is reused across screens, so a market flag left by an earlier conversation
        // is cleared before the button is hidden.
        isMarketConversation = false;
        setBlockUserButton((BlockButtonState.Gone));
        ToolBarUtils.setToolBarParams(toolbar);
        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow()
                    .setStatusBarColor(activity.getResources().getColor(R.color.happy_green_800));
        }
    }

    /**
     * Also replaces the title with the chat title string. Icons chosen after this call switch to
     * mute and unmute.
     */
    public void setMarketConversation()
    {
        isMarketConversation = true;
        titleTextView.setText(titleTextView.getResources().getString(R.string.chat_title));
    }

    public void unInitialize() {
        bus.unregister(this);
        ButterKnife.unbind(this);
        toolbar = null;
    }

    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Does nothing while the views are unbound. For example, after setMarketConversation, Blocked
     * shows the button with the mute icon; without that call, it shows the block user icon.
     */
    public void setBlockUserButton(BlockButtonState blockButtonState) {
        if(blockUserButton != null) {
            switch (blockButtonState) {
                case Gone:
                    blockUserButton.setVisibility(View.GONE);
                    break;
                case Blocked:
                    blockUserButton.setVisibility(View.VISIBLE);
                    if(isMarketConversation)
                    {
                        blockUserIcon.setImageResource(R.drawable.mute_chat);

                    }
                    else
                        blockUserIcon.setImageResource(R.drawable.block_user);
                    break;
                case Unblocked:
                    blockUserButton.setVisibility(View.VISIBLE);
                    if(isMarketConversation)
                    {
                        blockUserIcon.setImageResource(R.drawable.unmute_chat);

                    }
                    else
                        blockUserIcon.setImageResource((R.drawable.unblock_user));
                    break;
            }
        }
    }

    @OnClick(R.id.message_icon_layout)
    public void onMessageIconLayoutClick() {
        bus.post(new ActionBarBackPressEvent());
    }

    @OnClick(R.id.block_user_button)
    public void onClickBlockUserButton() {
        bus.post(new ActionBarBlockUserClickEvent());
    }

    public static class ActionBarBlockUserClickEvent {
    }
}
