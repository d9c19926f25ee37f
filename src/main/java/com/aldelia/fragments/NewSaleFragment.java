/*
 * Provides the screen for describing a second-hand item before it is shared. The form's state
 * lives in the shared ItemSecondHandBuilder: onResume reads the current builder and fills the
 * form, or sends the user home when there is no builder or it has no media, and onPause writes the
 * form back through updateItem. Clicks, social network buttons and the sliding markets panel are
 * forwarded to the injected NewSalePresenter. The presenter in turn calls public methods here such
 * as setMainLayout, showEmailLayout and checkIfDataIsFilled. currencyCode and currentAddress hold
 * form state that no view keeps.
 */
package com.aldelia.fragments;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.apps.camera.HappyImageView;
import com.aldelia.apps.camera.ImageManager;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.objects.User;
import com.aldelia.presenters.NewSalePresenter;
import com.aldelia.util.Anim;
import com.aldelia.util.CurrencyPopup;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.SocialNetwork;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.aldelia.widgets.EditTextCounter;
import com.aldelia.widgets.FloatLabel;
import com.aldelia.widgets.FloatLabelNumber;
import com.aldelia.widgets.NetworkButtonsNewSaleLayout;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.SaveCallback;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements several listener interfaces so that the image views, text counter, currency popup,
 * network buttons and activity it works with can call back into it.
 */
public class NewSaleFragment extends InjectedFragment implements HappyImageView.OnClickImageListener, EditTextCounter.TextWatcherListener, CurrencyPopup.CurrencyPopupListener, NetworkButtonsNewSaleLayout.NewSaleNetworkButtonsCallback, HappyActivity.OnBackPressedListener {
	
	/**
	 * onResume stores this tag on the builder.
	 */
	public static final String TAG = NewSaleFragment.class.getSimpleName();
	
	@Bind(R.id.top_new_sale_layout) RelativeLayout topLayout;
	@Bind(R.id.tool_bar) Toolbar toolbar;
	@Bind(R.id.new_sale_scroll_view) EdgeEffectScrollView scrollView;
	@Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout loadingBarLayout;
	@Bind(R.id.no_network_layout) RelativeLayout noNetworkLayout;
    @Bind(R.id.error_layout) RelativeLayout errorLayout;

	//pictures scrollable layout
	@Bind(R.id.new_sale_pictures_scroll_view) HorizontalScrollView picturesScrollView;
	/**
	 * updateScrollView clears this layout and fills it with one HappyImageView per media id.
	 */
	@Bind(R.id.new_sale_pictures_layout) LinearLayout picturesLayout; // used for the addition of images to Scrollable Layout

	// name and description
	@Bind(R.id.new_sale_item_name) FloatLabel itemName; // Name View

	/**
	 * Kept up to date by the EditTextCounter attached to the name field in onCreateView.
	 */
	@Bind(R.id.new_sale_name_counter) TextView nameCounter; // Name counter

	@Bind(R.id.new_sale_item_description) FloatLabel itemDescription; // Description
	// View

	@Bind(R.id.new_sale_description_counter) TextView itemDescriptionCounter; // description
	// counter

	// price
	@Bind(R.id.new_sale_price_layout) RelativeLayout priceLayout; // Price
	// Layout

	@Bind(R.id.new_sale_currency) TextView currentTextView; // currency
	// textview

	@Bind(R.id.new_sale_best_offer_switch) SwitchCompat bestOfferSwitch;

	@Bind(R.id.price_condition_brand_new) TextView brandNewView;
	@Bind(R.id.price_condition_slightly_used) TextView slightlyUsedView;
	@Bind(R.id.price_condition_used) TextView usedView;
	@Bind(R.id.price_condition_not_working) TextView notWorkingView;

	@Bind(R.id.brand_new_radio_button) RadioButton brandNewRadioButton;
	@Bind(R.id.slightly_used_radio_button) RadioButton slightlyUsedRadioButton;
	@Bind(R.id.used_radio_button) RadioButton usedRadioButton;
	@Bind(R.id.not_working_radio_button) RadioButton notWorkingRadioButton;

	// location
	@Bind(R.id.new_sale_location_text_view) TextView itemLocationTextView; // location
																			// textView
	@Bind(R.id.new_sale_location_layout) RelativeLayout locationLayout; // location
																		// layout

