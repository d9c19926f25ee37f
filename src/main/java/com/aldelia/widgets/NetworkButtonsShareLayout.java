/*
 * Shows Facebook, Google+ and Twitter share buttons whose icon and title color reflect an on/off
 * flag for each network. Construction inflates the share layout into this view, binds its children
 * and sets each button from the user's login status. Taps go to the NetworkButtonsCallback given
 * to setCallbacks, and the host reads the stored flags with the is...State getters. The
 * two-argument setNetworkButtons switches the row to a Facebook-and-Twitter-only form.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;

public class NetworkButtonsShareLayout extends LinearLayout {
    @Bind(R.id.share_network_faceook_image)ImageView facebookIcon;
    @Bind(R.id.share_network_facebook_text)TextView facebookTitle;
    @Bind(R.id.share_network_google_plus_image)ImageView googlePlusIcon;
    @Bind(R.id.share_network_google_plus_text)TextView googlePlusTitle;
    @Bind(R.id.share_network_twitter_image)ImageView twitterIcon;
    @Bind(R.id.share_network_twitter_text)TextView twitterTitle;
    @Bind(R.id.share_network_goolge_plus_layout)LinearLayout gPlusLayout;
    @Bind(R.id.share_network_twitter_layout)LinearLayout twitterLayout;

    /**
     * Null until setCallbacks. Each onClick method calls it unchecked, so setCallbacks must run
     * before the first tap.
     */
    private NetworkButtonsCallback callbacks;
    /**
     * These hold the last value passed to the matching set...ButtonState method. Nothing here
     * syncs them with User after construction.
     */
    private boolean facebookState;
    private boolean twitterState;
    private boolean gPlusState;

    public NetworkButtonsShareLayout(Context context) {
        super(context);
        initView(context);
    }

    public NetworkButtonsShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkButtonsShareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * attachToRoot true makes inflate return this, so binding searches this view's new children.
     * It must come before setNetworkButtons, whose setters write to the bound views.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_network_buttons, this, true);
        ButterKnife.bind(this,view);
        // Parameters go in the order Facebook, Google+, Twitter.
        setNetworkButtons(User.isLoggedInToFacebook(),User.isLoggedInToGplus(),User.isLoggedInToTwitter());
    }

    @OnClick(R.id.share_network_facebook_layout)
    public void onClickFacebook(){
        callbacks.facebookButtonClicked();
    }

    @OnClick(R.id.share_network_twitter_layout)
    public void onClickTwitter(){
        callbacks.twitterButtonClicked();
    }

    @OnClick(R.id.share_network_goolge_plus_layout)
    public void onClickGooglePlus(){
        callbacks.gPlusButtonClicked();
    }

    public NetworkButtonsShareLayout setCallbacks(NetworkButtonsCallback callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    /**
     * Returns this, so it can be chained with setCallbacks.
     */
    public NetworkButtonsShareLayout setNetworkButtons(boolean facebookIsOn, boolean gPlusIsOn, boolean twitterIsOn) {
        setFacebookButtonState(facebookIsOn);
        setGooglePlusButtonState(gPlusIsOn);
        setTwitterButtonState(twitterIsOn);
        return this;
    }
    /**
     * Two-network form. gPlusState keeps whatever initView or an earlier call set, even though the
     * row becomes GONE and cannot be tapped. No method here shows the Google+ row again.
     */
    public NetworkButtonsShareLayout setNetworkButtons(boolean facebookIsOn, boolean twitterIsOn) {
        setFacebookButtonState(facebookIsOn);
        setTwitterButtonState(twitterIsOn);
        gPlusLayout.setVisibility(View.GONE);
        // MiscUtil.setMargins gets 0 for all four margin values of the Twitter row.
        MiscUtil.setMargins(twitterLayout,0,0,0,0);
        return this;
    }

    /**
     * Records the flag, then picks the on icon with the brand color or the off icon with a black
     * title. The Google+ and Twitter setters follow the same pattern.
     */
    public void setFacebookButtonState(boolean isOn){
        setFacebookState(isOn);
        if (isOn){
            facebookIcon.setImageResource(R.drawable.ic_facebook_share_on);
            facebookTitle.setTextColor(getResources().getColor(R.color.facebook_color));
        } else {
            facebookIcon.setImageResource(R.drawable.ic_facebook_share_off);
            facebookTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public void setGooglePlusButtonState(boolean isOn){
        setGooglePlusState(isOn);
        if (isOn){
            googlePlusIcon.setImageResource(R.drawable.ic_google_share_on);
            googlePlusTitle.setTextColor(getResources().getColor(R.color.google_plus_color));
        } else {
            googlePlusIcon.setImageResource(R.drawable.ic_google_share_off);
            googlePlusTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public void setTwitterButtonState(boolean isOn){
        setTwitterState(isOn);
        if (isOn){
            twitterIcon.setImageResource(R.drawable.ic_twitter_share_on);
            twitterTitle.setTextColor(getResources().getColor(R.color.twitter_color));
        } else {
            twitterIcon.setImageResource(R.drawable.ic_twitter_share_off);
            twitterTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public boolean isFacebookState() {
        return facebookState;
    }

    /**
     * Package-private and view-free: it changes the flag without updating the icon or title.
     */
    void setFacebookState(boolean facebookState) {
        this.facebookState = facebookState;
    }

    public boolean isTwitterState() {
        return twitterState;
    }

    void setTwitterState(boolean twitterState) {
        this.twitterState = twitterState;
    }

    public boolean isgPlusState() {
        return gPlusState;
    }

    void setGooglePlusState(boolean gPlusState) {
        this.gPlusState = gPlusState;
    }

    /**
     * The new-sale layout's callback is a separate type, so a host serving both layouts must
     * implement each one.
     */
    public interface NetworkButtonsCallback {
        void facebookButtonClicked();
        void twitterButtonClicked();
        void gPlusButtonClicked();
    }
}
