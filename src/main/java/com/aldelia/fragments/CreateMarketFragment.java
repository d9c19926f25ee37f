/*
 * Shows and drives the form for creating or editing a market: name, description, tags, location,
 * privacy, market type with allowed e-mail suffixes, and admin approval. onCreateView binds the
 * views and registers on the bus, and onDestroyView undoes both. The popups report choices through
 * onItemClicked and onMarketTypeClicked, which set the labels and the marketPrivacy and marketType
 * fields that publishing reads. Publishing validates the form, shows the loading bar and calls
 * createMarket, resubmitMarket or updateMarket; the callback then closes the screen or restores
 * the form with the error.
 */
package com.aldelia.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.Market;
import com.aldelia.dialogs.UnsavedDataDialog;
import com.aldelia.presenters.CreateMarketPresenter;
import com.aldelia.util.MarketInfoPopup;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.PrivacyPopup;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.TagsLayout;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implements the back-press listener so unsaved input can be confirmed before leaving, and the tag
 * and popup listeners so removals and popup choices come back to this fragment.
 */
public class CreateMarketFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener, TagsLayout.OnItemClickListener, PrivacyPopup.PrivacyModeListener, MarketInfoPopup.MarketTypeListener {

    public final static String TAG = CreateMarketFragment.class.getSimpleName();

    /**
     * Type codes given to the two TagsLayouts in onCreateView and passed back to onTagClick to
     * tell which list an item was removed from.
     */
    private final int TAG_LAYOUT_TYPE_TAGS = 1;
    private final int TAG_LAYOUT_TYPE_EMAILS = 2;

    /**
     * The four stacked layouts; setMainLayout shows exactly one of them.
     */
    public enum MainLayout{
        CreateMarket,
        LoadingBar,
        NoNetwork,
        Error
    }

    /**
     * onClickPublishButton treats a null marketId as a new market and any other value as editing
     * that market.
     */
    public static CreateMarketFragment create(String marketId) {
        return CreateMarketFragmentBuilder.newCreateMarketFragment(marketId);
    }

