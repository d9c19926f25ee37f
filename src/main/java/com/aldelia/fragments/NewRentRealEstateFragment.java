/*
 * Screen for creating or editing a rental listing. It copies values between its form views and an
 * ItemRealEstateBuilder, and it passes clicks and dialog results to NewRentRealEstatePresenter.
 * With no itemRealEstateId, onResume uses the builder shared through
 * ItemRealEstateBuilder.getCurrentBuilder, and onPause writes the form back into it. With an id,
 * onResume loads the stored listing asynchronously, builds a builder from it and switches the
 * screen to update mode; onPause then cancels that builder instead. Almost every handler reads
 * itemBuilder, so onResume must assign it first. setMainLayout decides which of four panels is
 * visible.
 */
package com.aldelia.fragments;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.apps.camera.HappyImageView;
import com.aldelia.apps.camera.ImageManager;
import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.models.Amenity;
import com.aldelia.database.models.HouseRules;
import com.aldelia.database.models.PreferredRoommates;
import com.aldelia.database.models.RealEstateStatus;
import com.aldelia.database.objects.ItemRealEstate;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.AmenitiesDialog;
import com.aldelia.dialogs.EstatePickerDialog;
import com.aldelia.dialogs.HouseRulesDialog;
import com.aldelia.presenters.NewRentRealEstatePresenter;
import com.aldelia.util.CurrencyPopup;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.SocialNetwork;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.UnitPopup;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.aldelia.widgets.EditTextCounter;
import com.aldelia.widgets.FloatLabel;
import com.aldelia.widgets.FloatLabelNumber;
import com.aldelia.widgets.FloatLabelPhone;
import com.aldelia.widgets.NetworkButtonsNewSaleLayout;
import com.aldelia.widgets.PlusMinusDoubleWidget;
import com.aldelia.widgets.PlusMinusIntegerWidget;
import com.parse.ParseException;
import com.parse.SaveCallback;

import dagger.Provides;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * The fragment is also the listener for the picture strip, the currency and unit popups, the
 * network buttons and the three picker dialogs, so those components call back into the methods
 * below.
 */
