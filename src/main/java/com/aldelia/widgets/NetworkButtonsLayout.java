/*
 * A row of four share toggles (Facebook, Twitter, Google, Facebook groups) inflated from
 * network_buttons. Each set...ButtonState method records an on/off flag and swaps that button's
 * image and background to match. setNetworkButtons applies all four at once and runs at
 * construction with the User login checks, with groups off. Clicks only go to
 * NetworkButtonsCallback and change no flag, so the callback's owner sets the new states.
 * setCallbacks must come before any click.
 */
package com.aldelia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.database.objects.User;

public class NetworkButtonsLayout extends LinearLayout {

	@Bind(R.id.new_sale_share_facebook)
	ImageButton facebookButton;
	@Bind(R.id.new_sale_share_google)
	ImageButton googleButton;
	@Bind(R.id.new_sale_share_twitter)
	ImageButton twitterButton;
	@Bind(R.id.new_sale_share_facebook_groups)
	ImageButton facebookGroupsButton;
	/**
	 * Set through setCallbacks; the click handlers call it without a null check.
	 */
	private NetworkButtonsCallback callbacks;
	/**
	 * These flags hold the last value given to the set...ButtonState methods; the plain ...State
	 * setters change a flag alone, with no change to the images.
	 */
	private boolean facebookState;
	private boolean facebookGroupsState;
	private boolean gPlusState;
	private boolean twitterState;

	public NetworkButtonsLayout(Context context) {
		super(context);
		initView(context);
	}

	public NetworkButtonsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NetworkButtonsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// With attachToRoot true the inflated children join this LinearLayout, and the returned v
		// is this view itself.
		View v = LayoutInflater.from(context).inflate(R.layout.network_buttons, this, true);
		ButterKnife.bind(this, v);
		// The starting states come from User's login checks; groups start off because no groups
		// login is checked.
		setNetworkButtons(User.isLoggedInToFacebook(), User.isLoggedInToGplus(), User.isLoggedInToTwitter(), false);
	}

	@OnClick(R.id.new_sale_share_facebook)
	public void onClickFacebook(){
		// A click does not toggle the button; the callback must call the matching
		// set...ButtonState to change its look.
		callbacks.facebookButtonClicked();
	}

	@OnClick(R.id.new_sale_share_twitter)
	public void onClickTwitter(){
		callbacks.twitterButtonClicked();
	}

	@OnClick(R.id.new_sale_share_facebook_groups)
	public void onClickFacebookGroups() {
		callbacks.facebookGroupsClicked();
	}

	@OnClick(R.id.new_sale_share_google)
	public void onClickGooglePlus(){
		callbacks.gPlusButtonClicked();
	}

	/**
	 * Changes visibility only; the groups on/off flag stays as it was, and GONE also frees its
	 * space in the row.
	 */
	public NetworkButtonsLayout setFacebookGroupsMode(boolean showFacebookGroups) {
		if (showFacebookGroups) {
			facebookGroupsButton.setVisibility(View.VISIBLE);
		} else {
			facebookGroupsButton.setVisibility(View.GONE);
		}
		return this;
	}

	public NetworkButtonsLayout setCallbacks(NetworkButtonsCallback callbacks) {
		this.callbacks = callbacks;
		return this;
	}

	/**
	 * Parameter order is Facebook, Google, Twitter, groups, which differs from the order the
	 * buttons are applied in; each button is independent, so that order has no effect.
	 */
	public NetworkButtonsLayout setNetworkButtons(boolean isOnFacebook, boolean isOnGooglePlus, boolean isOnTwitter, boolean isOnFacebookGroups){
		setFacebookButtonState(isOnFacebook);
		setFacebookGroupsButtonState(isOnFacebookGroups);
		setGooglePlusButtonState(isOnGooglePlus);
		setTwitterButtonState(isOnTwitter);
		return this;
	}

	public void setFacebookButtonState(boolean isOn) {
		setFacebookState(isOn);
		if (isOn) {
			facebookButton.setImageResource(R.drawable.share_facebook_on);
			facebookButton.setBackgroundResource(R.drawable.share_facebook_button_on);
		} else {
			facebookButton.setImageResource(R.drawable.share_facebook_off);
			facebookButton.setBackgroundResource(R.drawable.share_facebook_button_off);
		}
	}

	/**
	 * The on state uses a plain color resource as background and the off state a gray frame, while
	 * Facebook and Twitter use drawables for both.
	 */
	public void setFacebookGroupsButtonState(boolean isOn) {
		setFacebookGroupsState(isOn);
		if (isOn) {
			facebookGroupsButton.setImageResource(R.drawable.share_groups_on);
			facebookGroupsButton.setBackgroundResource(R.color.share_button_facebook_groups);

		} else {
			facebookGroupsButton.setImageResource(R.drawable.share_groups_off);
			facebookGroupsButton.setBackgroundResource(R.drawable.gray_frame_without_corners);
		}
	}

	public void setGooglePlusButtonState(boolean isOn) {
		setGooglePlusState(isOn);
		if (isOn) {
			googleButton.setImageResource(R.drawable.share_google_on);
			googleButton.setBackgroundResource(R.color.share_button_google_plus);
		} else {
			googleButton.setImageResource(R.drawable.share_google_off);
			googleButton.setBackgroundResource(R.drawable.gray_frame_without_corners);
		}
	}

	public void setTwitterButtonState(boolean isOn) {
		setTwitterState(isOn);
		if (isOn) {
			twitterButton.setImageResource(R.drawable.share_twitter_on);
			twitterButton.setBackgroundResource(R.drawable.share_twitter_button_on);
		} else {
			twitterButton.setImageResource(R.drawable.share_twitter_off);
			twitterButton.setBackgroundResource(R.drawable.share_twitter_button_off);
		}
	}

	public boolean isFacebookState() {
		return facebookState;
	}

	/**
	 * Package-private like the Twitter and Google flag setters, while setFacebookGroupsState is
	 * public.
	 */
	void setFacebookState(boolean facebookState) {
		this.facebookState = facebookState;
	}

	public boolean isFacebookGroupsState() {
		return facebookGroupsState;
	}

	/**
	 * Public, and it updates the flag only, leaving the groups button's image and background
	 * unchanged.
	 */
	public void setFacebookGroupsState(boolean facebookGroupsState) {
		this.facebookGroupsState = facebookGroupsState;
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

	public interface NetworkButtonsCallback {
		void facebookButtonClicked();
		void gPlusButtonClicked();
		void twitterButtonClicked();
		void facebookGroupsClicked();
	}
}
