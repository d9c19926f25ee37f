/*
 * Loads one second-hand sale by id, fills an edit form with it, and writes changed values back
 * through Item.update. populateAsync fetches the item and, if the fragment is still visible, calls
 * populateViews to copy title, story, condition, status, location and price into the views and the
 * tracking fields. After that, clicks, dialogs and bus events change those fields. isDataChanged
 * compares the form with the loaded item, and its result decides whether update sends anything and
 * whether back shows the unsaved-data dialog. The bus is registered only between onResume and
 * onPause, so the @Subscribe handlers run only in that window.
 */
package com.aldelia.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.aldelia.actionBar.EditItemActionBar;
import com.aldelia.apps.camera.HappyImageView;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.models.SecondHandCondition;
import com.aldelia.database.models.SecondHandStatus;
import com.aldelia.database.objects.Item;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.BestOfferHelpDialog;
import com.aldelia.dialogs.ChangeLocationDialog;
import com.aldelia.dialogs.ChooseCurrencyDialog;
import com.aldelia.dialogs.DeleteSaleDialog;
import com.aldelia.dialogs.UnsavedDataDialog;
import com.aldelia.presenters.EditItemPresenter;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.UpdateCallback;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class EditItemFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener, HappyImageView.OnClickImageListener {

    public static final String TAG = EditItemFragment.class.getSimpleName();

    @Bind(R.id.sale_page_edit_scroll_view)
    EdgeEffectScrollView scrollView;
    @Bind(R.id.sale_page_product_name_edit)
    EditText titleEdit;
    @Bind(R.id.sale_page_product_story_edit)
    EditText storyEdit;
    @Bind(R.id.price_condition_brand_new)
    TextView brandNewView;
    @Bind(R.id.price_condition_slightly_used)
    TextView slightlyUsedView;
    @Bind(R.id.price_condition_used)
    TextView usedView;
    @Bind(R.id.price_condition_not_working)
    TextView notWorkingView;
    @Bind(R.id.for_sale_checkbox)
    SwitchCompat soldSwitch;
    @Bind(R.id.item_price_headline)
    TextView priceHeadline;
    @Bind(R.id.sale_page_price_edit)
    EditText priceField;
    @Bind(R.id.sale_page_location_edit)
    TextView locationField;
    @Bind(R.id.edit_sale_main_layout_for_anim)
    RelativeLayout mainLayout;
    @Bind(R.id.edit_sale_update)
    Button updateButton;
    @Bind(R.id.sale_page_edit_currency)
    TextView currencyTextView;
    @Bind(R.id.best_offer_switch)
    SwitchCompat bestOfferSwitch;
    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout progressBarLayout;
    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;
    @Bind(R.id.edit_pictures_layout)
    LinearLayout pictureLayout;
    @Bind(R.id.edit_pictures_scroll_view)
    HorizontalScrollView picturesScrollView;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.brand_new_radio_button)
    RadioButton brandNewRadioButton;
    @Bind(R.id.slightly_used_radio_button)
    RadioButton slightlyUsedRadioButton;
    @Bind(R.id.used_radio_button)
    RadioButton usedRadioButton;
    @Bind(R.id.not_working_radio_button)
    RadioButton notWorkingRadioButton;

    @Inject
    EditItemPresenter presenter;
    @Inject
    HappyBus bus;
    @Inject
    DialogManagerController dialogManagerController;
    @Inject
    SoftKeyboard softKeyboard;

    /**
     * Set in populateViews from the item's coordinates and changed in place by updateLocation, so
     * it is null until the item loads.
     */
    private ParseGeoPoint currentAddress;
    /**
     * Holds the selected condition, which conditionClick keeps in step with the checked radio
     * button.
     */
    private SecondHandCondition currentCondition;
    /**
     * Holds the currency read from the item when the price field was filled.
     */
    private String currentCurrency;

    /**
     * Null until a fetch succeeds while the fragment is visible, and isDataChanged and the delete
     * handler return early when it is null.
     */
    private Item item;

    /**
     * Filled from the fragment arguments that create sets, and passed to Item.getItem.
     */
    @Arg
    String itemId;

    /**
     * toSalePage clears this just before it triggers the back press, so that back press skips the
     * unsaved-data check.
     */
    private boolean checkDataChanged = true;

    /**
     * Set after a failed update. By then the item already holds the form values, so
     * isDataChanged sees no difference, and this flag is what makes the next tap send again.
     */
    private boolean failedUpdate = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the view itself.
        View v = inflater.inflate(R.layout.fragment_sale_page_edit, container, false);
        // Binding has to happen before populateAsync, which uses noNetworkLayout immediately.
        ButterKnife.bind(this, v);

        populateAsync();

        // On landscape tablets the form is narrowed to four fifths of the screen width: 1283 px
        // gives 1283/5 = 256 with integer division, then 256*4 = 1024.
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
            lp.width = (MiscUtil.screenSize().x / 5) * 4;
            mainLayout.setLayoutParams(lp);
        }

        return v;
    }

    public static EditItemFragment create(String itemId) {
        return EditItemFragmentBuilder.newEditItemFragment(itemId);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so callbacks that arrive later see null, which showForm and
        // SetupLocationField check for.
        ButterKnife.unbind(this);
    }

    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so bus events posted while the fragment is paused are
        // not delivered to it.
        bus.register(this);
    }


    private void populateAsync() {
        // The offline panel is hidden first, so a retry starts from the loading state.
        noNetworkLayout.setVisibility(View.GONE);
        presenter.hideActionBarButtons();

        // The image helper is reset before the fetch, and populateViews refills it from the item's
        // media.
        presenter.getImageStorageHelper().destroy();

        Item.getItem(itemId)
            .continueWith(new Continuation<Item, Void>() {

                @Override
                public Void then(Task<Item> task) throws Exception {
                    // A network failure shows the retry panel, and any other failure is logged and
                    // sends the user home through the bus.
                    if (task.isFaulted()) {
                        if (!MiscUtil.isNetworkError(task.getError())) {
                            Timber.i(task.getError(), "Failed to getItem");
                            bus.post(new HappyFragmentManager.StartHomeEvent());
                        } else {
                            presenter.hideActionBarButtons();
                            noNetworkLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A result that arrives once the fragment is no longer visible is dropped,
                        // which leaves item null.
                        if (isVisible()) {
                            item = task.getResult();
                            populateViews(item);
                            bestOfferSwitch.setChecked(item.getBestOffer());
                            progressBarLayout.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                            updateButton.setVisibility(View.VISIBLE);
                            presenter.showActionBarButtons();
                        }
                    }

                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onPause() {
        softKeyboard.hide(getView());
        super.onPause();
        bus.unregister(this);
    }

    void populateViews(Item item) {

        // No executor is given, so updateScrollView runs on whichever thread completes the media
        // update.
        presenter.getImageStorageHelper().updateHelperList(item.getMedia())
                 .continueWith(new Continuation<Void, Void>() {
                     @Override
                     public Void then(Task<Void> voidTask) throws Exception {
                         updateScrollView(presenter.getImageStorageHelper().getMedia());
                         return null;
                     }
                 });

        // The address text is worked out in the background from the item's coordinates, while the
        // other fields are filled synchronously.
        new SetupLocationField(item.getLocation().getLatitude(),
                               item.getLocation().getLongitude()).execute();

        titleEdit.setText(item.getTitle());

        // A null story clears the field, while a non-null but blank story leaves the field as the
        // layout set it.
        if (item.getStory() != null) {
            if (! TextUtils.isEmpty(item.getStory().trim())) {
                storyEdit.setText(item.getStory());
            }
        } else {
            storyEdit.setText("");
        }

        // Focusing either text field asks for the soft keyboard, and SHOW_IMPLICIT marks the
        // request as not made directly by the user.
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(titleEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        storyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(storyEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        currentCondition = item.getCondition();
        // The stored condition goes through conditionClick, so the radio buttons and labels match
        // it from the start.
        conditionClick(currentCondition);
        // Each button selects its own condition, and because conditionClick unchecks the others,
        // the four buttons act as a single choice.
        brandNewRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionClick(SecondHandCondition.BrandNew);
            }
        });

        slightlyUsedRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionClick(SecondHandCondition.SlightlyUsed);
            }
        });

        usedRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionClick(SecondHandCondition.Used);
            }
        });

        notWorkingRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conditionClick(SecondHandCondition.NotWorking);
            }
        });

        // The switch on means sold, so any status other than OnSale, compared ignoring case, turns
        // it on.
        if (item.getStatus().equalsIgnoreCase(SecondHandStatus.OnSale.getName())) {
            soldSwitch.setChecked(false);
        } else {
            soldSwitch.setChecked(true);
        }

        // This is a separate point built from the item's coordinates, so updateLocation can change
        // it while isDataChanged still compares against the item's stored location.
        currentAddress = new ParseGeoPoint(item.getLocation().getLatitude(),
                                           item.getLocation().getLongitude());

        populatePriceField();

        MiscUtil.setupLayoutAnimations(mainLayout, true);
    }

    /**
     * Clears all four options, then checks the chosen one and, on Lollipop and later, tints its
     * button and label. Any condition not matched by the first three tests falls into the last
     * branch.
     */
    private void conditionClick(SecondHandCondition condition) {
        disableAllConditions();
        if (condition.equals(SecondHandCondition.BrandNew)) {
            brandNewRadioButton.setChecked(true);
            if (Constants.SUPPORTS_LOLLIPOP) {
                configureRadioButtons(brandNewRadioButton, true);
                brandNewView.setTextColor(getResources().getColor(R.color.happy_indigo_500));
            }
        } else if (condition.equals(SecondHandCondition.SlightlyUsed)) {
            slightlyUsedRadioButton.setChecked(true);
            if (Constants.SUPPORTS_LOLLIPOP) {
                configureRadioButtons(slightlyUsedRadioButton, true);
                slightlyUsedView.setTextColor(getResources().getColor(R.color.happy_indigo_500));
            }
        } else if (condition.equals(SecondHandCondition.Used)) {
            usedRadioButton.setChecked(true);
            if (Constants.SUPPORTS_LOLLIPOP) {
                configureRadioButtons(usedRadioButton, true);
                usedView.setTextColor(getResources().getColor(R.color.happy_indigo_500));
            }
        } else {
            notWorkingRadioButton.setChecked(true);
            if (Constants.SUPPORTS_LOLLIPOP) {
                configureRadioButtons(notWorkingRadioButton, true);
                notWorkingView.setTextColor(getResources().getColor(R.color.happy_indigo_500));
            }
        }
        currentCondition = condition;
    }

    @SuppressLint("NewApi")
    private void configureRadioButtons(RadioButton rb, boolean enabled) {
        if (Constants.SUPPORTS_LOLLIPOP) {
            int[][] state = new int[][]{new int[0]};

            int[] colors;
            if (enabled) {
                colors = new int[]{getResources().getColor(R.color.happy_indigo_500)};
            } else {
                colors = new int[]{getResources().getColor(R.color.gray_900_with_50_alpha)};
            }

            ColorStateList myList = new ColorStateList(state, colors);
            rb.setButtonTintList(myList);
        }
    }

    /**
     * Resolves an address string for one coordinate on a background thread and shows it on the UI
     * thread. The field is left unchanged if the view has been unbound by then or if the address
     * is null.
     */
    private class SetupLocationField extends AsyncTask<Void, Void, String> {
        final double lat;
        final double lon;

        public SetupLocationField(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        @Override
        protected String doInBackground(Void... params) {
            return HappyLocationOld.getLocationAddress(lat, lon, true, false);
        }

        @Override
        protected void onPostExecute(String address) {
            if (locationField != null && address != null) {
                locationField.setText(address);
            }
        }
    }

    @OnClick(R.id.sale_page_location_edit)
    public void onClickLocationField(View view) {
        // The picked address comes back on the bus as an AddressSelectedEvent, which
        // updateLocation handles.
        dialogManagerController.show(ChangeLocationDialog.create());
    }

    @Subscribe
    public void updateLocation(BaseLocationDialog.AddressSelectedEvent e) {
        Address address = e.getAddress();
        currentAddress.setLatitude(address.getLatitude());
        currentAddress.setLongitude(address.getLongitude());

        locationField.setText(HappyLocationOld.getFullAddressLine(address));
    }

    /**
     * Whole prices are shown without decimals: a stored 12.0 appears as "12", and 12.99 as "12.99".
     */
    private void populatePriceField() {

        final String currencySymbol = HappyCurrency.getSymbolFromCode(item.getCurrency());
        currentCurrency = item.getCurrency();
        priceHeadline.setText(getActivity().getString(R.string.new_sale_enter_price) + " (" + currencySymbol + ")");
        currencyTextView.setText(item.getCurrency() + " - " + currencySymbol);
        // Math.rint returns the value unchanged only for whole numbers, so those are cast to long
        // and 7.0 becomes "7", while 7.5 goes through String.valueOf as "7.5".
        priceField.setText(item.getPrice() == Math.rint(item.getPrice())
                ? String.valueOf((long) item.getPrice()) : String.valueOf(item.getPrice()));

        priceField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on an empty price field writes 0, and returning false still lets
                // the default Done handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (priceField.getText().toString().isEmpty()) {
                        priceField.setText("0");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Compares each form value with the loaded item and reports a change if any one differs, and
     * with no item loaded it reports no change.
     */
    private boolean isDataChanged() {
        if (item == null) return false;

        boolean dataChanged = false;

        // Coordinates are compared exactly as doubles.
        if (currentAddress.getLatitude() != item.getLocation().getLatitude()
                || currentAddress.getLongitude() != item.getLocation().getLongitude()) {
            dataChanged = true;
        }

        // The status counts as changed only when the switch disagrees with OnSale or Sold, so a
        // status that is neither of those never counts.
        if (item.getStatus().equalsIgnoreCase(SecondHandStatus.OnSale.getName()) && soldSwitch.isChecked()
                || item.getStatus().equalsIgnoreCase(SecondHandStatus.Sold.getName()) && ! soldSwitch.isChecked()) {
            dataChanged = true;
        }

        boolean ignoredCheck;
        // An empty price field is not compared, so clearing it on its own does not count as a
        // change.
        if (! priceField.getText().toString().isEmpty()) {
            ignoredCheck = item.getPrice() == Double.parseDouble(priceField.getText().toString());
            if (! ignoredCheck) {
                dataChanged = true;
            }
        }

        // The title is compared ignoring case, so changing only the letter case does not count as
        // a change.
        if (! item.getTitle().equalsIgnoreCase(titleEdit.getText().toString())
                || ! item.getCondition().equals(currentCondition)) {
            dataChanged = true;
        }

        String itemStory = item.getStory();
        // When the stored story is null, story edits are not compared.
        if (itemStory != null) {
            if (! item.getStory().equalsIgnoreCase(storyEdit.getText().toString())) {
                dataChanged = true;
            }
        }

        if (item.getBestOffer() != bestOfferSwitch.isChecked()) {
            dataChanged = true;
        }

        // currencyChanged writes the new code into item, so a mismatch with the loaded
        // currentCurrency is how a currency change shows up here.
        if (currentCurrency != null && ! item.getCurrency().equals(currentCurrency)) {
            dataChanged = true;
        }

        return dataChanged;
    }


    @OnClick(R.id.edit_sale_update)
    public void onClickUpdate(View v) {
        // With nothing changed and no earlier failure, the method just leaves. Otherwise it copies
        // the form into item and sends it.
        if (! isDataChanged() && ! failedUpdate) {
            toSalePage();
        } else {
            double newPrice = 0;
            progressBarLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

            // An empty price field is saved as 0.
            if (! priceField.getText().toString().isEmpty()) {
                newPrice = Double.parseDouble(priceField.getText().toString());
            }

            item.setPrice(newPrice);
            item.setBestOffer(bestOfferSwitch.isChecked());
            item.setLocation(currentAddress);

            // A blank title keeps the old one, while the story is always saved exactly as typed.
            if (! TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                item.setTitle(titleEdit.getText().toString());
            }

            item.setStory(storyEdit.getText().toString());
            item.setCondition(currentCondition);

            // The sold analytics event fires only on the change from OnSale to Sold, and it reads
            // the status before setStatus overwrites it.
            if (soldSwitch.isChecked() && item.getStatus()
                                              .equalsIgnoreCase(SecondHandStatus.OnSale.getName())) {
                Map<String, Object> props = new HashMap<>();
                props.put("close reason", "sold");
                MixPanelHandler.postEvent(MixPanelHandler.EDIT_SALE_CHANGED_TO_SOLD, props);
            }

            if (! soldSwitch.isChecked()) {
                item.setStatus(SecondHandStatus.OnSale);
            } else {
                item.setStatus(SecondHandStatus.Sold);
            }
            progressBarLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

            // Reset before sending and set again on an error, where the form is shown again for a
            // retry.
            failedUpdate = false;
            Item.update(item, new UpdateCallback<Item>() {
                @Override
                public void done(Item item, ParseException e) {
                    // An error shows the form again for a retry, with a network toast, or else a
                    // logged warning and a generic toast.
                    if (e != null) {
                        failedUpdate = true;
                        showForm();
                        if (MiscUtil.isNetworkError(e)) {
                            showToast(R.string.network_problem_try_again_later, Toast.LENGTH_LONG);
                        } else {
                            Timber.w(e, "Failed to update an item");
                            showToast(R.string.unknown_error, Toast.LENGTH_LONG);
                        }
                    } else {
                        toSalePage();
                    }
                }
            });
        }
    }

    /**
     * Clearing the flag first makes this fragment's onBackPressed return false instead of showing
     * the unsaved-data dialog again.
     */
    private void toSalePage() {
        checkDataChanged = false;
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Subscribe
    public void onExitWithoutSavingEvent(UnsavedDataDialog.UnsavedDataDialogConfirmEvent event) {
        toSalePage();
    }

    /**
     * Hides the progress layout and shows the form again, if the views are still bound.
     */
    private void showForm() {
        // Returns early once onDestroyView has unbound the views, because an update or delete
        // callback can arrive after that.
        if (progressBarLayout == null) return;
        progressBarLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.VISIBLE);
    }

    private void disableAllConditions() {
        brandNewView.setTextColor(getResources().getColor(R.color.search_field_text_color));
        brandNewRadioButton.setChecked(false);
        configureRadioButtons(brandNewRadioButton, false);
        slightlyUsedView.setTextColor(getResources().getColor(R.color.search_field_text_color));
        slightlyUsedRadioButton.setChecked(false);
        configureRadioButtons(slightlyUsedRadioButton, false);
        usedView.setTextColor(getResources().getColor(R.color.search_field_text_color));
        usedRadioButton.setChecked(false);
        configureRadioButtons(usedRadioButton, false);
        notWorkingView.setTextColor(getResources().getColor(R.color.search_field_text_color));
        notWorkingRadioButton.setChecked(false);
        configureRadioButtons(notWorkingRadioButton, false);
    }

    @Override
    public void onClickImage(String imageId, int curIndex) {
        return;
    }

    @Subscribe
    public void onClickConfirmDeleteSale(DeleteSaleDialog.DeleteSaleConfirmedEvent event) {
        if (item == null) return;

        progressBarLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);

        Map<String, Object> props = new HashMap<>();
        props.put("close reason", "deleted");
        // Uses the same analytics key as the sold case, with the close reason set to deleted.
        MixPanelHandler.postEvent(MixPanelHandler.EDIT_SALE_CHANGED_TO_SOLD, props);

        if (getActivity() != null && MiscUtil.checkNetworkStatus(getActivity())) {
            if (item != null) {
                Item.deleteItem(item.getObjectId(), "SecondHand", new FunctionCallback() {
                    @Override
                    public void done(Object o, ParseException e) {
                        if (e != null) {
                            showForm();
                            showToast(R.string.network_problem_try_again_later, Toast.LENGTH_LONG);
                        } else {
                            Activity activity = getActivity();
                            if (activity != null) ((HappyActivity) activity).popFragments();
                            bus.post(new HappyFragmentManager.StartMainScreenEvent());
                            bus.post(new HappyFragmentManager.StartHomeEvent());
                        }
                    }

                    // This Throwable variant navigates away just as on success and does not
                    // inspect the throwable.
                    @Override
                    public void done(Object o, Throwable throwable) {
                        Activity activity = getActivity();
                        if (activity != null) ((HappyActivity) activity).popFragments();
                        bus.post(new HappyFragmentManager.StartMainScreenEvent());
                        bus.post(new HappyFragmentManager.StartHomeEvent());
                    }
                });
            }
        } else {
            showForm();
            showToast(R.string.network_problem_try_again_later, Toast.LENGTH_LONG);
        }
    }

    @Subscribe
    public void currencyChanged(ChooseCurrencyDialog.CurrencyChangedEvent event) {
        item.setCurrency(event.getCurrency());
        final String currencySymbol = HappyCurrency.getSymbolFromCode(event.getCurrency());
        priceHeadline.setText(getActivity().getString(R.string.new_sale_enter_price) + " (" + currencySymbol + ")");
        currencyTextView.setText(item.getCurrency() + " - " + currencySymbol);
    }

    @OnClick(R.id.sale_page_edit_currency)
    public void onClickEditCurrency() {
        dialogManagerController.show(ChooseCurrencyDialog.create(item.getCurrency()));
    }

    @OnClick({R.id.best_offer, R.id.best_offer_help})
    public void bestOfferHelpOnClick() {
        dialogManagerController.show(BestOfferHelpDialog.create());
    }

    @OnClick(R.id.edit_sale_pictures_button)
    public void onEditPhotosClicked() {
        bus.post(new HappyFragmentManager.StartCameraEditPreviewEvent(item.getObjectId(),
                                                                      HappyActivity.SellingType.SecondHand));
    }

    @OnClick(R.id.best_offer_switch)
    public void onClickBestOfferSwitchClicked() {
        // When the best-offer switch is clicked and the stored price is zero, the price field is
        // set to 0.
        if (item.getPrice() == 0.0) {
            priceField.setText("0");
        }
    }

    @Subscribe
    public void onEditSaleActionBarDeleteClicked(EditItemActionBar.ActionBarDeleteSaleEvent event) {
        dialogManagerController.show(DeleteSaleDialog.create());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press and shows the unsaved-data dialog, while false
        // lets the back press go ahead.
        if (checkDataChanged && isDataChanged()) {
            dialogManagerController.show(UnsavedDataDialog.create());
            return true;
        } else {
            return false;
        }
    }

    @OnClick(R.id.no_network_retry)
    public void onClickRetry() {
        populateAsync();
    }


    /**
     * Rebuilds the thumbnail row from the list of media ids and scrolls to its start. This
     * fragment is the image click listener, and its onClickImage does nothing.
     */
    void updateScrollView(List<String> media) {
        pictureLayout.removeAllViews();

        for (String imageId : media) {
            pictureLayout.addView(new HappyImageView(getActivity(), imageId, this, 4));
        }
        picturesScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
    }

    /**
     * Adds this fragment's injection to the activity graph, and getModule supplies it.
     */
    @dagger.Module(
        addsTo = HappyActivity.Module.class,
        injects = {EditItemFragment.class}
    )
    public static class Module { }
}
