/*
 * Runs the new second-hand sale screen. On load it registers with the event bus, sets up the
 * action bar and loads the user's markets into a selector; on save it unregisters and tears the
 * action bar down. Sharing goes from preShare to a login prompt or a Facebook publish-permission
 * check, then shareAfterCheck, promoteAndShare, an optional paid promotion, and finally share.
 * share fills and builds the current ItemSecondHandBuilder, posts analytics and navigates home.
 * Most steps call getFragment() and skip their work when it returns null, because async callbacks
 * can complete after the fragment has gone.
 */
package com.aldelia.presenters;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.aldelia.R;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.adapters.MarketSelectorAdapter;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.GplusController;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.Constants;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.BaseLocationDialog;
import com.aldelia.dialogs.ChangeLocationDialog;
import com.aldelia.dialogs.HappyProgressDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.dialogs.UnsavedDataDialog;
import com.aldelia.events.ActionBarDoneTextButtonEvent;
import com.aldelia.events.ItemPublishedEvent;
import com.aldelia.fragments.NewSaleFragment;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.SocialNetwork;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.billing.Purchase;
import com.aldelia.util.billing.SkuDetails;
import com.aldelia.util.markets.BasicMarket;
import com.parse.ParseException;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

public class NewSalePresenter extends FragmentPresenter<NewSaleFragment> {
    public static final String TAG = NewSalePresenter.class.getSimpleName();
    private final NewSaleActionBar actionBar;
    private final HappyBus bus;
    /**
     * Markets the logged-in user belongs to. Each successful getMyMarkets result replaces this
     * list and hands it to the selector.
     */
    private ArrayList<BasicMarket> myMarkets;
    private MarketSelectorAdapter marketSelectorAdapter;
    /**
     * When set to true, share turns Facebook sharing off on the builder after building; null and
     * false leave the builder's Facebook flag untouched.
     */
    public Boolean dontPostTofacebook;
    private DialogManagerController dialogManagerController;
    private FacebookController facebookController;
    private GplusController gplusController;
    private LogInController logInController;
    private Billing billing;
    private HappyPreferences preferences;

    @Inject
    public NewSalePresenter(NewSaleActionBar actionBar, HappyBus bus,DialogManagerController dialogManagerController,
                            FacebookController facebookController,GplusController gplusController,LogInController logInController,
    Billing billing,HappyPreferences happyPreferences){
        this.actionBar = actionBar;
        this.bus = bus;
        this.dialogManagerController = dialogManagerController;
        this.facebookController = facebookController;
        this.gplusController = gplusController;
        this.logInController = logInController;
        this.billing = billing;
        this.preferences = happyPreferences;
    }

    @Override
    public void onSave(Bundle outState) {
        // Unregistering keeps the @Subscribe handlers from firing while the presenter is saved;
        // onLoad registers again.
        bus.unregister(this);
        actionBar.unInitialize();
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Registration comes first so that bus events reach the @Subscribe methods below as soon
        // as the screen is set up.
        bus.register(this);
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        actionBar.setTitleText(getFragment().getString(R.string.new_sale_share_headline));
        actionBar.showDoneTextButton();
        if (getFragment()!= null)
            getFragment().setMainLayout(NewSaleFragment.MainLayout.NewSale);
        // Loading is asynchronous, and its result is applied in the continuation on the UI thread.
        getMyMarkets();
    }

    public void moveToPreviewScreen(String path){
        bus.post(new HappyFragmentManager.StartCameraPreviewEvent(path, HappyActivity.SellingType.SecondHand));
    }

    public GplusController getGplusController() {
        return gplusController;
    }

    public TextView getDoneButton(){
        return actionBar.getDoneTextButton();
    }