public class NewRentRealEstateFragment extends InjectedFragment
        implements HappyImageView.OnClickImageListener, CurrencyPopup.CurrencyPopupListener,
        NetworkButtonsNewSaleLayout.NewSaleNetworkButtonsCallback,
        EstatePickerDialog.EstatePickerListener, UnitPopup.UnitPopupListener, AmenitiesDialog.AmenitiesListener, HouseRulesDialog.HouseRulesListener {

    @Inject
    NewRentRealEstatePresenter presenter;
    @Bind(R.id.focus_view)
    RelativeLayout focusView;
    @Bind(R.id.top_new_rent_layout)
    RelativeLayout topLayout;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.new_rent_scroll_view)
    EdgeEffectScrollView scrollView;
    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout loadingBarLayout;
    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;
    @Bind(R.id.error_layout)
    RelativeLayout errorLayout;
    @Bind(R.id.new_rent_main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.new_rent_pictures_scroll_view)
    HorizontalScrollView picturesScrollView;
    @Bind(R.id.new_rent_pictures_layout)
    LinearLayout picturesLayout;
    @Bind(R.id.new_rent_location_text_view)
    TextView itemLocationTextView;
    @Bind(R.id.new_rent_currency)
    TextView currencyTextView;
    @Bind(R.id.new_rent_unit)
    TextView unitTextView;
    @Bind(R.id.new_rent_item_price)
    FloatLabelNumber itemPrice;
    @Bind(R.id.new_rent_item_size)
    FloatLabelNumber itemSize;
    @Bind(R.id.building_type_text_view)
    TextView estateType;
    @Bind(R.id.new_rent_floor_picker)
    PlusMinusIntegerWidget floorPicker;
    @Bind(R.id.new_rent_bedrooms_picker)
    PlusMinusDoubleWidget bedroomsPicker;
    @Bind(R.id.new_rent_bathrooms_picker)
    PlusMinusDoubleWidget bathroomsPicker;
    @Bind(R.id.new_rent_total_rooms_picker)
    PlusMinusDoubleWidget totalRoomsPicker;
    @Bind(R.id.new_rent_city_tax)
    FloatLabelNumber cityTaxFloatLabel;
    @Bind(R.id.new_rent_hoa)
    FloatLabelNumber hoaFloatLabel;
    @Bind(R.id.new_sale_rent_date)
    TextView dateTextView;
    @Bind(R.id.agents_layout)
    RelativeLayout realtorLayout;
    @Bind(R.id.new_sale_departure_rent_date)
    TextView departureDateTextView;
    @Bind(R.id.agent_switch)
    SwitchCompat agentSwitch;
    @Bind(R.id.new_rent_story)
    FloatLabel storyFloatLabel;
    @Bind(R.id.new_rent_counter)
    TextView storyCounter;
    @Bind(R.id.new_rent_phone_number)
    FloatLabelPhone phoneNumberFloatLabel;
    @Bind(R.id.new_rent_share_to_label)
    TextView shareToLabel;
    @Bind(R.id.network_layout)
    NetworkButtonsNewSaleLayout networksLayout;
    @Bind(R.id.new_rent_share_button)
    TextView shareButton;
    @Bind(R.id.new_rent_discard_button)
    TextView discardButton;
    @Bind(R.id.new_rent_seller_name)
    FloatLabel sellerName;
    @Bind(R.id.new_rent_seller_email)
    FloatLabel sellerEmail;
    @Bind(R.id.new_rent_name_layout)
    FrameLayout userNameLayout;
    @Bind(R.id.new_rent_email_layout)
    FrameLayout userEmailLayout;
    @Bind(R.id.new_rent_share_buttons)
    RelativeLayout shareButtonsLayout;
    @Bind(R.id.new_sale_rent_date_icon)
    ImageView dateIcon;
    @Bind(R.id.new_sale_departure_date_icon)
    ImageView departureDateIcon;
    @Bind(R.id.new_rent_amenety_plus)
    ImageView amenetyIcon;
    @Bind(R.id.new_rent_amenities_extra)
    TextView amenitiesExtra;
    @Bind(R.id.new_rent_amenities_icon_layout)
    LinearLayout amenitiesIconLayout;
    @Bind(R.id.listing_status_switch)
    SwitchCompat availableSwitch;
    @Bind(R.id.new_rent_available_text_view)
    TextView availableTextView;
    @Bind(R.id.new_rent_available_status)
    RelativeLayout availableLayout;
    @Bind(R.id.new_rent_departure_date_layout)
    RelativeLayout departureDateLayout;
    @Bind(R.id.preferred_roommates_text_view)
    TextView roommatesTextView;
    @Bind(R.id.preferred_roommates_male)
    ImageView maleImageView;
    @Bind(R.id.preferred_roommates_female)
    ImageView femaleImageView;
    @Bind(R.id.preferred_roommates_everyone)
    ImageView everyoneImageView;
    @Bind(R.id.preferred_roommates_layout)
    RelativeLayout roommatesLayout;
    @Bind(R.id.new_rent_house_rules_plus)
    ImageView houseRulesIcon;
    @Bind(R.id.new_rent_house_rules_extra)
    TextView houseRulesExtra;
    @Bind(R.id.new_rent_house_rules_icon_layout)
    LinearLayout houseRulesIconLayout;
    @Bind(R.id.new_rent_house_rules_layout)
    RelativeLayout houseRulesLayout;
    @Bind(R.id.house_rules_line)
    View houseRulesLine;
    @Bind(R.id.roommates_line)
    View roommatesLine;
    /**
     * Null means a new listing built from the shared current builder. A non-null value means the
     * stored listing with this id is being edited. getModule also passes it to Module.
     */
    @Arg
    String itemRealEstateId;
    @Inject
    HappyLocation location;
    @Inject
    HappyPreferences preferences;
    @Inject
    SoftKeyboard softKeyboard;
    /**
     * onResumeInit stores this on the builder through setActivityTag.
     */
    public static final String TAG = NewRentRealEstateFragment.class.getSimpleName();
    /**
     * Null until onResume assigns it. In edit mode it is assigned only inside the load callback,
     * after the listing arrives.
     */
    private ItemRealEstateBuilder itemBuilder;
    /**
     * Set only in edit mode, after a successful load. updateScrollView uses it to choose where the
     * thumbnails come from.
     */
    private ItemRealEstate itemRealEstate;
    /**
     * setAddress picks it from the address country; otherwise the date setters pick it lazily from
     * the default locale. US gives month-day-year, and any other country gives day-month-year.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * 0 means square feet and 1 means meters. The builder holds the size in meters:
     * setItemFromBuilder converts it to square feet for display when this is 0, and updateItem
     * converts it back.
     */
    private int unitSelected = 1;
    /**
     * True while the Facebook permission request from askForPermissionAndShare is pending.
     * onResume uses it to show the progress dialog again when the fragment comes back during that
     * request.
     */
    private boolean loggingIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_real_estate, container, false);
        // Binding happens before any field is touched, because the tablet resize and initViews
        // both use bound views.
        ButterKnife.bind(this, view);
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            ViewGroup.LayoutParams params = topLayout.getLayoutParams();
            // Divides before multiplying, so the remainder is dropped. A width of 1283 gives
            // 1283/5 = 256, and 256*4 = 1024. A width of 1280 also gives 1024.
            params.width = ((MiscUtil.screenSize().x / 5) * 4);
            topLayout.setLayoutParams(params);
        }
        initViews();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (loggingIn) {
            presenter.showProgressDialog();
        }
        if (itemRealEstateId != null) {
            setMainLayout(MainLayout.LoadingBar);
            // Clears the image helper's previous media before the listing's own media is loaded
            // into it.
            presenter.getImageStorageHelper().destroy();
            // The continuation runs on the UI thread because it touches views.
            ItemRealEstate.getItemRealEstate(itemRealEstateId).continueWith(new Continuation<ItemRealEstate, Object>() {
                @Override
                public Object then(Task<ItemRealEstate> task) throws Exception {
                    // Success needs no fault, no cancellation and a non-null result. Anything else
                    // logs the error and shows the error panel.
                    if (!task.isFaulted() && !task.isCancelled() && task.getResult() != null) {
                        availableLayout.setVisibility(View.VISIBLE);
                        itemRealEstate = task.getResult();
                        itemBuilder = ItemRealEstateBuilder.create(itemRealEstate);
                        // onResumeInit runs before the status and date handling below, and it may
                        // send the user home.
                        onResumeInit();
                        // The listener is attached before setChecked below, so a change of checked
                        // state also rewrites the status. Checked maps to Sold, and unchecked maps
                        // to OnSaleRealEstate.
                        availableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    availableTextView.setText(getString(R.string.not_available));
                                    itemBuilder.setStatus(RealEstateStatus.Sold.getName());
                                }
                                else {
                                    availableTextView.setText(getString(R.string.available));
                                    itemBuilder.setStatus(RealEstateStatus.OnSaleRealEstate.getName());
                                }
                            }
                        });
                        // Any stored status other than OnSaleRealEstate, compared ignoring case,
                        // is shown as not available.
                        if (itemRealEstate.getItem().getStatus().equalsIgnoreCase(RealEstateStatus.OnSaleRealEstate.getName())) {
                            availableTextView.setText(getString(R.string.available));
                            availableSwitch.setChecked(false);
                            itemBuilder.setStatus(RealEstateStatus.OnSaleRealEstate.getName());
                        }
                        else {
                            availableTextView.setText(getString(R.string.not_available));
                            availableSwitch.setChecked(true);
                            itemBuilder.setStatus(RealEstateStatus.Sold.getName());
                        }
                        setDateTextView(itemRealEstate.getAvailabilityDate());
                        if (itemRealEstate.getDepartureDate() != null) {
                            setDepartureDateTextView(itemRealEstate.getDepartureDate());
                        }
                        if (itemRealEstate.getEstateType().equalsIgnoreCase(ItemRealEstate.EstateType.ShortTerm.toString())) {
                            departureDateLayout.setVisibility(View.VISIBLE);
                        }
                        // Update mode relabels the buttons and hides the share targets and the
                        // realtor row.
                        shareButton.setText(getString(R.string.update));
                        discardButton.setText(getString(R.string.cancel));
                        networksLayout.setVisibility(View.GONE);
                        shareToLabel.setVisibility(View.GONE);
                        realtorLayout.setVisibility(View.GONE);
                        // Thumbnails are rebuilt only after the helper has taken in the listing's
                        // media.
                        presenter.getImageStorageHelper().updateHelperList(itemRealEstate.getItem().getMedia()).continueWith(new Continuation<Void, Void>() {
                            @Override
                            public Void then(Task<Void> task) throws Exception {
                                updateScrollView(presenter.getImageStorageHelper().getMedia());
                                return null;
                            }
                        });
                    }
                    else {
                        Timber.e(task.getError(), "Loading the item failed");
                        setMainLayout(MainLayout.Error);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
        else {
            availableLayout.setVisibility(View.GONE);
            setMainLayout(MainLayout.NewSale);
            // New mode takes the shared builder directly, which onResumeInit then checks.
            itemBuilder = ItemRealEstateBuilder.getCurrentBuilder();
            onResumeInit();
        }
    }

    public ItemRealEstate getItemRealEstate(){
        return itemRealEstate;
    }


    private void onResumeInit() {
        // Continues only when this fragment has a builder and the shared current builder holds at
        // least one media item. Otherwise it goes home. The media check uses the shared builder
        // even in edit mode.
        if (itemBuilder != null && ItemRealEstateBuilder.getCurrentBuilder() != null && ItemRealEstateBuilder.getCurrentBuilder().getMediaCount() != 0) {
            // Set up views for the builder's item type
            if (itemBuilder.getItemType().ordinal() == HappyActivity.SellingType.ForSaleEstate.ordinal()) {
                itemPrice.getEditText().setHint(getString(R.string.price));
            } else if (itemBuilder.getItemType().ordinal() == HappyActivity.SellingType.RoommatesRealEstate.ordinal()) {
                houseRulesLayout.setVisibility(View.VISIBLE);
                roommatesLayout.setVisibility(View.VISIBLE);
                houseRulesLine.setVisibility(View.VISIBLE);
                roommatesLine.setVisibility(View.VISIBLE);
            }
            // Currency fallback order: the builder's stored code, then ILS when the location's
            // country code is "il", then the presenter's HappyCurrency code. setCurrency also
            // resets the unit, and it runs before setItemFromBuilder, so the size is converted
            // using that unit.
            if (itemBuilder.getCurrency() != null && !itemBuilder.getCurrency().isEmpty()) {
                setCurrency(itemBuilder.getCurrency());
            } else {
                if ("il".equalsIgnoreCase(location.getCountryCode())) {
                    setCurrency("ILS");
                } else {
                    setCurrency(presenter.getHappyCurrency().getCode());
                }
            }
            setItemFromBuilder();
            itemBuilder.setActivityTag(TAG);
            phoneNumberFloatLabel.getEditText().setText(itemBuilder.getPhoneNumber());
            // A logged-in user gets the share label and network buttons restored from the builder.
            // Otherwise the label asks them to log in and the market button is hidden.
            if (User.isLoggedIn()) {
                setShareLabel(false);
                networksLayout.setNetworkButtons(itemBuilder.getShareToFacebook(), false, itemBuilder.getShareToTwitter());
            } else {
                setShareLabel(true);
                networksLayout.showMarketButton(false);
            }
            setMainLayout(MainLayout.NewSale);
        } else {
            // No usable builder or no media: go back home
            Timber.i("ItemBuilder is null");
            presenter.goHome();
        }
    }

    @Override
    public void onItemClicked(int action) {
        // Positions 0 to 3 map to fixed codes, and position 4 maps to the presenter's currency.
        // Any other position changes nothing.
        switch (action) {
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
                setCurrency(presenter.getHappyCurrency().getCode());
                break;
        }
    }

    @Override
    public void onUnitClicked(int action) {
        // Only the flag and label change. The number already typed in the size field is not
        // converted, and any value other than 0 or 1 is ignored.
        switch (action){
            case 0:
                unitSelected = 0;
                unitTextView.setText(R.string.sqft);
                break;
            case 1:
                unitSelected = 1;
                unitTextView.setText(R.string.meters);
                break;
        }
    }

    @Override
    Object getModule() {
        // Passes the id into the module, which provides it to the graph as
        // NewRentRealEstateFragmentArguments.
        return new Module(itemRealEstateId);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void facebookButtonClicked() {
        // If Facebook sharing is on, it is turned off. If it is off and the user is not logged in
        // to Facebook, a login starts and the button stays off. If it is off and the user is
        // logged in, it is turned on.
        if (networksLayout.isFacebookState()) {
            networksLayout.setFacebookButtonState(false);
        } else if (!User.isLoggedInToFacebook()) {
            presenter.logIn(SocialNetwork.Facebook);
        } else
            networksLayout.setFacebookButtonState(true);
    }

    @Override
    public void gPlusButtonClicked() {

    }

    @Override
    public void twitterButtonClicked() {
        // Follows the same three cases as facebookButtonClicked, but for Twitter.
        if (networksLayout.isTwitterState()) {
            networksLayout.setTwitterButtonState(false);
        } else if (!User.isLoggedInToTwitter()) {
            presenter.logIn(SocialNetwork.Twitter);
        } else {
            networksLayout.setTwitterButtonState(true);
        }

    }

    @Override
    public void marketsButtonClicked() {

    }

    @Override
    public void onClickImage(String tag, int position) {
        // In edit mode, any thumbnail, whatever its tag or position, opens picture editing for the
        // stored item. In new mode, the tag is passed to the preview screen.
        if (itemRealEstateId != null) {
            presenter.moveToEditPictures(itemRealEstate.getItem().getObjectId());
        } else {
            presenter.moveToPreviewScreen(tag);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false leaves menu clicks unhandled here.
        return false;
    }

    @Override
    public void onPickedEstateType(ItemRealEstate.EstateType estate) {
        // setEstateType already writes the builder; the next line writes the same value again.
        // Only ShortTerm shows the departure date row.
        setEstateType(estate);
        itemBuilder.setEstateType(estate.toString());
        if (estate.equals(ItemRealEstate.EstateType.ShortTerm)) {
            departureDateLayout.setVisibility(View.VISIBLE);
        } else {
            departureDateLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPickedEstateList(List<ItemRealEstate.EstateType> estateList) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Edit mode cancels the builder made from the loaded item. New mode saves the form into
        // the shared builder without the before-share defaults, so the draft survives the pause.
        if (itemRealEstateId != null) {
            if (itemBuilder != null) {
                itemBuilder.cancel();
            }
        }
        else {
            updateItem(false);
        }
        hideAllSoftKeyboards();
    }

    @Override
    public void amenitiesPicked(List<Amenity> amenities) {
        // setAmenitiesIconLayout already sets the plus icon's visibility for an empty or non-empty
        // list; the branch below sets the same value.
        itemBuilder.setAmenities(amenities);
        setAmenitiesIconLayout(amenities);
        if (amenities.isEmpty()) {
            amenetyIcon.setVisibility(View.VISIBLE);
        }
        else {
            amenetyIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void houseRulesPicked(List<HouseRules> rules) {
        itemBuilder.setHouseRules(rules);
        setHouseRulesIconLayout(rules);
        if (rules.isEmpty()){
            houseRulesIcon.setVisibility(View.VISIBLE);
        }
        else{
            houseRulesIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard for each text field, so whichever field has it is closed.
     */
    public void hideAllSoftKeyboards() {
        softKeyboard.hide(itemSize.getEditText());
        softKeyboard.hide(itemPrice.getEditText());
        softKeyboard.hide(hoaFloatLabel.getEditText());
        softKeyboard.hide(cityTaxFloatLabel.getEditText());
        softKeyboard.hide(storyFloatLabel.getEditText());
        softKeyboard.hide(phoneNumberFloatLabel.getEditText());
    }

    private void setCurrency(String currencyCode) {
        // The unit follows the currency: USD selects square feet, and any other code selects
        // meters. Choosing EUR therefore switches the size label to meters.
        if (currencyCode.equalsIgnoreCase("USD")){
            onUnitClicked(0);
        }
        else{
            onUnitClicked(1);
        }
        itemBuilder.setCurrency(currencyCode);
        currencyTextView.setText(HappyCurrency.getSymbolFromCode(currencyCode));
    }

    private void handlePriceField(EditText editText) {
        // Leading zeros are removed first, then every non-digit. "007,500" becomes "7,500" and
        // then "7500". "0" becomes empty. "0,05" becomes ",05" and then "05", so a zero after a
        // separator survives.
        String price = editText.getText().toString().replaceFirst("^0*", "").replaceAll("\\D+", "");
        editText.setText(price);
    }

    public boolean checkIfDataIsFilled() {
        // The email is checked only when the email row is visible. A hidden row always passes.
        if (isEmail()) {
            String email = sellerEmail.getEditText().getText().toString();
            if (!MiscUtil.isValidEmail(email)) {
                showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);
                scrollView.scrollTo(sellerEmail.getScrollX(), sellerEmail.getScrollY());
                sellerEmail.getEditText().requestFocus();
                softKeyboard.show(sellerEmail.getEditText());
                return false;
            }
        }
        return true;
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Rebuilds the thumbnail strip from scratch, starting with a 60dp camera button. In edit mode
     * that button opens picture editing; in new mode it opens the camera.
     */
    public void updateScrollView(List<String> media) {
        picturesLayout.removeAllViews();
        ImageView button = new ImageView(getActivity());
        button.setLayoutParams(new LinearLayout.LayoutParams(MiscUtil.convertDpToPixel(60), MiscUtil.convertDpToPixel(60)));
        button.setImageResource(R.drawable.backtocamera);
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.camera_background);
        button.setPadding(MiscUtil.convertDpToPixel(14), MiscUtil.convertDpToPixel(14),
                MiscUtil.convertDpToPixel(14), MiscUtil.convertDpToPixel(14));
        MiscUtil.setMargins(button, MiscUtil.convertDpToPixel(8), 0, MiscUtil.convertDpToPixel(8), 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRealEstateId != null)
                    onClickImage("", 0);
                else
                    presenter.goToCamera();
            }
        });
        picturesLayout.addView(button);
        List<String> mediaList = null;
        // media is used only after a listing has loaded. Otherwise the list comes from
        // ImageManager for the builder's item type, and the argument is ignored; initViews passes
        // null here.
        if (itemRealEstate != null) {
            mediaList = media;
        } else {
            if (itemBuilder == null) {
                itemBuilder = ItemRealEstateBuilder.getCurrentBuilder();
            }
            if (itemBuilder != null) {
                mediaList = ImageManager.getMediaList(itemBuilder.getItemType());
            }
        }
        if (mediaList != null) {
            for (String tag : mediaList) {
                // Each tag becomes a HappyImageView whose clicks come back to onClickImage.
                picturesLayout.addView(
                        new HappyImageView(getActivity(), tag, this, 4));
            }
            picturesScrollView.fullScroll(View.FOCUS_LEFT);
        }
    }

    public void setMainLayout(MainLayout main) {
        // Exactly one panel is visible for any MainLayout value. NewSale shows the form's scroll
        // view.
        noNetworkLayout.setVisibility(main == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(main == MainLayout.NewSale ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility(main == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(main == MainLayout.Error ? View.VISIBLE : View.GONE);
    }

    public void setAddress(Address address) {
        // A null address changes nothing.
        if (address != null) {
            itemLocationTextView.setText(HappyLocationOld.getFullAddressLine(address));
            // A US address picks the US date format and square feet. Any other address picks the
            // day-first format and meters, overriding an earlier unit choice.
            if ("US".equalsIgnoreCase(address.getCountryCode())) {
                simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            }
            else{
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            }
            if ("US".equalsIgnoreCase(address.getCountryCode())){
                onUnitClicked(0);
            }
            else{
                onUnitClicked(1);
            }
            // The builder receives coordinates, the formatted line, the address language and the
            // country, region, sub-region and city names.
            itemBuilder.setLocation(address.getLatitude(), address.getLongitude());
            itemBuilder.setFullAddress(HappyLocationOld.getFullAddressLine(address));
            itemBuilder.setAddressLocal(address.getLocale().getLanguage());
            itemBuilder.setCountry(address.getCountryName());
            itemBuilder.setRegion(address.getAdminArea());
            itemBuilder.setSubRegion(address.getSubAdminArea());
            itemBuilder.setCity(address.getLocality());
        }
    }

    public SimpleDateFormat getSimpleDateFormat() {
        return simpleDateFormat;
    }

    public void setEstateType(ItemRealEstate.EstateType estate) {
        // The label shows the display text, while the builder stores toString, which updateItem
        // later parses back with fromString.
        estateType.setText(estate.toDisplay());
        itemBuilder.setEstateType(estate.toString());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setItemFromBuilder() {
        // The price is cast to int, which drops any fraction, and the result is then cleaned. A
        // price of 1500.75 shows "1500", and a price of 0 shows an empty field.
        itemPrice.getEditText().setText(String.valueOf((int) itemBuilder.getPrice()));
        handlePriceField(itemPrice.getEditText());
        // Square feet are computed from the builder's meters only for display. updateItem converts
        // the size back.
        if (unitSelected == 0){
            itemSize.getEditText().setText(String.valueOf(MiscUtil.convertToSQFTfromMeters(itemBuilder.getSize())));
        }
        else {
            itemSize.getEditText().setText(String.valueOf(itemBuilder.getSize()));
        }
        handlePriceField(itemSize.getEditText());
        hoaFloatLabel.getEditText().setText(String.valueOf(itemBuilder.getHOA()));
        handlePriceField(hoaFloatLabel.getEditText());
        cityTaxFloatLabel.getEditText().setText(String.valueOf(itemBuilder.getCityTax()));
        handlePriceField(cityTaxFloatLabel.getEditText());
        // A latitude of exactly 0 is treated as no stored location. The presenter's address is
        // then filled from the device position unless it is already set.
        if (itemBuilder.getLocation().getLatitude() == 0) {
            if (presenter.currentAddress == null) {
                presenter.currentAddress = location.getGeoPoint();
            }
        } else {
            presenter.currentAddress = itemBuilder.getLocation();
        }
        // An address of fewer than 3 characters counts as missing and triggers a location lookup.
        if (itemBuilder.getFullAddress() != null && itemBuilder.getFullAddress().length() >= 3) {
            itemLocationTextView.setText(itemBuilder.getFullAddress());
        } else {
            presenter.callLocationTask();
        }
        if (itemBuilder.getEstateType() == null) {
            // Defaults to Apartment. onPickedEstateType also writes it to the builder and hides
            // the departure row.
            onPickedEstateType(ItemRealEstate.EstateType.Apartment);
        } else {
            estateType.setText(ItemRealEstate.EstateType.fromString(itemBuilder.getEstateType()).toDisplay());
            if (itemBuilder.getEstateType().equalsIgnoreCase(ItemRealEstate.EstateType.ShortTerm.toString())){
                departureDateLayout.setVisibility(View.VISIBLE);
            }
            else{
                departureDateLayout.setVisibility(View.GONE);
            }
        }
        // Constants.VALUE_NOT_SET leaves a picker at the value it was given in initViews.
        if (itemBuilder.getFloor() != Constants.VALUE_NOT_SET ) {
            floorPicker.setIntegerValue(itemBuilder.getFloor());
        }
        if (itemBuilder.getBedrooms() != Constants.VALUE_NOT_SET) {
            bedroomsPicker.setDoubleValue(itemBuilder.getBedrooms());
        }
        if (itemBuilder.getBathrooms() != Constants.VALUE_NOT_SET) {
            bathroomsPicker.setDoubleValue(itemBuilder.getBathrooms());
        }
        if (itemBuilder.getTotalRooms() != Constants.VALUE_NOT_SET) {
            totalRoomsPicker.setDoubleValue(itemBuilder.getTotalRooms());
        }
        agentSwitch.setChecked(itemBuilder.isAgent());
        if (itemBuilder.getAmenities() != null){
            setAmenitiesIconLayout(itemBuilder.getAmenities());
        }
        // For roommates listings, the stored preference is replayed through the click handlers,
        // which also write it back. Other item types have their roommates value cleared.
        if (itemBuilder.getItemType().ordinal() == HappyActivity.SellingType.RoommatesRealEstate.ordinal()) {
            if (itemBuilder.getHouseRules() != null){
                setHouseRulesIconLayout(itemBuilder.getHouseRules());
            }
            if (itemBuilder.getRoommates().ordinal() == PreferredRoommates.Everyone.ordinal()){
                onClickEveryone();
            }
            else if (itemBuilder.getRoommates().ordinal() == PreferredRoommates.Male.ordinal()){
                onClickMale();
            }
            else if (itemBuilder.getRoommates().ordinal() == PreferredRoommates.Female.ordinal()){
                onClickFemale();
            }
        }
        else{
            itemBuilder.setRoommates(null);
        }
        storyFloatLabel.getEditText().setText(itemBuilder.getStory());
        if (itemBuilder.getPhoneNumber() != null){
            // On Lollipop and later, the number is formatted for the default locale's country.
            // Earlier versions show it unformatted.
            if (Constants.SUPPORTS_LOLLIPOP){
                phoneNumberFloatLabel.getEditText().setText(PhoneNumberUtils.formatNumber(itemBuilder.getPhoneNumber(), Locale.getDefault().getCountry()));
            }
            else{
                phoneNumberFloatLabel.getEditText().setText(itemBuilder.getPhoneNumber());
            }
        }
    }

    private void initViews() {
        // In edit mode, the strip is filled only after loading, so it is skipped here.
        if (!this.isVisible() && itemRealEstateId == null) {
            updateScrollView(null);
        }

        // The price accepts at most 8 characters. The other limits come from Constants.
        initFloatLabel(itemPrice.getEditText(), 8, false, false);
        initFloatLabel(itemSize.getEditText(), Constants.MAXIMUM_DIGITS_FIR_REAL_ESTATE_SIZE, false, false);
        initFloatLabel(hoaFloatLabel.getEditText(), Constants.MAXIMUM_DIGITS_FOR_HOA, false, false);
        initFloatLabel(cityTaxFloatLabel.getEditText(), Constants.MAXIMUM_DIGITS_FOR_CITY_TAX, false, false);
        // The story field is the only one with story=true, and the phone field is the only one
        // with isPhoneNumber=true.
        initFloatLabel(storyFloatLabel.getEditText(), Constants.ITEM_DESCRIPTION_LIMIT, false, true);
        initFloatLabel(phoneNumberFloatLabel.getEditText(), Constants.PHONE_NUMBER_DIGITS_LIMIT, true, false);

        // The counter shows the story length against the same limit given to its filter.
        storyFloatLabel.getEditText().addTextChangedListener(new EditTextCounter(storyCounter, Constants.ITEM_DESCRIPTION_LIMIT));


        floorPicker.init(-2, 7, 0, 0,
                getString(R.string.ground_floor), getString(R.string.floor));

        // The room pickers pass Constants.VALUE_NOT_SET in the slot where the floor picker passes
        // 0.
        bedroomsPicker.init(0, 6, 1.5, Constants.VALUE_NOT_SET, null,
                getString(R.string.bedrooms));

        bathroomsPicker.init(0, 4, 0.5, Constants.VALUE_NOT_SET, null,
                getString(R.string.bathrooms));
        totalRoomsPicker.init(0, 6, 2.5, Constants.VALUE_NOT_SET, null,
                getString(R.string.total_rooms));

        sellerEmail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        sellerName.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        MiscUtil.setRobotoMedium(dateTextView);
        MiscUtil.setRobotoMedium(departureDateTextView);
        MiscUtil.setRobotoMedium(shareToLabel);
        MiscUtil.setRobotoMedium(discardButton);
        MiscUtil.setRobotoMedium(shareButton);
        networksLayout.hideLowerLayout();
        // Network button clicks come back to this fragment's facebookButtonClicked and
        // twitterButtonClicked.
        networksLayout.setCallbacks(this);
    }

    private void initFloatLabel(final EditText editText, int max, final boolean isPhoneNumber, final boolean story) {
        editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only Done and Next are handled. Any other action returns false, so the default
                // behaviour still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT){
                    if (story){
                        // Don't check anything
                    }
                    else if (isPhoneNumber) {
                        if (Constants.SUPPORTS_LOLLIPOP) {
                            // On Lollipop and later, the number is formatted when the locale has a
                            // country code and copied as typed otherwise. On older versions it is
                            // stripped to digits instead.
                            if (Locale.getDefault().getCountry() != null && !Locale.getDefault().getCountry().isEmpty()) {
                                phoneNumberFloatLabel.getEditText().setText(PhoneNumberUtils.formatNumber(editText.getText().toString(), Locale.getDefault().getCountry()));
                            } else {
                                phoneNumberFloatLabel.getEditText().setText(editText.getText().toString());
                            }
                        }
                        else{
                            handlePriceField(editText);
                        }
                    }
                    else {
                        if (editText.getText() != null){
                            handlePriceField(editText);
                        }
                    }
                    // Hiding the keyboards and moving focus to focusView makes the numeric fields
                    // lose focus, which runs their cleaning listener.
                    hideAllSoftKeyboards();
                    focusView.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        // Only numeric fields get the focus listener. Story and phone text is kept when focus
        // changes.
        if (!story) {
            if (!isPhoneNumber) {
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Gaining focus empties the field, so the user retypes rather than edits.
                        // Losing focus cleans the text with handlePriceField.
                        if (!hasFocus) {
                            handlePriceField(editText);
                        } else editText.setText("");
                    }
                });
            }
        }
        // Replaces any filters already on the field with one length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setAmenitiesIconLayout(List<Amenity> amenities){
        // The old icons are removed first, so repeated calls do not stack icons.
        amenitiesIconLayout.removeAllViews();
        if (amenities.isEmpty()) {
            amenetyIcon.setVisibility(View.VISIBLE);
            amenitiesExtra.setVisibility(View.GONE);
        }
        else{
            amenetyIcon.setVisibility(View.GONE);
            int i = 0;
            for (Amenity amenity : amenities) {
                if (amenity != null) {
                    // The first five non-null amenities get icons, and each later one updates the
                    // extra label. With 7 amenities, indexes 5 and 6 write "+1" and then "+2", so
                    // the label ends at "+2". Null entries are skipped and not counted.
                    if (i < 5) {
                        ImageView imageView = new ImageView(getActivity());
                        int size = MiscUtil.convertDpToPixel(24);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                        imageView.setImageResource(amenity.getSelectedDrawableId());
                        MiscUtil.setMargins(imageView, 4, 0, 4, 0);
                        amenitiesIconLayout.addView(imageView);
                        amenitiesExtra.setVisibility(View.GONE);
                    }
                    else{
                        amenitiesExtra.setText("+" + (i-4));
                        amenitiesExtra.setVisibility(View.VISIBLE);
                    }
                    i++;
                }
            }
        }
    }
    public void setHouseRulesIconLayout(List<HouseRules> houseRulesList){
        houseRulesIconLayout.removeAllViews();
        if (houseRulesList.isEmpty()) {
            houseRulesIcon.setVisibility(View.VISIBLE);
            houseRulesExtra.setVisibility(View.GONE);
        }
        else{
            houseRulesIcon.setVisibility(View.GONE);
            int i = 0;
            for (HouseRules houseRules : houseRulesList) {
                if (houseRules != null) {
                    // Uses the same five-icon rule as amenities. With 6 non-null rules, the label
                    // reads "+1".
                    if (i < 5) {
                        ImageView imageView = new ImageView(getActivity());
                        int size = MiscUtil.convertDpToPixel(24);
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                        imageView.setImageResource(houseRules.getSelectedDrawableId());
                        MiscUtil.setMargins(imageView, 4, 0, 4, 0);
                        houseRulesIconLayout.addView(imageView);
                        houseRulesExtra.setVisibility(View.GONE);
                    }
                    else{
                        houseRulesExtra.setText("+" + (i-4));
                        houseRulesExtra.setVisibility(View.VISIBLE);
                    }
                    i++;
                }
            }
        }
    }

    public ItemRealEstateBuilder getItemBuilder() {
        return itemBuilder;
    }

    public void updateItem(boolean beforeShare) {
        // Does nothing before onResume has set a builder.
        if (itemBuilder != null) {

            if (beforeShare){
                // Unset pickers (-99) are saved as 0
                Log.e("floorPilue()", "Value() " + floorPicker.getIntegerValue());
                // In this branch, only unset pickers are written, as 0. Picker values that were
                // set reach the builder through an earlier call with beforeShare false.
                if (floorPicker.getIntegerValue() == Constants.VALUE_NOT_SET) {
                    itemBuilder.setFloor(0);
                }
                if (bedroomsPicker.getDoubleValue() == Constants.VALUE_NOT_SET) {
                    itemBuilder.setBedrooms(0);
                }
                if (bathroomsPicker.getDoubleValue() == Constants.VALUE_NOT_SET) {
                    itemBuilder.setBathrooms(0);
                }
                if (totalRoomsPicker.getDoubleValue() == Constants.VALUE_NOT_SET){
                    itemBuilder.setTotalRooms(0);
                }
            }
            else{
                if (floorPicker.getIntegerValue() != Constants.VALUE_NOT_SET) {
                    itemBuilder.setFloor(floorPicker.getIntegerValue());
                }
                if (bedroomsPicker.getDoubleValue() != Constants.VALUE_NOT_SET) {
                    itemBuilder.setBedrooms(bedroomsPicker.getDoubleValue());
                }
                if (bathroomsPicker.getDoubleValue() != Constants.VALUE_NOT_SET) {
                    itemBuilder.setBathrooms(bathroomsPicker.getDoubleValue());
                }
                if (totalRoomsPicker.getDoubleValue() != Constants.VALUE_NOT_SET){
                    itemBuilder.setTotalRooms(totalRoomsPicker.getDoubleValue());
                }
            }
            // An empty field leaves the builder's value unchanged. Meters are stored directly;
            // square feet are converted to meters first.
            if (!itemSize.getEditText().getText().toString().isEmpty()) {
                if (unitSelected == 1) {
                    itemBuilder.setSize(Integer.parseInt(itemSize.getEditText().getText().toString()));
                }
                else{
                    itemBuilder.setSize(MiscUtil.convertToMetersFromSQFT(Integer.parseInt(itemSize.getEditText().getText().toString())));
                }
            }
            if (!itemPrice.getEditText().getText().toString().isEmpty()) {
                itemBuilder.setPrice(Integer.parseInt(itemPrice.getEditText().getText().toString()));
            }
            if (!hoaFloatLabel.getEditText().getText().toString().isEmpty()) {
                itemBuilder.setHOA(Integer.parseInt(hoaFloatLabel.getEditText().getText().toString()));
            }
            if (!cityTaxFloatLabel.getEditText().getText().toString().isEmpty()) {
                itemBuilder.setCityTax(Integer.parseInt(cityTaxFloatLabel.getEditText().getText().toString()));
            }
            // Converts the displayed estate type back to its stored name, the reverse of
            // setEstateType.
            itemBuilder.setEstateType(ItemRealEstate.EstateType.fromString(estateType.getText().toString()).toString());
            itemBuilder.setAgent(agentSwitch.isChecked());
            itemBuilder.setStory(storyFloatLabel.getEditText().getText().toString());
            // Seven or more characters are needed. "555123" has six, so it is ignored and the
            // builder keeps its previous number.
            if (phoneNumberFloatLabel.getEditText().getText().toString().length() > 6) {
                itemBuilder.setPhoneNumber(phoneNumberFloatLabel.getEditText().getText().toString());
            }
            String countryCode = location.getCountryCode();
            if (countryCode != null) {
                itemBuilder.setCountryIsoCode(countryCode);
            }
            boolean shareToFacebook = networksLayout.isFacebookState();
            // Once the presenter's dontPostTofacebook flag is true, which askForPermissionAndShare
            // sets, Facebook sharing stays off whatever the button shows.
            if (presenter.dontPostTofacebook != null && presenter.dontPostTofacebook) {
                shareToFacebook = false;
            }
            itemBuilder.setShareToFacebook(shareToFacebook);
            itemBuilder.setShareToTwitter(networksLayout.isTwitterState());
        }
    }

    public void setDateTextView(Date date) {
        // The placeholder icon is hidden once a date is shown. The format is created from the
        // locale only if setAddress has not set one.
        dateIcon.setVisibility(View.GONE);
        if (simpleDateFormat == null) {
            if (Locale.getDefault().getCountry().equalsIgnoreCase("US")) {
                simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            } else {
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            }
        }
        // The date is shown in the chosen format and saved unformatted to the builder.
        dateTextView.setText(getSimpleDateFormat().format(date));
        itemBuilder.setDate(date);
    }

    public void setDepartureDateTextView(Date date) {
        // Mirrors setDateTextView for the departure date and shares the same format field.
        departureDateIcon.setVisibility(View.GONE);
        if (simpleDateFormat == null) {
            if (Locale.getDefault().getCountry().equalsIgnoreCase("US")) {
                simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
            } else {
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
            }
        }
        departureDateTextView.setText(getSimpleDateFormat().format(date));
        itemBuilder.setDepartureDate(date);
    }

    public HappyLocation getLocation() {
        return location;
    }

    public void setShareLabel(boolean login) {
        // true shows the login prompt, and false shows the share-to label.
        if (login) {
            shareToLabel.setText(getString(R.string.login));
        } else {
            shareToLabel.setText(getString(R.string.share_to));
        }
    }

    public void askForPermissionAndShare() {
        // The flag lets onResume restore the progress dialog if the fragment resumes during the
        // permission request.
        setLoggingIn(true);
        presenter.showProgressDialogForPermissions();
        presenter.getFacebookController().extendPublishPermissions(getActivity(), new SaveCallback() {
            @Override
            public void done(ParseException e) {
                setLoggingIn(false);
                presenter.hideProgressDialog();
                presenter.dontPostTofacebook = true;
                if (presenter.getBulling().isConnected()) {
                    presenter.startPromoteDialog();
                }
                else {
                    presenter.share();
                }
            }
        });
    }

    public EdgeEffectScrollView getScrollView() {
        return scrollView;
    }

    public NetworkButtonsNewSaleLayout getNetworksLayout() {
        return networksLayout;
    }

    public void showEmailLayout() {
        userEmailLayout.setVisibility(View.VISIBLE);
    }

    public void showNameLayout() {
        userNameLayout.setVisibility(View.VISIBLE);
    }

    public String getEmail() {
        return sellerEmail.getEditText().getText().toString();
    }

    public boolean isEmail() {
        // Email is required exactly when its row is visible, and showEmailLayout makes it visible.
        return userEmailLayout.getVisibility() == View.VISIBLE;
    }


    public boolean isAgent() {
        return agentSwitch.isChecked();
    }


    @OnClick(R.id.new_rent_price_currency)
    public void onClickCurrencyLayout() {
        presenter.onClickCurrencyLayout(currencyTextView, this);
    }

    @OnClick(R.id.new_rent_size_unit)
    public void onClickUnitLayout(){
        presenter.onClickUnitLayout(unitTextView, this);
    }

    @OnClick(R.id.new_rent_location_layout)
    public void onClickLocationLayout() {
        presenter.onClickLocation();
    }

    @OnClick(R.id.estate_type_layout)
    public void onClickEstateType() {
        presenter.onClickEstateType(this);
    }

    @OnClick(R.id.new_rent_date_layout)
    public void onClickNewRentDateLayout() {
        presenter.onClickDateLayout();
    }

    @OnClick(R.id.new_rent_departure_date_layout)
    public void onClickNewRentDepartureDateLayout() {
        presenter.onClickDepartureDateLayout();
    }

    @OnClick(R.id.new_rent_amenities_layout)
    public void onClickAmenitiesLayout(){
        presenter.onClickAmenitiesLayout(this, itemBuilder.getAmenities());
    }

    @OnClick(R.id.new_rent_house_rules_layout)
    public void onClickHouseLayout(){
        presenter.onClickHouseRulesLayout(this, itemBuilder.getHouseRules());
    }

    @OnClick(R.id.new_rent_share_button)
    public void onClickShareButton() {
        // Fewer than 2 characters is rejected, so "5" fails and "50" passes. The form scrolls to
        // the price field, and no login or share starts.
        if (itemPrice.getEditText().getText().toString().length()< 2){
            showToast(R.string.price_check, Toast.LENGTH_SHORT);
            scrollView.scrollTo(0, itemPrice.getBottom());
        }
        else if (!User.isLoggedIn()){
            // Users who are not logged in are sent to log in instead of sharing.
            presenter.connectToAldeLia();
        }
        else{
            presenter.onClickShare();
        }
    }

    @OnClick(R.id.new_rent_discard_button)
    public void onClickDiscard() {
        presenter.onClickDiscard();
    }

    @OnClick(R.id.preferred_roommates_everyone)
    public void onClickEveryone(){
        // The selected option gets its highlighted drawable, and the other two get their plain
        // ones. The builder stores the option's database name.
        maleImageView.setImageResource(R.drawable.male_1);
        femaleImageView.setImageResource(R.drawable.female_1);
        everyoneImageView.setImageResource(R.drawable.everyone_2);
        itemBuilder.setRoommates(PreferredRoommates.Everyone.getNameAtDatabase());
        roommatesTextView.setText(getString(R.string.preferred_roommates_everyone));

    }

    @OnClick(R.id.preferred_roommates_male)
    public void onClickMale(){
        maleImageView.setImageResource(R.drawable.male_2);
        femaleImageView.setImageResource(R.drawable.female_1);
        everyoneImageView.setImageResource(R.drawable.everyone_1);
        itemBuilder.setRoommates(PreferredRoommates.Male.getNameAtDatabase());
        roommatesTextView.setText(getString(R.string.preferred_roommates_male));
    }

    @OnClick(R.id.preferred_roommates_female)
    public void onClickFemale(){
        maleImageView.setImageResource(R.drawable.male_1);
        femaleImageView.setImageResource(R.drawable.female_2);
        everyoneImageView.setImageResource(R.drawable.everyone_1);
        itemBuilder.setRoommates(PreferredRoommates.Female.getNameAtDatabase());
        roommatesTextView.setText(getString(R.string.preferred_roommates_female));
    }



    /**
     * setMainLayout shows one panel for each value.
     */
    public static enum MainLayout {
        NewSale,
        LoadingBar,
        NoNetwork,
        Error,
    }

    public static NewRentRealEstateFragment create(String itemId) {
        // Builds the fragment through the fragment-args builder, which supplies itemRealEstateId.
        return NewRentRealEstateFragmentBuilder.newNewRentRealEstateFragment(itemId);
    }

    /**
     * Added on top of HappyActivity's module and used to inject this fragment.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = NewRentRealEstateFragment.class
    )
    public static class Module {

        private final String itemRealEstateId;

        Module(String itemRealEstateId) {
            this.itemRealEstateId = itemRealEstateId;
        }

        @Provides
        @Singleton
        public NewRentRealEstateFragmentArguments provideArguments() {
            return new NewRentRealEstateFragmentArguments(itemRealEstateId);
        }
    }

    /**
     * Wraps the item id so it can be injected as a distinct type.
     */
    public static class NewRentRealEstateFragmentArguments {
        private String itemId;

        public NewRentRealEstateFragmentArguments(String itemId) {
            this.itemId = itemId;
        }

        public String getItemId() {
            return itemId;
        }
    }
}