	// buttons
	@Bind(R.id.new_sale_share_to_label) TextView shareToLabel;

	@Bind(R.id.new_sale_share_share_button) TextView shareButton;
	@Bind(R.id.new_sale_share_discard_button) TextView discardButton;

	// markets
	public enum MainLayout {NewSale, LoadingBar, NoNetwork, Error}

    @Bind(R.id.markets_window_container) ListView marketList;
	@Bind(R.id.sliding_layout) SlidingUpPanelLayout slidingUpPanelLayout;

	@Bind(R.id.new_sale_main_layout) LinearLayout mainLayout;
	@Bind(R.id.network_layout) NetworkButtonsNewSaleLayout networksLayout;
	@Bind(R.id.new_sale_item_price) FloatLabelNumber itemPrice;
	@Bind(R.id.focus_view) RelativeLayout focusView;
	@Bind(R.id.new_sale_name_error) TextView nameError;

	// new Page
	@Bind(R.id.new_sale_seller_name) FloatLabel sellerName;
	@Bind(R.id.new_sale_seller_email) FloatLabel sellerEmail;
	@Bind(R.id.new_sale_name_layout) FrameLayout userNameLayout;
	@Bind(R.id.new_sale_email_layout) FrameLayout userEmailLayout;

    @Bind(R.id.new_sale_share_buttons) RelativeLayout shareButtonsLayout;
	/**
	 * Changed only through setCurrency, and written to the builder in updateItem.
	 */
	private String currencyCode;
	/**
	 * Stays null until setItemFromBuilder runs, so updateItem does nothing before then. A latitude
	 * and longitude of 0 are treated as a missing location. setAddress changes this object in
	 * place.
	 */
	private ParseGeoPoint currentAddress;
	/**
	 * Taken from ItemSecondHandBuilder.getCurrentBuilder in updateScrollView and again in each
	 * onResume.
	 */
	private ItemSecondHandBuilder itemSecondHandBuilder;
	/**
	 * Set to true while a permission request is pending, so that an onResume during that time
	 * shows the progress dialog again.
	 */
	private boolean loggingIn = false;

	/**
	 * Injected before the view is created. The fragment forwards almost every user action to this
	 * presenter.
	 */
	@Inject NewSalePresenter presenter;
	@Inject HappyCurrency happyCurrency;
	@Inject HappyLocation location;
	@Inject HappyPreferences preferences;
	@Inject DialogManagerController dialogManagerController;

	@Inject SoftKeyboard softKeyboard;

	//region Freestyle

	public static NewSaleFragment create() {return new NewSaleFragment();}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view must be bound before any field is used. updateScrollView and the listener setup
		// below all rely on the bound fields.
		View view = inflater.inflate(R.layout.fragment_new_sale, container, false);
		ButterKnife.bind(this, view);

		updateScrollView();

		// The name counter passes this fragment as its listener, so it can call thresholdChanged.
		// The description counter gets no listener.
		itemName.getEditText().addTextChangedListener(new EditTextCounter(nameCounter, Constants.ITEM_NAME_LIMIT, 2, this));
		itemDescription.getEditText().addTextChangedListener(new EditTextCounter(itemDescriptionCounter, Constants.ITEM_DESCRIPTION_LIMIT));

