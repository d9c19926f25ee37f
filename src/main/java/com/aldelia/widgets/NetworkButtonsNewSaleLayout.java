/*
 * Shows a row of Facebook, Google+, Twitter and market buttons whose title color and icon reflect
 * an on/off flag per button. On construction it inflates its layout into itself and binds the
 * child views. It then sets the three social buttons from the user's login status and applies a
 * medium font to the four titles. Taps are forwarded to the NewSaleNetworkButtonsCallback given
 * through setCallbacks. The host drives the look with the set...ButtonState methods and reads back
 * the stored flags with the is...State getters.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;

public class NetworkButtonsNewSaleLayout extends LinearLayout {
    @Bind(R.id.share_network_facebook_text)TextView facebookTitle;
    @Bind(R.id.share_network_google_text)TextView googlePlusTitle;
    @Bind(R.id.share_network_twitter_text)TextView twitterTitle;
    @Bind(R.id.share_network_market_text)TextView marketTitle;
    @Bind(R.id.share_network_facebook_icon)ImageView facebookIcon;
    @Bind(R.id.share_network_twitter_icon)ImageView twitterIcon;
    @Bind(R.id.share_network_google_icon)ImageView googleIcon;
    @Bind(R.id.share_network_market_icon)ImageView marketIcon;
    @Bind(R.id.share_network_market_layout)RelativeLayout marketButton;
    @Bind(R.id.lower_layout)LinearLayout lowerLayout;

    /**
     * Set only through setCallbacks and null until then. Each onClick method dereferences it
     * without a check, so a tap before setCallbacks throws NullPointerException.
     */
    private NewSaleNetworkButtonsCallback callbacks;
    /**
     * Each flag holds the last value passed to the matching set...ButtonState call. None is read
     * back from the views or refreshed from User after construction.
     */
    private boolean facebookState;
    private boolean twitterState;
    private boolean gPlusState;
    /**
     * initView never sets the market button, so this stays false until setMarketButtonState is
     * called.
     */
    private boolean marketsState;

    public NetworkButtonsNewSaleLayout(Context context) {
        super(context);
        initView(context);
    }

    public NetworkButtonsNewSaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkButtonsNewSaleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * inflate with attachToRoot true adds the layout's views as children of this LinearLayout and
     * returns this, so bind searches those children. Binding must come before setNetworkButtons,
     * because the state setters write to the bound views.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_sale_network_buttons_layout, this, true);
        ButterKnife.bind(this,view);
        // Arguments go in the order Facebook, Google+, Twitter, matching setNetworkButtons'
        // parameters rather than the order of the fields.
        setNetworkButtons(User.isLoggedInToFacebook(),User.isLoggedInToGplus(),User.isLoggedInToTwitter());
        MiscUtil.setRobotoMedium(facebookTitle);
        MiscUtil.setRobotoMedium(googlePlusTitle);
        MiscUtil.setRobotoMedium(twitterTitle);
        MiscUtil.setRobotoMedium(marketTitle);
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

    @OnClick(R.id.share_network_market_layout)
    public void onClickMarkets(){
        callbacks.marketsButtonClicked();
    }

    /**
     * Returns this so the call can be chained with setNetworkButtons.
     */
    public NetworkButtonsNewSaleLayout setCallbacks(NewSaleNetworkButtonsCallback callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    /**
     * Updates only the three social buttons; the market button and marketsState keep their current
     * values.
     */
    public NetworkButtonsNewSaleLayout setNetworkButtons(boolean facebookIsOn, boolean gPlusIsOn, boolean twitterIsOn) {
        setFacebookButtonState(facebookIsOn);
        setGooglePlusButtonState(gPlusIsOn);
        setTwitterButtonState(twitterIsOn);
        return this;
    }

    /**
     * Records the flag first, then shows the brand color with the on icon, or gray_600 with the
     * off icon. The Google+, Twitter and market setters follow the same pattern.
     */
    public void setFacebookButtonState(boolean isOn){
        setFacebookState(isOn);
        if (isOn){
            facebookTitle.setTextColor(getResources().getColor(R.color.facebook_color));
            facebookIcon.setImageResource(R.drawable.facebook_on);
        } else {
            facebookTitle.setTextColor(getResources().getColor(R.color.gray_600));
            facebookIcon.setImageResource(R.drawable.facbook_off);
        }
    }

    public void setGooglePlusButtonState(boolean isOn){
        setGooglePlusState(isOn);
        if (isOn){
            googlePlusTitle.setTextColor(getResources().getColor(R.color.google_plus_color));
            googleIcon.setImageResource(R.drawable.google_on);
        } else {
            googlePlusTitle.setTextColor(getResources().getColor(R.color.gray_600));
            googleIcon.setImageResource(R.drawable.google_off);
        }
    }

    public void setTwitterButtonState(boolean isOn){
        setTwitterState(isOn);
        if (isOn){
            twitterTitle.setTextColor(getResources().getColor(R.color.twitter_color));
            twitterIcon.setImageResource(R.drawable.twitter_on);
        } else {
            twitterTitle.setTextColor(getResources().getColor(R.color.gray_600));
            twitterIcon.setImageResource(R.drawable.twitter_off);
        }
    }

    /**
     * When on, uses happy_green_500 and the selected market icon. Unlike the social buttons, it is
     * not applied at construction.
     */
    public void setMarketButtonState(boolean isOn){
        setMarketsState(isOn);
        if (isOn){
            marketTitle.setTextColor(getResources().getColor(R.color.happy_green_500));
            marketIcon.setImageResource(R.drawable.find_market_selected);
        } else {
            marketTitle.setTextColor(getResources().getColor(R.color.gray_600));
            marketIcon.setImageResource(R.drawable.find_market);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden market row gives up its space in the parent
     * layout.
     */
    public void showMarketButton(boolean show){
        if (show){
            marketButton.setVisibility(VISIBLE);
        } else {
            marketButton.setVisibility(GONE);
        }
    }

    public boolean isFacebookState() {
        return facebookState;
    }

    /**
     * Package-private and view-free: it changes only the flag. Code in this package can therefore
     * make the stored state differ from what is shown.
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

    public boolean isMarketsState() {
        return marketsState;
    }

    void setMarketsState(boolean marketsState) {
        this.marketsState = marketsState;
    }

    /**
     * Sets GONE; no method here makes the lower layout visible again.
     */
    public void hideLowerLayout(){
        lowerLayout.setVisibility(GONE);
    }

    /**
     * Implemented by the host. Each method is called once per debounced tap on the matching row.
     */
    public interface NewSaleNetworkButtonsCallback {
        void facebookButtonClicked();
        void twitterButtonClicked();
        void gPlusButtonClicked();
        void marketsButtonClicked();
    }
}