    public void getMyMarkets(){
        // Nothing is loaded for anonymous users; finalizeLogIn calls this again after a successful
        // login.
        if (User.isLoggedIn()) {
            MarketMember.getMyMarkets(User.me(), true).continueWith(new Continuation<List<MarketMember>, Object>() {
                @Override
                public Object then(Task<List<MarketMember>> marketMembersListTask) throws Exception {
                    // A faulted or cancelled lookup is ignored, so any earlier market list and
                    // adapter stay in place.
                    if (!marketMembersListTask.isFaulted() && !marketMembersListTask.isCancelled()) {
                        if (getFragment() != null) {
                            // A fresh list is built each time and null members are skipped; for
                            // example, three members with one null give two markets.
                            myMarkets = new ArrayList<>();
                            for (MarketMember marketMember : marketMembersListTask.getResult()) {
                                if (marketMember != null) {
                                    myMarkets.add(new BasicMarket(marketMember.getMarket()));
                                }
                            }
                            // The builder gets its own copy, so sorting myMarkets in setMarketList
                            // does not reorder the builder's list.
                            ItemSecondHandBuilder.getCurrentBuilder().setMarkets(new ArrayList<>(myMarkets));
                            if (myMarkets.isEmpty()) {
                                getFragment().getNetworksLayout().showMarketButton(false);
                            } else {
                                getFragment().getNetworksLayout().showMarketButton(true);
                            }
                            setMarketList();
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    public void onClickShare(){
        // Sharing starts only when the fragment reports that the required item data is filled in.
        if (getFragment() != null && getFragment().checkIfDataIsFilled()) {
            preShare();
        }
    }

    public void goHome(){
        bus.post(new HappyFragmentManager.StartHomeEvent());
    }


    @Subscribe()
    public void onNewSaleActionBarForward(ActionBarDoneTextButtonEvent event){
        // The selected markets are first copied into the builder, then the done button is handled
        // like a back press.
        checkMyMarketsState();
        getFragment().onBackPressed();
    }

    @Subscribe
    public void updateLocation(BaseLocationDialog.AddressSelectedEvent addressSelectedEvent) {
        if (getFragment()!= null)
        getFragment().setAddress(addressSelectedEvent.getAddress());
    }

    @Subscribe
    public void onExitWithoutSavingEvent(UnsavedDataDialog.UnsavedDataDialogConfirmEvent unsavedDataDialogConfirmEvent){
        // The in-progress item is cancelled on the builder before going home, so nothing unsaved
        // is kept.
        ItemSecondHandBuilder.getCurrentBuilder().cancel();
        bus.post(new HappyFragmentManager.StartHomeEvent());
    }

    /**
     * This method is using a mandatory API only from API21,(supports Lollipop). so we check first
     * if we support and if we do we run the custom sdk code.
     */

    @SuppressLint("NewApi")
    public void configureRadioButtons(RadioButton rb,boolean checked){
        if (Constants.SUPPORTS_LOLLIPOP) {
            // A single empty state set matches every view state, so the one color applies whether
            // the button is pressed, focused or idle.
            int[][] state = new int[][]{
                    new int[0],
            };
            if (getFragment()!= null) {
                int[] colorOn;
                // A checked button is tinted indigo and an unchecked one translucent gray.
                if (checked){
                    colorOn = new int[]{getFragment().getResources().getColor(R.color.happy_indigo_500)};
                }else{
                    colorOn = new int[]{getFragment().getResources().getColor(R.color.gray_900_with_50_alpha)};
                }

                ColorStateList myList = new ColorStateList(state, colorOn);
                rb.setButtonTintList(myList);

            }
        }
    }


    public void onClickLocation(){
        dialogManagerController.show(ChangeLocationDialog.create());
    }

    public void onClickDiscard(){
        dialogManagerController.show(UnsavedDataDialog.create());


    }

    private void setMarketList() {
        // Sorting uses BasicMarket's natural order. The adapter is created only on the first call,
        // with the list it was given; later calls reuse it and only reattach it to the list view.
        Collections.sort(myMarkets);
        if (getFragment() != null) {
            if (marketSelectorAdapter == null) {
                marketSelectorAdapter = new MarketSelectorAdapter(getFragment().getActivity(),
                        myMarkets);
            }
            getFragment().getMarketList().setAdapter(marketSelectorAdapter);
            // Copies whatever is currently selected in the adapter into the builder.
            checkMyMarketsState();
        }
    }

    public void showProgressDialog(){
        logInController.showProgressDialog();
    }

    // Check if there is markets to share to and the button text is accordingly
    public void checkMyMarketsState(){
        if (getFragment()!= null){
            // No adapter, a null selection or an empty selection all count as no markets: the
            // button is switched off and the builder's markets are set to null.
            if (marketSelectorAdapter == null || marketSelectorAdapter.getSelectedMarketList() == null ||
                    marketSelectorAdapter.getSelectedMarketList().isEmpty()) {
                getFragment().getNetworksLayout().setMarketButtonState(false);
                ItemSecondHandBuilder.getCurrentBuilder().setMarkets(null);
            }else{
                // A copy is stored, so later changes to the adapter's selection do not reach the
                // builder until this runs again.
                ItemSecondHandBuilder.getCurrentBuilder().setMarkets(new ArrayList<>(marketSelectorAdapter.getSelectedMarketList()));
                getFragment().getNetworksLayout().setMarketButtonState(true);
            }
        }
    }

    public void logIn(final SocialNetwork network) {
        // LogInController dismisses the progress dialog and handles the result. A cancelled login
        // only dismisses it and does not run the success handling.
        logInController.logInWithProgress(network, getFragment().getActivity()).onSuccess(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> loggedIn) throws Exception {
                // onSuccess skips this continuation for faulted or cancelled tasks; a false result
                // only clears the logging-in state and does not finalize the login.
                if (getFragment() != null) {
                    getFragment().setLoggingIn(false);
                    if (loggedIn.getResult()) {
                        finalizeLogIn(network);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    public void finalizeLogIn(final SocialNetwork logInNetwork) {
        if (getFragment() != null) {
            // Markets and profile fields are reloaded for the user who just logged in, then the
            // share and publish controls are shown.
            getMyMarkets();
            checkBasicDetails();
            getFragment().setShareButtonLayoutVisibility(true);
            getFragment().handlePublishButton(true);
            getFragment().setShareLabel(false);
            getFragment().hideAllSoftKeyboards();
            // The 240 ms delay gives the layout changes above time to settle before scrolling to
            // the bottom. Handler() binds to the calling thread's looper, which is the UI thread
            // when this is reached from logIn.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFragment().getScrollView().fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 240);
        }
    }

    public void checkBasicDetails(){
        String str = User.getCurrentUser().getUsername();
        // A username that is null, empty or the text null in any case counts as missing, and the
        // name field is shown.
        if (str== null || str.isEmpty() || str.equalsIgnoreCase("null")){
            if (getFragment()!= null)
                getFragment().showNameLayout();
        }
        str = User.getCurrentUser().getEmail();
        // A null email or one that fails MiscUtil.isValidEmail shows the email field. Both checks
        // can show their fields in the same call.
        if (str== null ||  !MiscUtil.isValidEmail(str)){
            if (getFragment()!= null)
                getFragment().showEmailLayout();
        }


    }



    public void preShare(){
        if (getFragment() != null) {
            // Anonymous users are sent to login first. Logged-in users with the Facebook toggle on
            // must pass the publish-permission check; everyone else shares directly.
            if (!User.isLoggedIn()) {
                bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.DontCare));
            }else{
                if (getFragment().getNetworksLayout().isFacebookState()){
                    checkForFacebookPublishPermissions();
                }else {
                    shareAfterCheck();
                }
            }
        }

    }

    public void shareAfterCheck(){
        // When the fragment has an email entry, it is saved on the user first, and sharing
        // continues in the save callback. The ParseException is not checked, so a failed save
        // still shares.
        if (getFragment() != null && getFragment().isEmail()) {
            User.me().setEmailWithUser(getFragment().getEmail()).saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    promoteAndShare();
                }
            });
        }else{
            promoteAndShare();
        }
    }

    private void promoteAndShare() {
        // Promotion is offered only while billing is connected; otherwise the item is shared
        // without a promotion offer.
        if (billing.isConnected()){
            startPromoteDialog();
        }else{
            share();
        }
    }

    public void showProgressDialogForPermissions(){

        // Posting to the main looper lets this method be called from any thread while the dialog
        // is still shown on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logInController.showProgressDialog(getFragment().getString(R.string.facebook_requesting_new_permissions));
            }
        });
    }

    public Billing getBulling(){
        return billing;
    }

    public FacebookController getFacebookController(){
        return facebookController;
    }

    public void hideProgressDialog(){
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logInController.dismissProgressDialog();
            }
        });
    }