		// On landscape tablets the main column is narrowed to four fifths of the screen width. The
		// division happens first, so for a width of 1366 the result is 1366/5=273, then
		// 273*4=1092.
		if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
			ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
			params.width = MiscUtil.screenSize().x / 5 * 4;
			mainLayout.setLayoutParams(params);
		}

		MiscUtil.setRobotoMedium(discardButton);
		MiscUtil.setRobotoMedium(shareButton);
		MiscUtil.setRobotoMedium(shareToLabel);

		// The panel listener switches the screen between editing the form and choosing markets.
		slidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override public void onPanelSlide(View view, float slideOffset) {}

			// When the panel collapses, the tap-to-close handler is removed and the scroll view
			// again passes touches through, because its listener returns false. The done button is
			// hidden and the market state is checked again.
			@Override public void onPanelCollapsed(View view) {
				mainLayout.setBackgroundResource(R.color.transparent);
				mainLayout.setOnClickListener(null);
				scrollView.setOnTouchListener(new View.OnTouchListener() {
					@Override public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});
				presenter.getDoneButton().setVisibility(View.GONE);
				presenter.checkMyMarketsState();
			}

			// When the panel expands, a tap on the main layout collapses it again. The scroll
			// view's touch listener returns true and so consumes every touch, which stops the form
			// from scrolling underneath the panel.
			@Override public void onPanelExpanded(View view) {
				mainLayout.setBackgroundResource(android.R.drawable.list_selector_background);
				mainLayout.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
					}
				});
				scrollView.setOnTouchListener(new View.OnTouchListener() {
					@Override public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				presenter.getDoneButton().setVisibility(View.VISIBLE);
			}

			@Override public void onPanelAnchored(View view) {}

			@Override public void onPanelHidden(View view) {
				scrollView.setClickable(false);
			}
		});

		networksLayout.setCallbacks(this);

		// Pressing Next or Done in the price field tidies its text and moves focus away from it.
		itemPrice.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Either action ID matches. Any other action returns false so that the default
				// handling applies.
				if (actionId == EditorInfo.IME_ACTION_NEXT | actionId == EditorInfo.IME_ACTION_DONE) {
					if (itemPrice.getEditText().getText() != null) {
						handlePriceField();
					}
					hideAllSoftKeyboards();
					// Moving focus to focusView makes the price field lose focus, which also
					// triggers the focus listener below.
					focusView.requestFocus();
					handled = true;
				}
				return handled;
			}
		});

		// Gaining focus clears the field so the user types a new number. Losing focus rewrites the
		// text through handlePriceField.
		itemPrice.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					handlePriceField();
				} else {
					itemPrice.getEditText().setText("");
				}
			}
		});
		return view;
	}

	@Override public boolean onMenuItemClick(MenuItem item) {return false;}

	/**
	 * The handler covers three cases. If sharing is on, it is turned off. If it is off and the
	 * user is not logged in to Facebook, the presenter starts a login and the button stays off.
	 * Otherwise the button is turned on. The Google+ and Twitter handlers follow the same pattern.
	 */
	@Override public void facebookButtonClicked() {
		if (networksLayout.isFacebookState()) {
			networksLayout.setFacebookButtonState(false);
		} else if (!User.isLoggedInToFacebook()) {
			presenter.logIn(SocialNetwork.Facebook);
		} else {
			networksLayout.setFacebookButtonState(true);
		}
	}

	/**
	 * The app check comes first. Without the app, a dialog is shown and the button state does not
	 * change.
	 */
	@Override public void gPlusButtonClicked() {
		//first need to check if gplus app exists
		if (!presenter.getGplusController().gplusAppExists()) {
			new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage("You Cannot publish to Google+ because you do not have the Google+ app installed.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
		} else if (networksLayout.isgPlusState()) {
			networksLayout.setGooglePlusButtonState(false);
		} else if (!User.isLoggedInToGplus()) {
			presenter.logIn(SocialNetwork.GooglePlus);
		} else {
			networksLayout.setGooglePlusButtonState(true);
		}
	}

	@Override public void twitterButtonClicked() {
		if (networksLayout.isTwitterState()) {
			networksLayout.setTwitterButtonState(false);
		} else if (!User.isLoggedInToTwitter()) {
			presenter.logIn(SocialNetwork.Twitter);
		} else {
			networksLayout.setTwitterButtonState(true);
		}
	}

	/**
	 * Expanding the panel fires onPanelExpanded, which sets up the tap-to-close and touch-blocking
	 * handlers.
	 */
	@Override public void marketsButtonClicked() {
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
	}

	/**
	 * Returns a new module instance on each call.
	 */
	@Override Object getModule() {
		return new Module();
	}

	@Override FragmentPresenter getPresenter() {
		return presenter;
	}

	/**
	 * Only the image id is used to open the preview; the index is not passed on.
	 */
	@Override public void onClickImage(String imageId, int index) {
		presenter.moveToPreviewScreen(imageId);
	}

	@Override public void thresholdChanged(boolean overTheThreshold) {
		Anim.alphaAnimation(nameError, 240, 0).start();
	}

	/**
	 * The form is saved into the builder on every pause once it has been filled, and onResume fills
	 * the form back from it.
	 */
	@Override public void onPause() {
		// The form is saved after super.onPause, so the builder holds the current values while the
		// fragment is away.
		super.onPause();
		updateItem();
		hideAllSoftKeyboards();
	}

	/**
	 * Maps the popup's row index to a currency code. Row 4 uses happyCurrency.getCode(), and any
	 * other index leaves the currency unchanged.
	 */
	@Override public void onItemClicked(int action) {
		switch(action) {
			case 0:
				setCurrency("USD");
				break;
			case 1:
				setCurrency("GBP");
				break;
			case 2:
				setCurrency("EUR");
				break;
			case 3:
				setCurrency("ILS");
				break;
			case 4:
				setCurrency(happyCurrency.getCode());
				break;
		}
	}

	@Override public void onResume() {
		super.onResume();
		if (loggingIn) presenter.showProgressDialog();
		// The builder is read again on every resume, because it may have been replaced or emptied
		// while the fragment was paused.
		itemSecondHandBuilder = ItemSecondHandBuilder.getCurrentBuilder();
		// The user is sent home if there is no builder or it has no media. For example, removing
		// the last picture gives getMediaCount() 0.
		if (itemSecondHandBuilder == null || ItemSecondHandBuilder.getCurrentBuilder() == null || ItemSecondHandBuilder.getCurrentBuilder().getMediaCount() == 0) {
			Timber.i("ItemBuilder is null");
			presenter.goHome();
		} else {
			// The form is filled before the activity tag is set and before the login-dependent
			// set-up below.
			setItemFromBuilder();
			itemSecondHandBuilder.setActivityTag(TAG);
			// Logged-in users get the share row, the market state, the name and email fields their
			// account lacks and the network buttons saved in the builder. Others get the login
			// label, no market button and no share row.
			if (User.isLoggedIn()) {
				setShareLabel(false);
				setShareButtonLayoutVisibility(true);
				handlePublishButton(true);
				presenter.checkMyMarketsState();
				presenter.checkBasicDetails();
				networksLayout.setNetworkButtons(itemSecondHandBuilder.getShareToFacebook(),
						itemSecondHandBuilder.getShareToGplus(), itemSecondHandBuilder.getShareToTwitter());
			} else {
				setShareLabel(true);
				networksLayout.showMarketButton(false);
				setShareButtonLayoutVisibility(false);
				handlePublishButton(false);
			}
		}
	}

	/**
	 * Copies the builder into the form. It also chooses the location and starts reverse geocoding,
	 * so it must run before anything that reads currentAddress.
	 */
	private void setItemFromBuilder() {
		itemName.getEditText().setText(itemSecondHandBuilder.getTitle());
		itemDescription.getEditText().setText(itemSecondHandBuilder.getStory());
		// The price is cast to int, so 12.99 becomes "12". A price of 0.0 becomes "0", which
		// handlePriceField then replaces with a placeholder.
		itemPrice.getEditText().setText(String.valueOf((int) itemSecondHandBuilder.getPrice()));
		bestOfferSwitch.setChecked(itemSecondHandBuilder.getBestOffer());
		handlePriceField();
		// This applies the code already held in currencyCode, which was set in onActivityCreated
		// or by the popup, rather than reading the builder's currency again.
		setCurrency(currencyCode);
		conditionClick(itemSecondHandBuilder.getCondition());
		// The builder's location is used when its latitude is non-zero or when currentAddress is
		// already set. Otherwise the device's geo point is used.
		if (!(itemSecondHandBuilder.getLocation().getLatitude() == 0.0) || !(currentAddress == null)) {
			currentAddress = itemSecondHandBuilder.getLocation();
		} else {
			currentAddress = location.getGeoPoint();
		}
		// The address lookup runs on a background thread. The text field is updated on the main
		// thread in onPostExecute.
		new SetupLocationField(currentAddress.getLatitude(), currentAddress.getLongitude()).execute();

		itemName.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS |
				InputType.TYPE_TEXT_FLAG_AUTO_CORRECT |
				InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
		sellerName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		sellerEmail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT |
		InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	/**
	 * Runs after onCreateView, so updateScrollView may already have loaded the builder. The
	 * builder's currency is used when it is non-empty; otherwise happyCurrency's code is used.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if ((itemSecondHandBuilder == null) || (itemSecondHandBuilder.getCurrency() == null) || itemSecondHandBuilder.getCurrency().isEmpty()) {
			setCurrency(happyCurrency.getCode());
		} else {
			setCurrency(itemSecondHandBuilder.getCurrency());
		}
		// Each radio button goes through conditionClick, which clears all four before checking
		// one. This keeps exactly one checked even though the buttons are not in a RadioGroup.
		brandNewRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				conditionClick(SecondHandCondition.BrandNew);
			}
		});
		slightlyUsedRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				conditionClick(SecondHandCondition.SlightlyUsed);
			}
		});
		usedRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				conditionClick(SecondHandCondition.Used);
			}
		});
		notWorkingRadioButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				conditionClick(SecondHandCondition.NotWorking);
			}
		});
	}

	/**
	 * Returns true only when it collapsed an expanded panel. In every other case it returns false,
	 * so the activity handles the back press.
	 */
	@Override public boolean onBackPressed() {
		boolean handled = false;
		if(slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
			slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
			presenter.checkMyMarketsState();
			handled = true;
		}
		return handled;
	}

	/**
	 * Requires currentAddress to be set, which setItemFromBuilder does. It overwrites the
	 * coordinates of the shared object instead of creating a new one.
	 */
	public void setAddress(Address address) {
		currentAddress.setLatitude(address.getLatitude());
		currentAddress.setLongitude(address.getLongitude());
		itemLocationTextView.setText(HappyLocationOld.getFullAddressLine(address));
	}

	/**
	 * A value of true shows the login text in place of the share-to label.
	 */
	public void setShareLabel(boolean login) {
		if (login) {
			shareToLabel.setText(getString(R.string.login));
		} else {
			shareToLabel.setText(getString(R.string.share_to));
		}
	}

	public void setShareButtonLayoutVisibility(boolean show) {
		if (show) {
			shareButtonsLayout.setVisibility(View.VISIBLE);
		} else {
			shareButtonsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Anything other than the first three conditions falls through to NotWorking. Highlight
	 * colours and the presenter's styling are applied only when SUPPORTS_LOLLIPOP is set. The
	 * choice is stored in the builder, so the builder must not be null.
	 */
	private void conditionClick(SecondHandCondition condition) {
		disableAllConditions();
		if (condition.equals(SecondHandCondition.BrandNew)) {
			brandNewRadioButton.setChecked(true);
			if (Constants.SUPPORTS_LOLLIPOP) {
				presenter.configureRadioButtons(brandNewRadioButton, true);
				brandNewView.setTextColor(getResources().getColor(R.color.happy_indigo_500));
			}
		} else if (condition.equals(SecondHandCondition.SlightlyUsed)) {
			slightlyUsedRadioButton.setChecked(true);
			if (Constants.SUPPORTS_LOLLIPOP) {
				presenter.configureRadioButtons(slightlyUsedRadioButton, true);
				slightlyUsedView.setTextColor(getResources().getColor(R.color.happy_indigo_500));
			}
		} else if (condition.equals(SecondHandCondition.Used)) {
			usedRadioButton.setChecked(true);
			if (Constants.SUPPORTS_LOLLIPOP) {
				presenter.configureRadioButtons(usedRadioButton, true);
				usedView.setTextColor(getResources().getColor(R.color.happy_indigo_500));
			}
		} else {
			notWorkingRadioButton.setChecked(true);
			if (Constants.SUPPORTS_LOLLIPOP) {
				presenter.configureRadioButtons(notWorkingRadioButton, true);
				notWorkingView.setTextColor(getResources().getColor(R.color.happy_indigo_500));
			}
		}
		itemSecondHandBuilder.setCondition(condition);
	}

	/**
	 * Every condition label is reset to the plain text colour, and every radio button is unchecked
	 * and reset through the presenter.
	 */
	private void disableAllConditions() {
		brandNewView.setTextColor(getResources().getColor(R.color.search_field_text_color));
		brandNewRadioButton.setChecked(false);
		presenter.configureRadioButtons(brandNewRadioButton, false);
		slightlyUsedView.setTextColor(getResources().getColor(R.color.search_field_text_color));
		slightlyUsedRadioButton.setChecked(false);
		presenter.configureRadioButtons(slightlyUsedRadioButton, false);
		usedView.setTextColor(getResources().getColor(R.color.search_field_text_color));
		usedRadioButton.setChecked(false);
		presenter.configureRadioButtons(usedRadioButton, false);
		notWorkingView.setTextColor(getResources().getColor(R.color.search_field_text_color));
		notWorkingRadioButton.setChecked(false);
		presenter.configureRadioButtons(notWorkingRadioButton, false);
	}

	/**
	 * Stores the code for updateItem and shows the matching symbol next to the price.
	 */
	private void setCurrency(String currencyCode) {
		this.currencyCode = currencyCode;
		currentTextView.setText(HappyCurrency.getSymbolFromCode(currencyCode));
	}

	/**
	 * Exactly one of the four containers is visible afterwards. The form lives inside scrollView,
	 * which is shown only for NewSale.
	 */
	public void setMainLayout(MainLayout layout) {
		noNetworkLayout.setVisibility(layout == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
		scrollView.setVisibility(layout == MainLayout.NewSale ? View.VISIBLE : View.GONE);
		loadingBarLayout.setVisibility(layout == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
		errorLayout.setVisibility(layout == MainLayout.Error ? View.VISIBLE : View.GONE);
	}

	public EdgeEffectScrollView getScrollView() {
		return scrollView;
	}

	public ListView getMarketList() {
		return marketList;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Clears the thumbnails and rebuilds them. The builder is loaded here if it is not already
	 * set, but the ids come from ImageManager, not from the builder.
	 */
	public void updateScrollView() {
		picturesLayout.removeAllViews();
		List<String> mediaList = null;
		if (itemSecondHandBuilder == null) itemSecondHandBuilder = ItemSecondHandBuilder.getCurrentBuilder();
		if (itemSecondHandBuilder != null) {
			mediaList = ImageManager.getMediaList(HappyActivity.SellingType.SecondHand);
		}
		if (mediaList != null) {
			for (String imageId : mediaList) {
				picturesLayout.addView(new HappyImageView(getActivity(), imageId, this, 4));
			}
			// After rebuilding, the strip scrolls back to its leftmost picture.
			picturesScrollView.fullScroll(View.FOCUS_LEFT);
		} else Timber.e("Media list is null");
	}

	public void showNameLayout() {
		userNameLayout.setVisibility(View.VISIBLE);
	}

	public void showEmailLayout() {
		userEmailLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the keyboard for each field that can hold it, as well as focusView.
	 */
	public void hideAllSoftKeyboards() {
		softKeyboard.hide(itemPrice.getEditText()); // If these are closed we don't
												// care
		softKeyboard.hide(itemName.getEditText());
		softKeyboard.hide(itemDescription.getEditText());
		softKeyboard.hide(focusView);
	}

	public void handlePublishButton(boolean active) {
		if (!active) {
			shareButton.setBackgroundResource(R.drawable.new_sale_share_selector);
		} else {
			shareButton.setBackgroundResource(R.drawable.ongoing_sale_yes_button_effect);
		}
		// Padding is set again after the background because a background resource can replace the
		// view's padding.
		shareButton.setPadding(MiscUtil.convertDpToPixel(20), 0, MiscUtil.convertDpToPixel(20), 0);
	}

	public ItemSecondHandBuilder getItemSecondHandBuilder() {
		return itemSecondHandBuilder;
	}

	/**
	 * Checks the form in a fixed order and stops at the first problem, guiding the user to it. For
	 * example, a name of "  ab " trims to length 2, so the name error animation runs. The email
	 * check applies only while the email row is visible.
	 */
	public boolean checkIfDataIsFilled() {
		boolean  valid = false;
		if (itemName.getEditText().getText().toString().trim().length() < 3) {
			scrollView.fullScroll(View.FOCUS_UP); // Scrolling to the top
			itemName.getEditText().requestFocus();
			softKeyboard.show(itemName.getEditText()); // TODO: Check if necessary
			AnimatorSet anim = Anim.alphaAnimation(nameError, 340, 1);
			anim.setStartDelay(240);
			anim.start();
		} else if (itemPrice.getEditText().getText().toString().isEmpty()) {
			showToast(R.string.price_missing, Toast.LENGTH_LONG);
			scrollView.fullScroll(View.FOCUS_UP);
			itemPrice.getEditText().requestFocus();
			softKeyboard.show(itemPrice.getEditText());
		} else if (currentAddress.getLatitude() == 0 && currentAddress.getLongitude() == 0) {
			showToast(R.string.location_missing, Toast.LENGTH_SHORT);
			scrollView.scrollTo(scrollView.getScrollX(), getTopInScrollView(locationLayout));
			presenter.onClickLocation();
		} else {
			// The email row is visible only after the presenter calls showEmailLayout.
			if(isEmail()){
				String email = sellerEmail.getEditText().getText().toString();
				 if(email == null || !MiscUtil.isValidEmail(email)){
				 	showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);
				 	scrollView.scrollTo(sellerEmail.getScrollX(), sellerEmail.getScrollY());
				 	sellerEmail.getEditText().requestFocus();
				 	softKeyboard.show(sellerEmail.getEditText());
				 	return valid;
				 }
			}
			valid = true;
		}
		return valid;
	}

	public boolean isEmail() {
		return userEmailLayout.getVisibility() == View.VISIBLE;
	}

    public String getEmail(){
        return sellerEmail.getEditText().getText().toString();
    }

    public String getStory(){
		return itemDescription.getEditText().getText().toString();
	}

	public void setLoggingIn(boolean loggingIn) {
		this.loggingIn = loggingIn;
	}

	public NetworkButtonsNewSaleLayout getNetworksLayout() {
		return networksLayout;
	}
	
	// endregion

	//region Private Methods

	private void handlePriceField() {
		// Leading zeros are removed first, then every non-digit. For example, "007.50" becomes
		// "7.50" and then "750", and "0" becomes "". An empty result is replaced with a
		// placeholder that depends on the best-offer switch. updateItem strips non-digits too, so
		// a placeholder without digits is saved as 0.0.
		String price = itemPrice.getEditText().getText().toString().replaceFirst("^0*", "").replaceAll("\\D+", ""); // All
																												// non-digits
																												// are
																												// removed
		if (price.isEmpty() && bestOfferSwitch.isChecked()) itemPrice.getEditText().setText(getString(R.string.offer_title));
		else if (price.isEmpty() && !bestOfferSwitch.isChecked()) itemPrice.getEditText().setText(getString(R.string.giving_away));
		else {
			itemPrice.getEditText().setText(price);
		}
	}

	/**
	 * Adds up getTop while walking up the parents until it reaches scrollView. For example, a top
	 * of 40 inside a parent at 300 gives 340. If the view is not inside scrollView, the walk
	 * continues to the root.
	 */
	private int getTopInScrollView(View view) {
		int top = 0;
		while (view != null && view != scrollView) {
			top += view.getTop();
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return top;
	}

	/**
	 * Copies the form into the builder, and does nothing until both the builder and currentAddress
	 * are set. The location is saved only when both coordinates are non-zero. Each location text
	 * field overwrites the builder only when it is not null.
	 */
	private void updateItem() {
		if (itemSecondHandBuilder == null || currentAddress == null) return;
		itemSecondHandBuilder.setTitle(itemName.getEditText().getText().toString().trim());
		itemSecondHandBuilder.setStory(itemDescription.getEditText().getText().toString());
		if (itemPrice.getEditText().getText() != null) {
			String price = itemPrice.getEditText().getText().toString().replaceAll("\\D+", "");
			if (price != null && !price.isEmpty()) {
				itemSecondHandBuilder.setPrice(Double.valueOf(price));
			} else itemSecondHandBuilder.setPrice(0.0); // If the string price is
														// empty then Giving away
														// has been chosen
		}
		itemSecondHandBuilder.setCurrency(currencyCode);
		itemSecondHandBuilder.setBestOffer(bestOfferSwitch.isChecked());
		if (!(currentAddress.getLatitude() == 0.0) && !(currentAddress.getLongitude() == 0.0)) {
			itemSecondHandBuilder.setLocation(currentAddress);
		}
		String country = location.getCountry();
		if (country != null) itemSecondHandBuilder.setCountry(country);
		String isoCode = location.getCountryCode();
		if (isoCode != null) itemSecondHandBuilder.setCountryIsoCode(isoCode);
		String region = location.getRegion();
		if (region != null) itemSecondHandBuilder.setRegion(region);
		String subRegion = location.getSubRegion();
		if (subRegion != null) itemSecondHandBuilder.setSubRegion(subRegion);
		String city = location.getCity();
		if (city != null) itemSecondHandBuilder.setCity(city);
		boolean sharetoFacebook = networksLayout.isFacebookState();
        // Once the presenter sets dontPostTofacebook to true, sharing to Facebook is saved as
        // false whatever the button shows.
        if(presenter.dontPostTofacebook != null && presenter.dontPostTofacebook) sharetoFacebook = false;
		itemSecondHandBuilder.setShareToFacebook(sharetoFacebook);
		itemSecondHandBuilder.setShareToGplus(networksLayout.isgPlusState());
		itemSecondHandBuilder.setShareToTwitter(networksLayout.isTwitterState());

	}

    /**
     * Requests Facebook publish permissions, then either starts the promote dialog or shares the item.
     */
    public void askForPermissionAndShare(){
        // loggingIn is set before the request, so that an onResume during the permission flow
        // shows the progress dialog again.
        setLoggingIn(true);
        presenter.showProgressDialogForPermissions();
        presenter.getFacebookController().extendPublishPermissions(getActivity(), new SaveCallback() {
            // The callback clears loggingIn, hides the dialog and sets dontPostTofacebook. Then
            // the promote dialog opens if billing is connected; otherwise the item is shared.
            @Override public void done(ParseException e) {
                setLoggingIn(false);
                presenter.hideProgressDialog();
                presenter.dontPostTofacebook = true;
                if (presenter.getBulling().isConnected()) {
                    presenter.startPromoteDialog();
                } else {
                    presenter.share();
                }
            }
		    });
    }

	//endregion

	@OnClick(R.id.markets_window_button) public void onClickMarketDone() {
		// This does the same as a back press while the panel is expanded.
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		presenter.checkMyMarketsState();
	}

	@OnClick(R.id.new_sale_best_offer_switch) public void onClickBestOffer() {
		// The price is tidied again so the placeholder matches the switch. For example, an empty
		// price with the switch on shows the offer text.
		handlePriceField();
	}

	@OnClick(R.id.new_sale_price_currency) public void onClickCurrencyLayout() {
		// The popup is anchored to the currency text and reports the chosen row through
		// onItemClicked.
		CurrencyPopup menu = new CurrencyPopup(getActivity(), currentTextView, this, happyCurrency);
		menu.show();
	}

	@OnClick(R.id.new_sale_location_layout) public void onClickLocationLayout() {
		presenter.onClickLocation();
	}

	@OnClick(R.id.new_sale_share_share_button) public void onClickShareButton() {
		presenter.onClickShare();
	}

	@OnClick(R.id.new_sale_share_discard_button) public void onClickDiscard() {
		presenter.onClickDiscard();
	}

	/**
	 * Extends the graph of HappyActivity.Module so the fragment can be injected with the
	 * activity's bindings.
	 */
	@dagger.Module(injects = NewSaleFragment.class, addsTo = HappyActivity.Module.class)
	public static class Module {}

	/**
	 * Turns coordinates into an address line off the main thread. The coordinates are copied when
	 * the task is created, so later changes to currentAddress do not affect a task that is already
	 * running.
	 */
	private class SetupLocationField extends AsyncTask<Void, Void, String> {
		final double lat;
		final double lon;

		public SetupLocationField(double lat, double lon) {
			this.lat = lat;
			this.lon = lon;
		}

		@Override protected String doInBackground(Void... params) {
			return HappyLocationOld.getLocationAddress(lat, lon, true, false);
		}

		@Override protected void onPostExecute(String result) {
			// A null result leaves the previous location text in place.
			if (result != null) itemLocationTextView.setText(result);
		}
	}
}