    /**
     * Added to the activity's graph so that the fragment's own dependencies resolve from it;
     * getModule builds it from the current marketId.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = CreateMarketFragment.class
    )
    public static class Module {
        private final String marketId;

        Module(String marketId){
            this.marketId=marketId;
        }

        /**
         * Singleton within the fragment's graph, so every injection of
         * CreateMarketFragmentArguments shares one instance carrying the same id.
         */
        @Provides
        @Singleton
        public CreateMarketFragmentArguments provideArguments() {
            return new CreateMarketFragmentArguments(marketId);
        }
    }

    public static class CreateMarketFragmentArguments {
        private final String marketId;

        public CreateMarketFragmentArguments(String marketId) {
            this.marketId = marketId;
        }

        public String getMarketId() {
            return marketId;
        }
    }

    //Main containers
    @Bind(R.id.create_market_main_container)
    RelativeLayout mainContainer;
    @Bind(R.id.create_market_main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;
    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout loadingBarLayout;
    @Bind(R.id.error_layout)
    RelativeLayout errorLayout;

    //Location
    @Bind(R.id.market_choosen_location)
    TextView locationText;
    @Bind(R.id.market_location_arrow)
    ImageView locationArrow;
    @Bind(R.id.market_location_title)
    TextView locationTitle;
    @Bind(R.id.market_locaion_info)
    TextView locationInfo;

    //Admin approval
    @Bind(R.id.create_market_only_admins_can_post)
    SwitchCompat adminApprovalSwitch;
    @Bind(R.id.admin_aprrove_text)
    TextView adminApproveTextView;
    /**
     * Mirrors the switch and is sent as the admin-approval flag on publish.
     */
    private boolean adminApprove = false;

    //Tags
    @Bind(R.id.create_market_tag_layout)
    LinearLayout tagsMainLayout;
    @Bind(R.id.collection_item_picker)
    TagsLayout tagsLayout;
    @Bind(R.id.tags_edit_text)
    EditText tagsEditText;
    @Bind(R.id.market_tags_buffer)
    View tagBuffer;

    //Privacy
    @Bind(R.id.create_market_privacy_icon)
    ImageView privacyIcon;
    @Bind(R.id.market_type_title)
    TextView privacyTitle;
    @Bind(R.id.market_type_info)
    TextView pricacyInfo;
    /**
     * Sent lower-cased as the market status. It is null until onCreateView sets it to the public
     * value, and the privacy popup and setPrivacyState change it later.
     */
    private String marketPrivacy;

    //Market
    @Bind(R.id.create_market_name)
    EditText marketName;
    @Bind(R.id.create_market_desciption)
    EditText marketDescription;

    //Market type
    @Bind(R.id.create_market_org_icon)
    ImageView marketTypeIcon;
    @Bind(R.id.market_org_title)
    TextView marketTypeTitle;
    @Bind(R.id.market_org_info)
    TextView marketTypeInfo;
    /**
     * 0 is a regular market and 1 an organization market, which alone requires and sends e-mail
     * suffixes. Any other value changes no labels in setMarketType and needs no suffixes to pass
     * validation.
     */
    private int marketType = 0;

    //Email
    @Bind(R.id.create_market_email_layout)
    LinearLayout emailLayout;
    @Bind(R.id.email_edit_text)
    EditText emailEditText;
    @Bind(R.id.email_collection_item_picker)
    TagsLayout emailTagLayout;
    @Bind(R.id.email_buffer)
    View emailBuffer;
    @Bind(R.id.market_org_email_line)
    View emailTopBuffer;

    @Bind(R.id.create_market_publish_button)
    Button publishButton;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.sale_page_edit_scroll_view)
    EdgeEffectScrollView scrollViewMain;

    @Inject
    HappyBus bus;
    @Inject
    SoftKeyboard softKeyboard;
    @Inject
    CreateMarketPresenter presenter;
    @Inject
    DialogManagerController dialogManagerController;
    @Inject
    HappyLocation location;

    /**
     * Market to edit, read from the fragment arguments; null means publishing creates a new
     * market.
     */
    @Arg
    String marketId;

    /**
     * Set after a successful publish so that the back press sent by goBack skips the unsaved-data
     * dialog.
     */
    private boolean created = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_market,container,false);
        // Binding must come before anything else here, since every @Bind field is null until it
        // runs.
        ButterKnife.bind(this,view);
        MiscUtil.setupLayoutAnimations(mainContainer, false);

        // On landscape tablets the scroll view is narrowed to four fifths of the screen width.
        // Division comes first, so the result is rounded down: a 1283 pixel width gives 1283 / 5 =
        // 256, then 256 * 4 = 1024.
        if(MiscUtil.screenOrientation()==Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            ViewGroup.LayoutParams mScrollViewParams = scrollViewMain.getLayoutParams();
            mScrollViewParams.width = (( MiscUtil.screenSize().x / 5) * 4);
            scrollViewMain.setLayoutParams(mScrollViewParams);
        }

        // Starts on the form itself, hiding the loading, no-network and error layouts.
        setMainLayout(MainLayout.CreateMarket);
        // The default privacy is public, the same value as case 0 of onItemClicked.
        marketPrivacy = getString(R.string.market_public_en);
        tagsLayout.setOnItemClickListener(this).setType(TAG_LAYOUT_TYPE_TAGS);
        emailTagLayout.setOnItemClickListener(this).setType(TAG_LAYOUT_TYPE_EMAILS);
        // Registration lets onExitWithoutSavingEvent receive the dialog's confirm event;
        // onDestroyView undoes it.
        bus.register(this);
        return view;
    }

    @OnClick(R.id.create_market_only_admins_can_post)
    public void onClickOnlyAdminsCanPostSwitch() {
        // Reads the state that the click has already toggled, then keeps the field and the
        // explanatory text in step with it.
        adminApprove = adminApprovalSwitch.isChecked();
        setAdminApprovalSwitch(adminApprove);
    }

    @Override
    public void onTagClick(String tagPressed, int position, int type) {
        // Removing the last tag hides only the tag buffer, while removing the last e-mail also
        // hides the e-mail list. Any other type code is ignored.
        if (type == TAG_LAYOUT_TYPE_TAGS) {
            tagsLayout.remove(position);
            if (tagsLayout.getItems().isEmpty()) {
                tagBuffer.setVisibility(View.GONE);
            }
        } else if (type == TAG_LAYOUT_TYPE_EMAILS) {
            emailTagLayout.remove(position);
            if (emailTagLayout.getItems().isEmpty()) {
                emailTagLayout.setVisibility(View.GONE);
                emailBuffer.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onItemClicked(int action) {
        // Action indexes 0, 1 and 2 select public, closed and secret; any other value leaves the
        // privacy as it was. The label shown and the value stored come from separate string
        // resources.
        switch (action) {
            case 0:
                privacyTitle.setText(getString(R.string.market_public));
                pricacyInfo.setText(getString(R.string.market_public_info));
                marketPrivacy=getString(R.string.market_public_en);
                break;
            case 1:
                privacyTitle.setText(getString(R.string.market_close));
                pricacyInfo.setText(getString(R.string.market_closed_info));
                marketPrivacy=getString(R.string.market_close_en);
                break;
            case 2:
                privacyTitle.setText(getString(R.string.market_secret));
                pricacyInfo.setText(getString(R.string.market_secret_info));
                marketPrivacy=getString(R.string.market_secret_en);
                break;
        }
    }

    public Toolbar getToolbar(){
        return toolbar;
    }

    @Override
    public void onMarketTypeClicked(int action) {
        // 0 hides the e-mail section and 1 shows it, as setMarketType does, but driven by the
        // popup. Other values change nothing.
        switch (action) {
            case 0:
                marketType=0;
                marketTypeTitle.setText(getString(R.string.market_type_regular));
                marketTypeInfo.setText(getString(R.string.market_type_regular_info));
                emailTopBuffer.setVisibility(View.GONE);
                emailLayout.setVisibility(View.GONE);
                break;
            case 1:
                marketType=1;
                marketTypeTitle.setText(getString(R.string.market_type_organization));
                marketTypeInfo.setText(getString(R.string.market_type_organization_info));
                emailTopBuffer.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false, so no menu item click is reported as handled here.
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the fragment pauses so it is not left open behind another
        // screen.
        softKeyboard.hide(getView());
    }

    /**
     * Each layout is visible only when it matches the argument, so exactly one is shown after the
     * call.
     */
    public void setMainLayout(MainLayout layout) {
        noNetworkLayout.setVisibility(layout == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility(layout == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(layout == MainLayout.Error ? View.VISIBLE : View.GONE);
        mainLayout.setVisibility(layout == MainLayout.CreateMarket ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register and bind calls of onCreateView. After unbind every view field is
        // null, so nothing that touches views may run after this.
        bus.unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    Object getModule() {
        // Built fresh from marketId, so the graph's arguments carry the current @Arg value.
        return new CreateMarketFragment.Module(marketId);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Only do in case market has not been created and there is some data in it
        if (!created && checkIfDataChanged() && checkDataChanged) {
            // Returning true consumes the back press. If the user confirms,
            // onExitWithoutSavingEvent sends a second back press that passes through.
            dialogManagerController.show(UnsavedDataDialog.create());

            return true;
        }
        return false;
    }

    /**
     * Cleared only by the confirm event, and nothing sets it back to true.
     */
    boolean checkDataChanged = true;

    @Subscribe
    public void onExitWithoutSavingEvent(UnsavedDataDialog.UnsavedDataDialogConfirmEvent event) {
        // Must be cleared before the back press below, or onBackPressed would show the dialog
        // again and the screen would never close.
        checkDataChanged = false;

        Activity activity = getActivity();

        // When the fragment is detached there is no activity, and nothing happens.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @OnClick(R.id.create_market_location_layout)
    public void onClickLocationLayout() {
        // The location flow is left to the presenter, which can report the result back through
        // setLocationText.
        presenter.onClickLocation();
    }

    @OnClick(R.id.add_tag_button)
    public void onClickAddTag() {
        // Empty input is ignored, but whitespace-only text is added, since the text is not
        // trimmed.
        if (!tagsEditText.getText().toString().isEmpty()) {
            tagsLayout.addItem(tagsEditText.getText().toString());
            tagsEditText.setText("");
            // Shows the buffer that onTagClick hides once the list is emptied.
            tagBuffer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.add_email_button)
    public void onClickAddEmail() {
        if (!emailEditText.getText().toString().isEmpty()) {
            // Input that fails MiscUtil.isValidEmailSuffix only raises a warning and stays in the
            // field so it can be corrected.
            if (!MiscUtil.isValidEmailSuffix(emailEditText.getText().toString())) {
                showToast(R.string.email_suffix_warning, Toast.LENGTH_SHORT);
            } else {
                emailTagLayout.addItem(emailEditText.getText().toString());
                emailEditText.setText("");
                emailBuffer.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.VISIBLE);
                emailTagLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * VISIBLE shows the chosen location text and hides the arrow, title and hint. Any other value
     * does the reverse.
     */
    public void setNewLocationVisiblity(int visiblity) {
        if (visiblity == View.VISIBLE) {
            locationText.setVisibility(View.VISIBLE);
            locationArrow.setVisibility(View.GONE);
            locationTitle.setVisibility(View.GONE);
            locationInfo.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.GONE);
            locationArrow.setVisibility(View.VISIBLE);
            locationTitle.setVisibility(View.VISIBLE);
            locationInfo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.create_market_type_layout)
    public void onClickPrivacyLayout(View view) {
        // Anchored to the privacy icon; the popup reports the chosen action back through
        // onItemClicked.
        PopupMenu privacyLayoutPopupMenu = new PrivacyPopup(getActivity(), privacyIcon, this);
        privacyLayoutPopupMenu.show();
    }

    @OnClick(R.id.create_market_org_layout)
    public void onClickMarketTypeLayout(View view) {
        // Anchored to the market type icon; the popup reports its choice through
        // onMarketTypeClicked.
        PopupMenu marketTypeLayoutPopupMenu = new MarketInfoPopup(getActivity(), marketTypeIcon, this);
        marketTypeLayoutPopupMenu.show();
    }

    private boolean checkIfDataChanged() {
        // True when anything differs from the empty form: a name, a description, a tag, a chosen
        // location, or e-mail suffixes on an organization market. Since && binds tighter than ||,
        // the last term needs both suffixes and type 1; suffixes left over after switching to
        // regular do not count.
        return !marketName.getText().toString().isEmpty()
                || !marketDescription.getText().toString().isEmpty()
                || !tagsLayout.getItems().isEmpty()
                || locationText.getVisibility() == View.VISIBLE
                || !emailTagLayout.getItems().isEmpty() && marketType == 1;
    }


    private boolean checkIfDataIsFilled() {
        // Everything is required: a name, a description, at least one tag, an address from the
        // presenter, and at least one suffix when the type is 1. A regular market with no suffixes
        // passes, but the same form as type 1 fails.
        return !marketName.getText().toString().isEmpty()
                && !marketDescription.getText().toString().isEmpty()
                && !tagsLayout.getItems().isEmpty()
                && presenter.getAddress() != null
                && (marketType != 1 || !emailTagLayout.getItems().isEmpty());
    }


    @OnClick(R.id.create_market_discard_button)
    public void onClickDiscardButton(View view) {
        // The discard action is left entirely to the presenter.
        presenter.onClickDiscardButton();
    }


    /**
     * Leaves by sending a back press to the activity, which reaches onBackPressed again. Callers
     * that have already saved set created first so the dialog is skipped.
     */
    public void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void showPublishError(ParseException e) {
        // The callback can arrive after the view is destroyed. The bound fields are then null, so
        // the error is dropped.
        if (getView() == null) {
            return;
        }
        // Returns from the loading bar to the form so the user can try again.
        setMainLayout(MainLayout.CreateMarket);
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }



    public void setMarketName(String marketName) {
        this.marketName.setText(marketName);
    }

    public void setMarketDescription(String marketDescription) {
        this.marketDescription.setText(marketDescription);
    }

    public void setTagWords(List<String> tagWords) {
        // Clearing first makes the call replace the items rather than append to them. The tag
        // buffer is shown even when the new list is empty.
        tagsLayout.clearItems();
        tagsLayout.setItems(tagWords);
        tagsLayout.drawItemView();
        tagBuffer.setVisibility(View.VISIBLE);
    }

    public void setPrivacyState(String privacyState) {
        // Matches the displayed label strings ignoring case, but stores the separate value
        // resource. Unknown values leave the current privacy unchanged.
        if (privacyState.equalsIgnoreCase(getString(R.string.market_public))) {
            privacyTitle.setText(getString(R.string.market_public));
            pricacyInfo.setText(getString(R.string.market_public_info));
            marketPrivacy=getString(R.string.market_public_en);

        } else if (privacyState.equalsIgnoreCase(getString(R.string.market_close))) {
            privacyTitle.setText(getString(R.string.market_close));
            pricacyInfo.setText(getString(R.string.market_closed_info));
            marketPrivacy=getString(R.string.market_close_en);

        } else if (privacyState.equalsIgnoreCase(getString(R.string.market_secret))) {
            privacyTitle.setText(getString(R.string.market_secret));
            pricacyInfo.setText(getString(R.string.market_secret_info));
            marketPrivacy=getString(R.string.market_secret_en);
        }
    }

    /**
     * A visible location text also makes checkIfDataChanged count the form as changed.
     */
    public void setLocationText(String locationText) {
        this.locationText.setVisibility(View.VISIBLE);
        this.locationText.setText(locationText);
        setNewLocationVisiblity(View.VISIBLE);
    }

    public void setMarketType(int marketType) {
        // Values other than 0 and 1 are stored but change no labels and no visibility.
        this.marketType = marketType;
        if (marketType == 0) {
            marketTypeTitle.setText(getString(R.string.market_type_regular));
            marketTypeInfo.setText(getString(R.string.market_type_regular_info));
            emailTopBuffer.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        } else if (marketType == 1) {
            marketTypeTitle.setText(getString(R.string.market_type_organization));
            marketTypeInfo.setText(getString(R.string.market_type_organization_info));
            emailTopBuffer.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);

        }

    }

    public void setPublishText(String publishText) {
        // Lets the publish button read differently, for example when an existing market is being
        // edited.
        publishButton.setText(publishText);
    }

    public void setEmailLayout(List<String> emailList) {
        emailTagLayout.clearItems();
        emailTagLayout.setItems(emailList);
        emailTagLayout.drawItemView();
        // Unlike setTagWords, this also shows the list itself, which onTagClick hides when it is
        // emptied.
        emailTagLayout.setVisibility(View.VISIBLE);
        emailBuffer.setVisibility(View.VISIBLE);
    }

    public void setAdminApprovalSwitch(boolean state) {
        // Sets the field, the switch and the text together so they cannot disagree. setChecked
        // does not fire the switch's click listener, so this does not loop.
        adminApprove = state;
        adminApprovalSwitch.setChecked(state);
        if (state) {
            adminApproveTextView.setText(getString(R.string.admin_approve_on));
        } else {
            adminApproveTextView.setText(getString(R.string.admin_approve_off));
        }
    }

    @OnClick(R.id.create_market_publish_button)
    public void onClickPublishButton(View view) {
        boolean check = checkIfDataIsFilled();

        // Incomplete forms only get a toast, and nothing is sent.
        if (!check) {
            showToast(R.string.missing_data, Toast.LENGTH_SHORT);
        } else {
            // The loading bar replaces the form until a callback either closes the screen or
            // brings the form back through showPublishError.
            setMainLayout(MainLayout.LoadingBar);
            // Copies the tag items, so the list passed to addAddressToTags and sent with the
            // request is separate from the layout's own list.
            List<String> tagswords = new ArrayList<>(tagsLayout.getItems());
            // Stays null unless the type is 1, so no suffix list is sent for other markets.
            List<String> emailSuffixes = null;
            String name = marketName.getText().toString();
            String description = marketDescription.getText().toString();
            String marketStatus = marketPrivacy.toLowerCase();
            List<ParseGeoPoint> marketAddress = new ArrayList<>();
            // The single geo point comes from location, while presenter.getAddress is only checked
            // for null during validation.
            marketAddress.add(location.getGeoPoint());

            if (marketType == 1) {
                emailSuffixes = new ArrayList<>(emailTagLayout.getItems());
            }
            presenter.addAddressToTags(tagswords);

            // With a market id the existing market is edited, and isResubmit picks resubmitMarket
            // over updateMarket. Without an id a new market is created. All three callbacks handle
            // the result the same way and differ only in the success message.
            if (marketId != null) {
                if(presenter.isResubmit){
                    Market.resubmitMarket(marketId, name, description, marketStatus, adminApprove, tagswords, emailSuffixes, marketAddress, new FunctionCallback() {
                        // Only the ParseException overload reacts to the result; this Throwable
                        // overload does nothing.
                        @Override
                        public void done(Object o, Throwable throwable) {
                        }
                        @Override
                        public void done(Object o, ParseException e) {
                            // On success a toast is shown and the form is marked created and
                            // closed. Otherwise the form is shown again with the error.
                            if (e == null) {
                                showToast(R.string.market_updated, Toast.LENGTH_SHORT);
                                created = true;
                                goBack();
                            } else {
                                showPublishError(e);
                            }
                        }
                    });
                }
                else{
                    Market.updateMarket(marketId, name, description, marketStatus, adminApprove, tagswords, emailSuffixes, marketAddress, new FunctionCallback() {
                        @Override
                        public void done(Object o, Throwable throwable) {
                        }
                        @Override
                        public void done(Object o, ParseException e) {
                            if (e == null) {
                                showToast(R.string.market_updated, Toast.LENGTH_SHORT);
                                created = true;
                                goBack();
                            } else {
                                showPublishError(e);
                            }
                        }
                    });
                }

            } else {
                Market.createMarket(name, description, marketStatus, adminApprove, tagswords, emailSuffixes, marketAddress, new FunctionCallback() {
                    @Override
                    public void done(Object o, Throwable throwable) {
                    }
                    @Override
                    public void done(Object o, ParseException e) {
                        if (e == null) {
                            // On success created must be set before goBack, so the back press it
                            // sends skips the unsaved-data dialog.
                            showToast(R.string.market_created, Toast.LENGTH_SHORT);
                            created = true;
                            goBack();
                        } else {
                            showPublishError(e);
                        }
                    }
                });
            }
        }

    }
}