    public void checkForFacebookPublishPermissions(){
        // The permissions request runs on a background thread through callInBackground and blocks
        // that thread with executeAndWait; the task itself always returns null.
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String permRequest = "me/permissions";

                GraphRequest.newGraphPathRequest( AccessToken.getCurrentAccessToken(),
                        permRequest,  new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {

                        try {
                            // The response's data array lists entries that each have a permission
                            // name and a status. The first publish_actions entry decides the
                            // outcome: granted continues to shareAfterCheck, and any other status
                            // asks the fragment for permission. A missing entry, a null array or a
                            // JSON error also asks for permission.
                            JSONArray dataArray = response.getJSONObject().getJSONArray("data");
                            if (dataArray != null){
                                for (int i = 0; i < dataArray.length(); i++) {
                                    if (dataArray.getJSONObject(i).getString("permission").equalsIgnoreCase("publish_actions")){
                                        if (dataArray.getJSONObject(i).getString("status").equalsIgnoreCase("granted")){
                                            shareAfterCheck();
                                        }else{
                                            ((NewSaleFragment)getFragment()).askForPermissionAndShare();
                                        }
                                        return;
                                    }
                                }
                                ((NewSaleFragment)getFragment()).askForPermissionAndShare();
                            }else{
                                ((NewSaleFragment)getFragment()).askForPermissionAndShare();
                            }

                        } catch (JSONException e) {
                            ((NewSaleFragment)getFragment()).askForPermissionAndShare();
                        }
                    }
                }).executeAndWait();
                return null;

            }
        } );
    }

    public void startPromoteDialog(){
        if (getFragment() != null){
            // The billing query is started on the UI thread. Its continueWith is given no
            // executor, unlike the other callbacks in this class.
            getFragment().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    billing.getPromoteItems().continueWith(new Continuation<List<SkuDetails>, Object>() {
                        @Override
                        public Object then(Task<List<SkuDetails>> task) throws Exception {
                            // A failed price lookup still shares the item, only without a
                            // promotion offer.
                            if (task.isFaulted()) {
                                Timber.e(task.getError(), "getPromoteItemsFailed");
                                share();
                            } else {
                                // Each SKU is mapped to its display price, so three SKUs give
                                // three entries; a repeated SKU keeps the last price.
                                final HashMap<String, String> promotionItems = new HashMap<>();
                                for (final SkuDetails item : task.getResult()) {
                                    promotionItems.put(item.getSku(), item.getPrice());
                                }
                                dialogManagerController.show(PromoteDialog.create(promotionItems,false));
                            }
                            return null;
                        }
                    });
                }
            });
        }
    }

    @Subscribe
    public void onPromoteDialogDismiss(PromoteDialog.PromoteDialogDismissedEvent onPromoteDialogDismissEvent){
        // Dismissing the promotion dialog goes straight on to sharing.
        share();
    }

    @Subscribe
    public void onPromoteItemSelected(final PromoteDialog.PromoteItemSelectedEvent event) {
        if (getFragment() != null) {
            // The progress dialog stays up through the whole purchase and is dismissed in the
            // final continuation.
            final HappyProgressDialog progressDialog = HappyProgressDialog.show(getFragment().getActivity());
            progressDialog.show();
            // Buy, then consume: onSuccessTask runs consume only if the buy succeeded, so a failed
            // or cancelled buy passes straight through to the continueWith below.
            billing.buy(getFragment().getActivity(), event.getSku())
                    .onSuccessTask(new Continuation<Purchase, Task<Purchase>>() {
                        @Override
                        public Task<Purchase> then(Task<Purchase> task) throws Exception {
                            return billing.consume(task.getResult());
                        }
                    }).continueWith(new Continuation<Purchase, Object>() {
                @Override
                public Object then(Task<Purchase> task) throws Exception {
                    // Every outcome, whether faulted, cancelled or successful, ends by dismissing
                    // the dialog and calling share, so the item is published even when no
                    // promotion was bought.
                    if (task.isFaulted()) {
                        Timber.e(task.getError(), "failed to buy an item");
                    } else if (!task.isCancelled()) {
                        String sku = task.getResult().getSku();
                        if (getFragment() != null) {
                            ItemSecondHandBuilder builder = getFragment().getItemSecondHandBuilder();
                            // The SKU sets the promotion length. An unmatched SKU leaves the
                            // builder's length unchanged but is still reported to analytics.
                            switch (sku) {
                                case "promote_for_a_day":
                                    builder.setPromotionLength(Promotion.Length.Day);
                                    break;
                                case "promote_for_three_days":
                                    builder.setPromotionLength(Promotion.Length.ThreeDays);
                                    break;
                                case "promote_for_a_week":
                                    builder.setPromotionLength(Promotion.Length.Week);
                                    break;
                            }
                            Map<String, Object> props = new HashMap<>();
                            props.put("sku",sku);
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

    public void share() {
        if (getFragment() != null) {
            getFragment().setMainLayout(NewSaleFragment.MainLayout.LoadingBar);
            bus.post(new ItemPublishedEvent());
            // The first share records setFirstItemSold, and every later share calls
            // setMoreThenTwoSales instead.
            if (preferences.getFirstItemSold()){
                preferences.setMoreThenTwoSales();
            }else{
                preferences.setFirstItemSold();
            }
            // The network flags and the story are copied onto the builder before build() runs.
            getFragment().getItemSecondHandBuilder().setShareToTwitter(getFragment().getNetworksLayout().isTwitterState());
            getFragment().getItemSecondHandBuilder().setShareToGplus(getFragment().getNetworksLayout().isgPlusState());
            getFragment().getItemSecondHandBuilder().setStory(getFragment().getStory());
            getFragment().getItemSecondHandBuilder().build();
            Map<String, Object> props = new HashMap<>();
            // The Facebook opt-out is applied to the builder after build(), and the Facebook
            // analytics property is recorded only when opting out.
            if (dontPostTofacebook != null && dontPostTofacebook)     {
                props.put("Share to Facebook", false);
                getFragment().getItemSecondHandBuilder().setShareToFacebook(false);
            }
            props.put("Share to Twitter", getFragment().getNetworksLayout().isTwitterState());
            props.put("Share to Google Plus", getFragment().getNetworksLayout().isgPlusState());
            // Publish To Markets is true when the builder holds at least one market.
            props.put("Publish To Markets",getFragment().getItemSecondHandBuilder().getMarkets().size() >
                    0);
            props.put("type", "SecondHand");
            MixPanelHandler.postEvent(MixPanelHandler.SHARE_ITEM_PUBLISHED, props);
            // Reports the publish as a repeatable conversion with a value of 1.0.
            AdWordsConversionReporter.reportWithConversionId(getFragment().getActivity(),
                    "CONVERSION_ID", "CONVERSION_LABEL", "1.000000", true);
            Toast.makeText(getFragment().getActivity(), R.string.start_share_toast, Toast
                    .LENGTH_SHORT).show();
            // This screen's fragments are popped before the bus events open the main screen and
            // then home.
            if (getFragment() != null) {
                ((HappyActivity)getFragment().getActivity()).popFragments();
            }
            bus.post(new HappyFragmentManager.StartMainScreenEvent());
            bus.post(new HappyFragmentManager.StartHomeEvent());
        }
    }
}
