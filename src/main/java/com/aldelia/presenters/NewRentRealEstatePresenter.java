/*
 * Drives the screen that creates or edits a real-estate listing for rent, sale or roommates.
 * onLoad registers on the event bus and sets up the action bar and title from the item type;
 * onSave undoes that registration. Fragment click handlers open dialogs, popups and date pickers,
 * and their results come back either through the listener passed in or through the @Subscribe
 * methods on the bus. Publishing a new listing passes through onClickShare, preShare (login
 * check), an optional Facebook permission check, shareAfterCheck (saves the email),
 * promoteAndShare, an optional promotion purchase, and finally share, which builds the item and
 * navigates away. Most callbacks run after asynchronous work and re-check getFragment() for null,
 * because the fragment may have detached meanwhile.
 */
package com.aldelia.presenters;

import android.app.DatePickerDialog;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.aldelia.R;
import com.aldelia.actionBar.EditItemActionBar;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.apps.camera.ImageStorageHelper;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.models.Amenity;
import com.aldelia.database.models.HouseRules;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.AmenitiesDialog;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.ChangeLocationDialog;
import com.aldelia.dialogs.DeleteSaleDialog;
import com.aldelia.dialogs.EstatePickerDialog;
import com.aldelia.dialogs.HappyProgressDialog;
import com.aldelia.dialogs.HouseRulesDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.dialogs.UnsavedDataDialog;
import com.aldelia.events.ItemPublishedEvent;
import com.aldelia.fragments.NewRentRealEstateFragment;
import com.aldelia.util.CurrencyPopup;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.SocialNetwork;
import com.aldelia.util.UnitPopup;
import com.aldelia.util.UpdateCallback;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.billing.Purchase;
import com.aldelia.util.billing.SkuDetails;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class NewRentRealEstatePresenter extends FragmentPresenter<NewRentRealEstateFragment> {

  /**
   * Not assigned here: callLocationTask reads it, and updateLocation mutates it in place, so it
   * must be set before either runs.
   */
  public ParseGeoPoint currentAddress;
  /**
   * Boxed flag; share turns off Facebook sharing on the builder only for a non-null true, and null
   * or false leave the builder's own setting unchanged.
   */
  public Boolean dontPostTofacebook;

  private final NewSaleActionBar actionBar;
  private final HappyBus bus;
  private DialogManagerController dialogManagerController;
  private FacebookController facebookController;
  private LogInController logInController;
  private Billing billing;
  private HappyPreferences preferences;
  private HappyCurrency happyCurrency;
  private ImageStorageHelper imageStorageHelper;
  /**
   * Keeps the most recently shown date picker; each date click handler replaces it.
   */
  private DatePickerDialog datePickerDialog;
  /**
   * A non-null getItemId() means an existing listing is being edited rather than a new one
   * created.
   */
  private NewRentRealEstateFragment.NewRentRealEstateFragmentArguments args;
  public static final String TAG = NewRentRealEstatePresenter.class.getSimpleName();

  /**
   * Only stores the injected collaborators; bus registration and action-bar setup wait until
   * onLoad, when a fragment is attached.
   */
  @Inject
  public NewRentRealEstatePresenter(NewSaleActionBar actionBar,
      HappyBus bus,
      DialogManagerController dialogManagerController,
      FacebookController facebookController,
      LogInController logInController,
      Billing billing,
      HappyPreferences happyPreferences,
      HappyCurrency happyCurrency,
      NewRentRealEstateFragment.NewRentRealEstateFragmentArguments arg,
      ImageStorageHelper imageStorageHelper) {
    this.actionBar = actionBar;
    this.bus = bus;
    this.dialogManagerController = dialogManagerController;
    this.facebookController = facebookController;
    this.logInController = logInController;
    this.billing = billing;
    preferences = happyPreferences;
    this.happyCurrency = happyCurrency;
    args = arg;
    this.imageStorageHelper = imageStorageHelper;
  }

  @Override public void onSave(Bundle outState) {
    bus.unregister(this);
    actionBar.unInitialize();
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    // Registration happens before any early return below, so the screen receives bus events from
    // here on even if it immediately navigates back.
    bus.register(this);
    imageStorageHelper.clearPicassoTargets();
    actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());

    // Edit mode gets the "edit" title and a delete button, and does not touch the builder's
    // property type.
    if (args.getItemId() != null) {
      actionBar.setTitleText(getFragment().getString(R.string.edit));
      actionBar.showDeleteButton(true);
    } else {
      // A new listing with no item type cannot choose a title or property type, so the screen
      // backs out before showing the done button or setting the layout.
      if(getFragment().getItemBuilder().getItemType() == null){
        getFragment().getActivity().onBackPressed();
        return;
      }
      // Types are compared by ordinal. Rent and roommates share the rent headline but set
      // different property types (Rent versus Roommates); sale sets ForSale; any other type leaves
      // the title and property type as they are.
      if (getFragment().getItemBuilder().getItemType().ordinal() ==
          HappyActivity.SellingType.ForRentRealEstate.ordinal()) {
        actionBar.setTitleText(getFragment().getString(R.string.new_rent_headline));
        getFragment().getItemBuilder().setPropertyType(PropertyType.Rent.getName());
      } else if (getFragment().getItemBuilder().getItemType().ordinal() ==
          HappyActivity.SellingType.ForSaleEstate.ordinal()) {
        actionBar.setTitleText(getFragment().getString(R.string.new_sale_headline));
        getFragment().getItemBuilder().setPropertyType(PropertyType.ForSale.getName());
      }else if (getFragment().getItemBuilder().getItemType().ordinal() ==
          HappyActivity.SellingType.RoommatesRealEstate.ordinal()) {
        actionBar.setTitleText(getFragment().getString(R.string.new_rent_headline));
        getFragment().getItemBuilder().setPropertyType(PropertyType.Roommates.getName());
      }
      actionBar.showDeleteButton(false);
    }

    actionBar.showDoneTextButton();
    if (getFragment() != null) {
      getFragment().setMainLayout(NewRentRealEstateFragment.MainLayout.NewSale);
    }
  }

  /**
   * Navigation happens in whichever bus subscriber handles the event; the item type is sent along
   * so the preview screen knows the listing kind.
   */
  public void moveToPreviewScreen(String imageId) {
    bus.post(new HappyFragmentManager.StartCameraPreviewEvent(imageId, getFragment().getItemBuilder().getItemType()));
  }

  public void callLocationTask() {
    // Reverse-geocodes currentAddress off the main thread with a null locale; the resulting
    // address goes to the fragment in SetupLocationField.onPostExecute.
    new SetupLocationField(currentAddress.getLatitude(), currentAddress.getLongitude(), null).execute();
  }

  public ImageStorageHelper getImageStorageHelper() {
    return imageStorageHelper;
  }

  public HappyCurrency getHappyCurrency() {
    return happyCurrency;
  }

  public void onClickLocation() {
    // An "ILS" currency, matched case-insensitively, opens the location dialog with the Java
    // Hebrew locale code; every other currency uses the dialog's default.
    if (getFragment().getItemBuilder().getCurrency().equalsIgnoreCase("ILS")) {
      dialogManagerController.show(ChangeLocationDialog.create(new Locale("IW")));
    }
    else {
      dialogManagerController.show(ChangeLocationDialog.create());
    }
  }

  public void onClickEstateType(EstatePickerDialog.EstatePickerListener listener) {
    if (getFragment() != null) {
      // The picker shows the Israel region only when the fragment's location country code is "il",
      // ignoring case, and the World region otherwise.
      dialogManagerController.show(EstatePickerDialog.create(listener,
              "il".equalsIgnoreCase(getFragment().getLocation().getCountryCode())
                      ? EstatePickerDialog.EstateRegion.Israel :
                      EstatePickerDialog.EstateRegion.World,
              getFragment().getActivity(),
              false));
    }
  }

  /**
   * Looks up an Address for fixed coordinates: doInBackground runs on a worker thread, and
   * onPostExecute runs on the UI thread, where it updates the fragment.
   */
  public class SetupLocationField extends AsyncTask<Void, Void, Address> {

    final double lat;
    final double lon;
    final Locale locale;

    public SetupLocationField(double lat, double lon, Locale locale) {
      this.lat = lat;
      this.lon = lon;
      this.locale = locale;
    }

    @Override protected Address doInBackground(Void... params) {
      return HappyLocationOld.getAddress(lat, lon, locale);
    }

    @Override protected void onPostExecute(Address result) {
      // A failed lookup (null) leaves the current address on screen, and a detached fragment is
      // skipped.
      if (result != null) {
        if (getFragment() != null) {
          getFragment().setAddress(result);
        }
      }
    }
  }

  public void onClickDateLayout() {

    // The picker opens on today's date; Calendar.MONTH is zero-based, and the listener passes
    // monthOfYear straight back to Calendar.set, so a value of 2 stays March both ways.
    Calendar newCalendar = Calendar.getInstance();
    datePickerDialog = new DatePickerDialog(
        getFragment().getActivity(),
        new DatePickerDialog.OnDateSetListener() {
          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar newDate = Calendar.getInstance();
            // Only the date fields are set, so the resulting Date keeps the current time of day.
            newDate.set(year, monthOfYear, dayOfMonth);
            if(getFragment() != null) {
              getFragment().setDateTextView(newDate.getTime());
            }
          }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    datePickerDialog.show();
  }

  public void onClickDepartureDateLayout() {

    // Same flow as onClickDateLayout, but the chosen date goes to the departure field.
    Calendar newCalendar = Calendar.getInstance();
    datePickerDialog = new DatePickerDialog(
            getFragment().getActivity(),
            new DatePickerDialog.OnDateSetListener() {
              public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                if(getFragment() != null) {
                  getFragment().setDepartureDateTextView(newDate.getTime());
                }
              }
            }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    datePickerDialog.show();
  }

  public void showProgressDialog() {
    logInController.showProgressDialog();
  }

  public void goHome() {
    bus.post(new HappyFragmentManager.StartHomeEvent());
  }


  public void onClickCurrencyLayout(View currentTextView, CurrencyPopup.CurrencyPopupListener listener) {
    if (getFragment() != null) {
      // The popup is anchored to the tapped view, and the choice is delivered to the listener
      // rather than to this presenter.
      CurrencyPopup menu = new CurrencyPopup(getFragment().getActivity(),
          currentTextView,
          listener,
          happyCurrency);
      menu.show();
    }
  }

  public void goToCamera() {
    bus.post(new HappyFragmentManager.StartCameraEvent(getFragment().getItemBuilder().getItemType()));
  }

  public void onClickUnitLayout(View unitTextView, UnitPopup.UnitPopupListener listener) {
    if (getFragment() != null) {
      UnitPopup menu = new UnitPopup(getFragment().getActivity(),
              unitTextView,
              listener);
      menu.show();
    }
  }

  /**
   * The current selection is pushed into the dialog's adapter before showing, so the dialog opens
   * with the existing choices checked.
   */
  public void onClickAmenitiesLayout(AmenitiesDialog.AmenitiesListener listener, List<Amenity> list) {
    AmenitiesDialog dialog = AmenitiesDialog.create(getFragment().getActivity(),listener);
    dialog.getAdapter().setSelectedAmenitiesList(list);
    dialogManagerController.show(dialog);
  }

  public void onClickHouseRulesLayout(HouseRulesDialog.HouseRulesListener listener, List<HouseRules> list) {
    // Same as the amenities dialog: the current house rules are preselected before the dialog is
    // shown.
    HouseRulesDialog dialog = HouseRulesDialog.create(getFragment().getActivity(),listener);
    dialog.getAdapter().setSelectedAmenitiesList(list);
    dialogManagerController.show(dialog);
  }

  //
  // bus subscribing events
  //

  @Subscribe public void updateLocation(BaseLocationDialog.AddressSelectedEvent event) {
    // The coordinates are copied into the existing currentAddress object, so a later
    // callLocationTask geocodes the newly picked point.
    if (getFragment() != null) {
      currentAddress.setLatitude(event.getAddress().getLatitude());
      currentAddress.setLongitude(event.getAddress().getLongitude());
      getFragment().setAddress(event.getAddress());
    }
  }

  @Subscribe public void onExitWithoutSavingEvent(UnsavedDataDialog.UnsavedDataDialogConfirmEvent event) {
    // The current builder is static; cancelling it drops the unsaved listing before the fragments
    // are popped and the main screen is requested.
    if (ItemRealEstateBuilder.getCurrentBuilder() != null) {
        ItemRealEstateBuilder.getCurrentBuilder().cancel();
    }
    ((HappyActivity) getFragment().getActivity()).popFragments();
    bus.post(new HappyFragmentManager.StartMainScreenEvent());
  }

  @Subscribe public void onClickConfirmDeleteSale(DeleteSaleDialog.DeleteSaleConfirmedEvent event) {
    final NewRentRealEstateFragment fragment = getFragment();
    if (fragment != null) {
      // The loading bar is shown first; the offline branch below restores the NewSale layout,
      // while the delete callback navigates away instead.
      fragment.setMainLayout(NewRentRealEstateFragment.MainLayout.LoadingBar);
      if ((fragment.getActivity() != null) && (MiscUtil.checkNetworkStatus(
          fragment.getActivity()))) {

        if (fragment.getItemRealEstate() != null) {
          // Both callback overloads behave the same: an error only adds a toast, and the screen
          // closes and the main screen is requested either way.
          Item.deleteItem(fragment.getItemRealEstate().getItem().getObjectId(), "RealEstate",
                  new FunctionCallback() {
                    @Override
                    public void done(Object o, Throwable throwable) {
                      if (throwable != null) {
                        if (getFragment() != null) {
                          getFragment().showToast(R.string.network_problem_try_again_later,
                                  Toast.LENGTH_LONG);
                        }
                      }
                      if (getFragment() != null) {
                        ((HappyActivity) getFragment().getActivity()).popFragments();
                      }
                      bus.post(new HappyFragmentManager.StartMainScreenEvent());
                    }

                    @Override
                    public void done(Object o, ParseException e) {
                      if (e != null) {
                        if (getFragment() != null) {
                          getFragment().showToast(R.string.network_problem_try_again_later,
                                  Toast.LENGTH_LONG);
                        }
                      }
                      if (getFragment() != null) {
                        ((HappyActivity) getFragment().getActivity()).popFragments();
                      }
                      bus.post(new HappyFragmentManager.StartMainScreenEvent());
                    }
                  });
        }
      } else {
        if (getFragment() != null) {
          getFragment().setMainLayout(NewRentRealEstateFragment.MainLayout.NewSale);
          getFragment().showToast(R.string.network_problem_try_again_later, Toast.LENGTH_LONG);
        }
      }
    }
  }

  public void onClickShare() {
    // updateItem(true) copies the form into the builder before either path, so Item.update and
    // preShare see the latest values.
    if (getFragment() != null && getFragment().checkIfDataIsFilled()) {
      getFragment().updateItem(true);
      //is user editing a sale?
      if (getFragment().getItemRealEstate() != null) {
        getFragment().setMainLayout(NewRentRealEstateFragment.MainLayout.LoadingBar);
        Item.update(getFragment().getItemBuilder(), new UpdateCallback<Item>() {
          @Override public void done(Item object, ParseException e) {
            if (getFragment() != null) {
              if (e != null) {
                getFragment().setMainLayout(NewRentRealEstateFragment.MainLayout.NewSale);
                Toast.makeText(getFragment().getActivity(),
                    R.string.unknown_error,
                    Toast.LENGTH_SHORT).show();
              } else {
                getFragment().getActivity().onBackPressed();
              }
            }
          }
        });
      } else {
        preShare();
      }
    }
  }

  public void onClickDiscard() {
    // Edits leave without a prompt; a new listing asks for confirmation, and that confirmation
    // arrives at onExitWithoutSavingEvent.
    if (getFragment().getItemRealEstate() != null) {
      getFragment().getActivity().onBackPressed();
    } else {
      dialogManagerController.show(UnsavedDataDialog.create());
    }
  }

  public void moveToEditPictures(String itemId) {
    // Posts the edit-preview event with the builder's own selling type; an item type other than
    // these three posts nothing.
    if(getFragment().getItemBuilder().getItemType().ordinal() ==
            HappyActivity.SellingType.RoommatesRealEstate.ordinal()) {
      bus.post(new HappyFragmentManager.StartCameraEditPreviewEvent(itemId,
              HappyActivity.SellingType.RoommatesRealEstate));
    }else if(getFragment().getItemBuilder().getItemType().ordinal() ==
            HappyActivity.SellingType.ForSaleEstate.ordinal()) {
      bus.post(new HappyFragmentManager.StartCameraEditPreviewEvent(itemId,
              HappyActivity.SellingType.ForSaleEstate));
    }else if (getFragment().getItemBuilder().getItemType().ordinal() ==
            HappyActivity.SellingType.ForRentRealEstate.ordinal()) {
      bus.post(new HappyFragmentManager.StartCameraEditPreviewEvent(itemId,
              HappyActivity.SellingType.ForRentRealEstate));
    }
  }

  /**
   * The continuation runs on Task.UI_THREAD_EXECUTOR, so it may touch views. LogInController
   * dismisses the progress dialog and reports the error or success; a detached fragment skips the
   * rest. A cancelled login reports neither an error nor a success.
   */
  public void logIn(final SocialNetwork network) {
    logInController.logInWithProgress(network, getFragment().getActivity()).onSuccess(new Continuation<Boolean, Object>() {
      @Override public Object then(Task<Boolean> task) throws Exception {
        if (getFragment() != null) {
          getFragment().setLoggingIn(false);

          // onSuccess skips this continuation when the login task faults or is cancelled; a false
          // result also stops before finalizeLogIn.
          if (task.getResult()) {
            finalizeLogIn();
          }
        }

        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  public void finalizeLogIn() {
    if (getFragment() != null) {
      // After login, checkBasicDetails reveals the name and email fields the user still has to
      // fill, so the share label is reset and keyboards are hidden before scrolling.
      checkBasicDetails();
      getFragment().setShareLabel(false);
      getFragment().hideAllSoftKeyboards();

      // The no-argument Handler binds to the calling thread's looper, which is the UI thread when
      // called from logIn; the scroll runs 240 ms later rather than inline.
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          getFragment().getScrollView().fullScroll(View.FOCUS_DOWN);
        }
      }, 240);
    }
  }

  public void checkBasicDetails() {
    String name = User.getCurrentUser().getUsername();
    // A missing name is null, empty or the literal text "null" in any case; the name and email
    // checks are independent, so both layouts can appear.
    if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
      if (getFragment() != null) {
        getFragment().showNameLayout();
      }
    }

    String email = User.getCurrentUser().getEmail();
    if (email == null || !MiscUtil.isValidEmail(email)) {
      if (getFragment() != null) {
        getFragment().showEmailLayout();
      }
    }
  }

  public void preShare() {
    if (getFragment() != null) {
      // A logged-out user is sent to login and the share stops here; it is resumed through logIn
      // and a later share tap.
      if (!User.isLoggedIn()) {
        bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.DontCare));
      } else {
        // With the Facebook toggle on, publishing waits for the permission check, which ends in
        // either shareAfterCheck or a fragment permission request.
        if (getFragment().getNetworksLayout().isFacebookState()) {
          // need to make sure that we have publish permissions
          checkForFacebookPublishPermissions();
        } else {
          shareAfterCheck();
        }
      }
    }
  }

  public void shareAfterCheck() {
    // The callback ignores the save error, so an entered email is attempted but the share
    // continues even if saving it fails.
    if (getFragment() != null && getFragment().isEmail()) {
      User.me().setEmailWithUser(getFragment().getEmail()).saveInBackground(new SaveCallback() {
        @Override public void done(ParseException e) {
          promoteAndShare();
        }
      });
    } else {
      promoteAndShare();
    }
  }

  public Billing getBulling() {
    return billing;
  }

  private void promoteAndShare() {
    // When billing is connected, promotion offers come first and share follows from the dialog
    // events; otherwise the listing is published unpromoted.
    if (billing.isConnected()) {
      startPromoteDialog();
    } else {
      share();
    }
  }

  public void showProgressDialogForPermissions() {
    // Posting to the main looper lets callers on background threads, such as the permission check,
    // show the dialog.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        logInController.showProgressDialog(getFragment().getString(R.string.facebook_requesting_new_permissions));
      }
    });
  }

  public FacebookController getFacebookController(){
    return  facebookController;
  }

  public void hideProgressDialog(){
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      public void run() {
        logInController.dismissProgressDialog();
      }
    });
  }

  public void checkForFacebookPublishPermissions (){
     // We first make a "get permissions" request
    Task.callInBackground(new Callable<Boolean>() {
      public Boolean call() throws Exception {
        String myPermissions = "me/permissions";
        GraphRequest permRequest = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), myPermissions, new GraphRequest.Callback() {
          @Override
          public void onCompleted(GraphResponse graphResponse) {
            try {
              JSONArray data = graphResponse.getJSONObject().getJSONArray("data");
              if (data != null) {
                // Only the publish_actions entry decides: with status "granted" sharing continues;
                // any other status, no such entry, or unparsable JSON asks for permission.
                // Example:
                // [{permission:"email",status:"granted"},{permission:"publish_actions",status:"declined"}]
                // skips the first entry and asks on the second.
                for (int i = 0; i < data.length(); i++) {
                  if (data.getJSONObject(i).getString("permission").equalsIgnoreCase("publish_actions")) {
                    if (data.getJSONObject(i).getString("status").equalsIgnoreCase("granted")) {
                      shareAfterCheck();
                      return;
                    }
                    else {
                      getFragment().askForPermissionAndShare();
                      return;
                    }
                  }
                }
              }

              getFragment().askForPermissionAndShare();

            } catch (JSONException e) {
              getFragment().askForPermissionAndShare();
            }
          }
        });
        permRequest.executeAndWait();
        return null;
      }
    });
  }

  public void startPromoteDialog() {
    if (getFragment() != null) {
      // Hops onto the UI thread because promoteAndShare can be reached from background callbacks.
      getFragment().getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          billing.getPromoteItems().continueWith(new Continuation<List<SkuDetails>, Object>() {

            @Override public Object then(Task<List<SkuDetails>> task) throws Exception {
              // A failed catalogue fetch is logged and the listing is published unpromoted rather
              // than blocking the user.
              if (task.isFaulted()) {
                Timber.e(task.getError(), "getPromoteItemsFailed");
                share();
              } else {
                // Builds a map from SKU to localized price for the dialog; for example, two SKUs
                // give two entries, and an empty result still opens the dialog with no offers.
                HashMap<String, String> promotionItems = new HashMap<>();
                for (SkuDetails details : task.getResult()) {
                  promotionItems.put(details.getSku(), details.getPrice());
                }
                dialogManagerController.show(PromoteDialog.create(promotionItems,
                        getFragment().isAgent()));
              }
              return null;
            }
          });
        }
      });
    }
  }

  @Subscribe public void onEditSaleActionBarDeleteClicked(EditItemActionBar.ActionBarDeleteSaleEvent event) {
    // Opens confirmation only; the actual delete runs in onClickConfirmDeleteSale when
    // DeleteSaleConfirmedEvent arrives.
    dialogManagerController.show(DeleteSaleDialog.create());
  }

  @Subscribe public void onPromoteDialogDismiss(PromoteDialog.PromoteDialogDismissedEvent event) {
    // Dismissing the offers publishes for a non-agent user; an agent only gets a toast and nothing
    // is published. A detached fragment does neither.
    if (getFragment() != null && !getFragment().isAgent()) {
      share();
    } else if(getFragment() != null && getFragment().isAgent()){
      getFragment().showToast(R.string.realtors_must_pay,Toast.LENGTH_SHORT);
    }
  }

  @Subscribe public void onPromoteItemSelected(PromoteDialog.PromoteItemSelectedEvent event) {
    if (getFragment() != null) {
      final HappyProgressDialog progressDialog = HappyProgressDialog.show(getFragment().getActivity());
      progressDialog.show();
      // onSuccessTask runs consume only after a successful purchase; a failed or cancelled
      // purchase skips consume and passes straight to continueWith.
      billing.buy(getFragment().getActivity(), event.getSku())
          .onSuccessTask(new Continuation<Purchase, Task<Purchase>>() {
            @Override public Task<Purchase> then(Task<Purchase> task) throws Exception {
              return billing.consume(task.getResult());
            }
          })
          .continueWith(new Continuation<Purchase, Object>() {
            @Override public Object then(Task<Purchase> task) throws Exception {
              // Failures are logged and cancellations skip the promotion, but every outcome still
              // dismisses the progress dialog and publishes below.
              if (task.isFaulted()) {
                Timber.e(task.getError(), "failed to buy an item");
              } else if (!task.isCancelled()) {
                String sku = task.getResult().getSku();

                if (getFragment() != null) {
                  ItemRealEstateBuilder itemBuilder = getFragment().getItemBuilder();
                  // Known SKUs map to a promotion length, for example "promote_for_three_days" to
                  // ThreeDays; any other SKU leaves the length unchanged but is still reported to
                  // analytics.
                  switch (sku) {
                    case "promote_for_a_day":
                      itemBuilder.setPromotionLength(Promotion.Length.Day);
                      break;
                    case "promote_for_three_days":
                      itemBuilder.setPromotionLength(Promotion.Length.ThreeDays);
                      break;
                    case "promote_for_a_week":
                      itemBuilder.setPromotionLength(Promotion.Length.Week);
                      break;
                  }

                  Map<String, Object> props = new HashMap<>();
                  props.put("sku", sku);
                  MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_CONFIRMED, props);
                }
              }
              progressDialog.dismiss();
              share();
              return null;
            }
          });
    }
  }

  public void connectToAldeLia() {
    // Posts the same login navigation event that preShare uses for a logged-out user.
    bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.DontCare));
  }

  public void share() {
    if (getFragment() != null) {
      getFragment().setMainLayout(NewRentRealEstateFragment.MainLayout.LoadingBar);
      bus.post(new ItemPublishedEvent());

      // The first publish sets the first-item flag; every later publish sets the more-than-two
      // flag.
      if(preferences.getFirstItemSold()){
        preferences.setMoreThenTwoSales();
      }else {
        preferences.setFirstItemSold();
      }

      // The form is copied into the builder again so edits made during login or promotion are
      // included before build.
      getFragment().updateItem(true);

      // The Facebook override is applied before build(), so it takes effect on the item being
      // built.
      if(dontPostTofacebook != null && dontPostTofacebook){
        getFragment().getItemBuilder().setShareToFacebook(false);
      }
      getFragment().getItemBuilder().build();

      // Analytics records the network toggles as they stand after build, together with the fixed
      // type "RealEstate".
      Map<String, Object> props = new HashMap<>();
      props.put("Share to Facebook", getFragment().getNetworksLayout().isFacebookState());
      props.put("Share to Twitter", getFragment().getNetworksLayout().isTwitterState());
      props.put("type", "RealEstate");
      MixPanelHandler.postEvent(MixPanelHandler.SHARE_ITEM_PUBLISHED, props);

      Toast.makeText(getFragment().getActivity(), R.string.start_share_toast, Toast.LENGTH_SHORT)
              .show();
      if (getFragment() != null) {
        ((HappyActivity) getFragment().getActivity()).popFragments();
      }
      // The main-screen event is posted first and the real-estate section second, using the
      // property type string that onLoad or an edit placed on the builder.
      bus.post(new HappyFragmentManager.StartMainScreenEvent());
      bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.fromString(getFragment().getItemBuilder().getPropertyType())));
    }
  }
}
