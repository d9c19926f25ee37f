/*
 * Runs the final step of publishing a second-hand item. The user writes or swipes through a sale
 * story, confirms a contact email, toggles social networks and markets, and then publishes.
 * onCreateView binds views and listeners, onActivityCreated loads the story arrays and the touch
 * handling, and onResume registers on the bus and picks up the current ItemSecondHandBuilder,
 * which every story, email, market and share step writes into. Publishing runs preShare, then an
 * optional Facebook permission check, then an optional promotion purchase, then share, which
 * builds the item, reports analytics and returns home. Bus events arrive only between onResume and
 * onPause.
 */
package com.aldelia.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.HappyProgressDialog;
import com.aldelia.dialogs.OngoingStoryDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.events.ItemPublishedEvent;
import com.aldelia.presenters.SharePresenter;
import com.aldelia.util.Anim;
import com.aldelia.util.DefaultAnimationListener;
import com.aldelia.util.DefaultAnimatorListener;
import com.aldelia.util.IntentSource;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.SocialNetwork;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.billing.Billing;
import com.aldelia.util.billing.Purchase;
import com.aldelia.util.billing.SkuDetails;
import com.aldelia.util.markets.BasicMarket;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.aldelia.widgets.NetworkButtonsShareLayout;
import com.parse.ParseException;
import com.parse.SaveCallback;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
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

/**
 * The fragment handles the back button and the network-button callbacks itself, so the activity
 * and NetworkButtonsShareLayout both call into it directly.
 */
public class ShareFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener, NetworkButtonsShareLayout.NetworkButtonsCallback {
    public static final String TAG = ShareFragment.class.getSimpleName();

    /**
     * A story longer than this, meaning 16 characters or more, counts as the user's own text, so
     * pressing auto-story asks before replacing it.
     */
    private static final int NUMBER_OF_MINIMUM_CHARS_FOR_VALID_STORY = 15;

    /**
     * These are the only two values setMarketLayoutType acts on. Any other value leaves the market
     * row unchanged.
     */
    private static final int SHARE_TO_MARKETS_SELECTED = 1;
    private static final int SHARE_TO_MARKETS_UNSELECTED = 0;

    @Bind(R.id.new_sale_story_dummy_view) LinearLayout mDummyView;
    @Bind(R.id.new_sale_story_edit) EditText mStoryEdit;
    @Bind(R.id.new_sale_story_view) TextView mStoryView;
    @Bind(R.id.title_bar_language_picker) TextView mLanguagePicker;

    @Bind(R.id.markets_window_container) ListView marketList;
    @Bind(R.id.new_sale_share_auto_story) TextView shareAutoStory;
    @Bind(R.id.share_main_layout) LinearLayout scrollViewContainer;
    @Bind(R.id.network_layout) NetworkButtonsShareLayout networksLayout;
    @Bind(R.id.new_sale_share_contact_info_text) EditText emailField;
    @Bind(R.id.new_sale_share_contact_info_email_icon) ImageView emailIcon;
    @Bind(R.id.contact_info_layout) RelativeLayout emailLayout;
    @Bind(R.id.main_layout) FrameLayout mainContainer;
    @Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout loadingBarLayout;
    @Bind(R.id.market_share_layout) LinearLayout marketShareLayout;
    @Bind(R.id.share_to_markets_icon) ImageView marketShareIcon;
    @Bind(R.id.share_to_market_text) TextView marketShareText;
    @Bind(R.id.publish_your_markets) TextView shareToMarketsLable;
    @Bind(R.id.sliding_layout) SlidingUpPanelLayout slidingUpPanelLayout;
    @Bind(R.id.share_main_layout_scroll_view) EdgeEffectScrollView mainLayout;
    @Bind(R.id.tool_bar) Toolbar toolbar;

    /**
     * Set in onResume from ItemSecondHandBuilder.getCurrentBuilder(). The story, email, market and
     * share methods all write to it and expect onResume to have found one.
     */
    private ItemSecondHandBuilder itemSecondHandBuilder;
    /**
     * Story templates per language, loaded in onActivityCreated. The swipe methods keep
     * mStoryNumber in the range 0 to 6 and overwrite the current slot with the user's edit before
     * moving, so each array needs at least seven entries.
     */
    private String[] mStoryArray;
    private String[] mStoryArraySpanish;
    private String[] mStoryArrayHebrew;
    private int mStoryNumber;
    /**
     * Set in onActivityCreated. Keyboard helpers and the touch handlers use it, so they depend on
     * that method having run.
     */
    private InputMethodManager imm=null;
    /**
     * True while the Facebook permission request is in progress. onResume uses it to show the
     * progress dialog again after the fragment returns to the screen.
     */
    private boolean loggingIn = false;
    private List<BasicMarket> myMarkets;
    /**
     * Created in onCreateView by initPopupWindow and shown by onClickLanguagePicker.
     */
    private PopupWindow popupWindow = null;
    /**
     * Created on the first setMarketList call and reused afterwards. handleMarketDoneButton reads
     * the user's selection from it.
     */
    private MarketSelectorAdapter marketSelectorAdapter;

    /**
     * These fields are filled through ShareFragment$$InjectAdapter. presenter also provides the
     * action-bar done button used as the publish button.
     */
    @Inject SharePresenter presenter;
    @Inject HappyBus bus;
    @Inject Billing billing;
    @Inject HappyPreferences preferences;
    @Inject FacebookController facebookController;
    @Inject GplusController gplusController;
    @Inject LogInController logInController;
    @Inject DialogManagerController dialogManagerController;
    @Inject SoftKeyboard softKeyboard;

    public static ShareFragment create(){
        return new ShareFragment();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_new_sale_share, container, false);
        ButterKnife.bind(this, view);

        // Markets are loaded only for signed-in users. finalizeLogIn calls getMyMarkets again
        // after a successful login.
        if(User.isLoggedIn()) {
            getMyMarkets();
        }
        // A tap on the story text switches to editing, and a horizontal swipe moves to another
        // template; see StorySwipeDetector.
        StorySwipeDetector moveToEditModeListener = new StorySwipeDetector();
        mStoryView.setOnTouchListener(moveToEditModeListener);
        mStoryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEditStoryMode();
            }});
        // Restores a story already saved in the item builder, so coming back to this screen shows
        // the earlier text in both the display view and the edit field.
        if(ItemSecondHandBuilder.getCurrentBuilder()!=null){
            String story = ItemSecondHandBuilder.getCurrentBuilder().getStory();
            if (story != null) {
                mStoryEdit.setText(story);
                mStoryView.setText(story);
            }
        }

        emailField.setOnEditorActionListener(emailEditorActionListener);

        // Passes each network's current sign-in state to the button row.
        networksLayout.setNetworkButtons(User.isLoggedInToFacebook(), User.isLoggedInToGplus(), User.isLoggedInToTwitter());

        // On landscape tablets the scroll view is narrowed to four fifths of the screen width. The
        // division happens first, so a width of 1283 px gives 1283/5 = 256, then 256*4 = 1024 px.
        if(MiscUtil.screenOrientation()==Configuration.ORIENTATION_LANDSCAPE&&MiscUtil.isTablet()){
            ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
            layoutParams.width = MiscUtil.screenSize().x/5*4;
            mainLayout.setLayoutParams(layoutParams);
        }
        // The language popup is built now because the picker's click handler only shows it and
        // assumes it exists.
        initPopupWindow(container);

        loadingBarLayout.setVisibility(View.GONE);

        // While the market panel is expanded, a tap on the content collapses it and the scroll
        // view swallows touches so it cannot scroll underneath. Collapsing the panel undoes both.
        slidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
                //Nothing to do here...
            }

            @Override
            public void onPanelCollapsed(View view) {
                scrollViewContainer.setBackgroundResource(R.color.transparent);
                scrollViewContainer.setOnClickListener(null);
                // Returning false hands touches back to the scroll view, so scrolling works again
                // once the panel is collapsed.
                mainLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //Nothing to do here...
                        return false;
                    }
                });
            }

            @Override
            public void onPanelExpanded(View view) {
                scrollViewContainer.setBackgroundResource(android.R.drawable.list_selector_background);
                scrollViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                });
                mainLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return true;
                    }
                });
            }

            @Override
            public void onPanelAnchored(View view) {

            }

            @Override
            public void onPanelHidden(View view) {
                mainLayout.setClickable(false);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before the parent's teardown clears every bound view field together with the
        // view.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The keyboard stays hidden when the screen opens, even if a text field gets focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        hideAllSoftKeyboards();
        mLanguagePicker.setVisibility(View.VISIBLE);

        // A touch-down anywhere on the content ends editing. It copies the edit text into the
        // display view and the builder, shows the read-only view and moves focus to the dummy
        // view. It returns true for every event, so the container consumes all touches.
        scrollViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch(action)
                {
                    case  MotionEvent.ACTION_DOWN:
                        String story=mStoryEdit.getText().toString();
                        if(mStoryEdit.getVisibility()==View.VISIBLE && imm.isActive()){
                            hideAllSoftKeyboards();
                        }
                        mStoryView.setText(story);
                        itemSecondHandBuilder.setStory(story);
                        mStoryView.setVisibility(View.VISIBLE);
                        mStoryEdit.setVisibility(View.GONE);
                        mDummyView.requestFocus();
                }
                return true;
            }
        });

        networksLayout.setCallbacks(this);

        mDummyView.requestFocus();
        // Swiping starts from the first template in each language array.
        mStoryNumber=0;
        mStoryArray=getResources().getStringArray(R.array.stories);
        mStoryArraySpanish=getResources().getStringArray(R.array.spanish_stories);
        mStoryArrayHebrew=getResources().getStringArray(R.array.hebrew_stories);
        mDummyView.requestFocus();
        // true means the publish button's visibility is set without the slide-in animation on
        // first display.
        chooseVisibilityForPublishButton(true);

        MiscUtil.setupLayoutAnimations(scrollViewContainer, true);
    }

    /**
     * Posted when the user confirms clearing in OngoingStoryDialog. The edit field is emptied
     * first, so onClickAutoStory sees a 0-character story, which is not above 15, and generates a
     * default story instead of showing the dialog again.
     */
    @Subscribe public void onClearStoryEvent(OngoingStoryDialog.ClearUserStoryEvent event) {
        mStoryEdit.setText("");
        onClickAutoStory(null);
    }

    /**
     * Adds onto HappyActivity's graph, so ShareFragment's injections resolve against the bindings
     * the activity already provides.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = ShareFragment.class
    )
    public static class Module{}

    @SuppressWarnings("unused")
    @Subscribe public void onClickTitleBarDone(final NewSaleActionBar.ActionBarDoneClickEvent event) {
        final ImageButton publishButton = presenter.getDoneButton();
        if(publishButton!=null) {
            final Animation bounceOut = new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f, (float) (0.5 * publishButton.getWidth()), (float) (0.5 * publishButton.getHeight()));
            bounceOut.setDuration(200);
            bounceOut.setInterpolator(new BounceInterpolator());
            bounceOut.setAnimationListener(new DefaultAnimationListener() {
                @Override public void onAnimationEnd(Animation animation) {
                    preShare();
                }
            });

            Animation bounceIn = new ScaleAnimation(1.0f, 0.75f, 1.0f, 0.75f, (float) (0.5 * publishButton.getWidth()), (float) (0.5 * publishButton.getHeight()));
            bounceIn.setDuration(200);
            bounceIn.setInterpolator(new BounceInterpolator());
            bounceIn.setAnimationListener(new DefaultAnimationListener() {
                @Override public void onAnimationEnd(Animation animation) {
                    publishButton.startAnimation(bounceOut);
                }
            });
            publishButton.startAnimation(bounceIn);
        }
    }

    /**
     * Returns a new Module on each call.
     */
    @Override Object getModule() {
        return new Module();
    }

    @Override FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override public void onResume() {
        super.onResume();
        // A permission request that started before the fragment left the screen is still in
        // progress, so its progress dialog is shown again.
        if(loggingIn)
            logInController.showProgressDialog();
        // Registration here pairs with the unregister in onPause, so the @Subscribe handlers run
        // only while the fragment is resumed.
        bus.register(this);
        itemSecondHandBuilder=ItemSecondHandBuilder.getCurrentBuilder();

        // With no item in progress there is nothing to publish, so the app goes home and the rest
        // of the resume setup is skipped.
        if (itemSecondHandBuilder == null) {
            Timber.i("ItemBuilder is null");
            bus.post(new HappyFragmentManager.StartHomeEvent());
        } else {
            // A builder without an email takes the signed-in account's email.
            if (User.isLoggedIn() && TextUtils.isEmpty(itemSecondHandBuilder.getEmail()))
                itemSecondHandBuilder.setEmail(User.me().getEmail());

            itemSecondHandBuilder.setActivityTag(TAG);

            if (imm.isActive())
                hideAllSoftKeyboards();
            setupEmailLayout();
            handleNetworksLayout();
        }
    }

    /**
     * The network toggles are shown only to signed-in users.
     */
    private void handleNetworksLayout() {
        if(!User.isLoggedIn())
            networksLayout.setVisibility(View.GONE);
        else
            networksLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The button label doubles as the state. The auto_story label means generate, and anything
     * else means clear. The language is chosen by comparing the picker text with the language
     * string resources. If none matches, no story is written, but the label still switches to the
     * clear text.
     */
    @OnClick(R.id.new_sale_share_auto_story)
    public void onClickAutoStory(View v) {
        String buttonTitle = shareAutoStory.getText().toString();
        if(buttonTitle.equalsIgnoreCase(getResources().getString(R.string.auto_story))) {
            // For example, a 16-character story opens the confirmation dialog, while a
            // 15-character one is replaced straight away.
            if (mStoryEdit.getText().toString().length() > NUMBER_OF_MINIMUM_CHARS_FOR_VALID_STORY) {
                dialogManagerController.show(OngoingStoryDialog.create());
            } else {
                if (mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hebrew))) {
                    handleDefaultStoryHebrew();
                } else if (mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString((R.string.english)))) {
                    handleDefaultStoryEnglish();
                } else if (mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.spanish))) {
                    handleDefaultStorySpanish();
                }
                shareAutoStory.setText(getResources().getString(R.string.auto_story_clear));
            }
        }else{
            // The clear path empties both views and the builder's story, and puts the button back
            // to generating.
            mStoryEdit.setText("");
            mStoryView.setText("");
            itemSecondHandBuilder.clearStory();
            shareAutoStory.setText(getResources().getString(R.string.auto_story));
        }
    }

    /**
     * Signed-out users lose the publish button. If it is showing, it slides off to the right over
     * 240 ms and becomes INVISIBLE only when the slide ends. Signed-in users get it back, with a
     * slide-in from the right edge unless onCreate is true.
     */
    private void chooseVisibilityForPublishButton(boolean onCreate){
            final ImageButton publishButton = presenter.getDoneButton();
            if(publishButton != null){
                if (!User.isLoggedIn()) {
                    if (publishButton.getVisibility() == View.VISIBLE) {
                        AnimatorSet animatorSet = Anim.moveViewOutToTheRightOfTheScreen(publishButton, MiscUtil.screenSize().x, 240);
                        animatorSet.addListener(new DefaultAnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                publishButton.setVisibility(View.INVISIBLE);
                            }
                        });
                        animatorSet.start();
                    } else
                        publishButton.setVisibility(View.INVISIBLE);
                } else {
                    if (publishButton.getVisibility() == View.INVISIBLE) {
                        publishButton.setVisibility(View.VISIBLE);
                        if(!onCreate) {
                            AnimatorSet animatorSet = moveShareButtonInScreen(publishButton);
                            animatorSet.start();
                        }
                    } else
                        publishButton.setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * The button slides in only when it is currently INVISIBLE, so calling this method again while
     * the button is visible does nothing.
     */
    private void handlePublishButton(){
        ImageButton publishButton= presenter.getDoneButton();
        if(publishButton!=null){
            if(publishButton.getVisibility()==View.INVISIBLE){
                publishButton.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = moveShareButtonInScreen(publishButton);
                animatorSet.start();
            }
        }
    }

    /**
     * A price of 0 with no best-offer flag uses the giving-away wording with " for free" after the
     * title. Anything else uses the selling parts. For example, title "Bike" at price 50 gives
     * partA + " Bike" + partB.
     */
    private void handleDefaultStoryEnglish(){
        mLanguagePicker.setText(getString(R.string.english));
        String name = itemSecondHandBuilder.getTitle();
        String defaultStory;

        if(itemSecondHandBuilder.getPrice()==0.0 && !itemSecondHandBuilder.getBestOffer()) {
            defaultStory = getString(R.string.publish_giving_away_english) + " "
                    + name + " for free"
                    + getString(R.string.publish_partB_english);

        } else {
            defaultStory = getString(R.string.publish_partA_english) + " "
                    + name + getString(R.string.publish_partB_english);
        }

        mStoryEdit.setText(defaultStory);
        mStoryView.setText(defaultStory);
        itemSecondHandBuilder.setStory(defaultStory);

    }

    /**
     * A price of 0 picks the best-offer or the giving-away opening, and both end with the
     * giving-away second part. Any other price uses the selling pair. In every case the title is
     * followed by ". ".
     */
    private void handleDefaultStoryHebrew(){
        String hebrew = getResources().getString(R.string.hebrew) ;
        mLanguagePicker.setText(hebrew);
        String name = itemSecondHandBuilder.getTitle();
        String defaultStory;

        if(itemSecondHandBuilder.getPrice()==0.0) {
            if(itemSecondHandBuilder.getBestOffer()) {
                defaultStory = getString(R.string.publish_partA_best_offer_hebrew) + " " +
                        name + ". " + getString(R.string.publish_partB_giving_away_hebrew);
            } else {
                defaultStory = getString(R.string.publish_partA_giving_away_hebrew) + " " +
                        name + ". " + getString(R.string.publish_partB_giving_away_hebrew);
            }
        } else {
            defaultStory = getString(R.string.publish_partA_selling_hebrew) + " " +
                    name + ". " + getString(R.string.publish_partB_selling_hebrew);
        }

        mStoryEdit.setText(defaultStory);
        mStoryView.setText(defaultStory);
        itemSecondHandBuilder.setStory(defaultStory);

    }

    /**
     * Sorts myMarkets in place, so BasicMarket must be Comparable. The adapter is created only on
     * the first call.
     */
    private void setMarketList() {
        Collections.sort(myMarkets);

        if (marketSelectorAdapter == null) {
            marketSelectorAdapter = new MarketSelectorAdapter(getActivity(), myMarkets);
        }

        marketList.setAdapter(marketSelectorAdapter);
    }

    /**
     * A price of 0 gives the giving-away text with " gratis" after the title. Unlike English and
     * Hebrew, the best-offer flag is not checked.
     */
    private void handleDefaultStorySpanish(){
        String partA = getResources().getString(R.string.publish_partA_spanish);
        String partB = getResources().getString(R.string.publish_partB_spanish);
        String giving_away = getResources().getString(R.string.publish_giving_away_spanish);
        String spanish = getResources().getString(R.string.spanish) ;
        mLanguagePicker.setText(spanish);
        String name = itemSecondHandBuilder.getTitle();
        String defaultStory;

        if(itemSecondHandBuilder.getPrice()==0.0) { defaultStory=giving_away+" "+name+" gratis"+partB;}
        else {defaultStory=partA+" "+name+partB;}
        mStoryEdit.setText(defaultStory);
        mStoryView.setText(defaultStory);
        itemSecondHandBuilder.setStory(defaultStory);

    }

    /**
     * Swaps the read-only view for the edit field and opens the keyboard on it. This relies on
     * imm, which is set in onActivityCreated.
     */
    private void handleEditStoryMode(){
        mStoryView.setVisibility(View.GONE);
        mStoryEdit.setVisibility(View.VISIBLE);

        mStoryEdit.setScroller(new Scroller(getActivity()));
        mStoryEdit.setVerticalScrollBarEnabled(true);
        mStoryEdit.requestFocus();
        imm.showSoftInput(mStoryEdit, 0);
    }

    /**
     * Checks run in this order. Signed-out users are sent to login. An invalid email shows a toast
     * and records an analytics event. If the Facebook toggle is on, publish permission is checked
     * first. Otherwise the share goes ahead.
     */
    private void preShare() {
        if (!User.isLoggedIn()) {
            bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.DontCare));
        } else if (!MiscUtil.isValidEmail(emailField.getText().toString())) {
            MixPanelHandler.postEvent(MixPanelHandler.SHARE_CONTACT_INFO_REQUESTED);
            showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);

        } else {
            if(networksLayout.isFacebookState())
                checkForFacebookPublishPermissions();
            else
                shareAfterCheck();
        }
    }

    private void showProgressDialogForPermissions() {
        // Posting to the main looper lets these dialog helpers be called from the background
        // callback of the permission request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                logInController.showProgressDialog(getString(R.string.facebook_requesting_new_permissions));
            }
        });
    }

    private void hideProgressDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                logInController.dismissProgressDialog();
            }
        });
    }

    /**
     * Marks the login as in progress, shows the dialog and asks Facebook for publish permission.
     * The ParseException in the callback is not inspected. When the callback runs, the flow
     * continues as if Facebook were off: with billing connected it sets noFacebook and opens the
     * promotion dialog, and without billing it calls share(true).
     */
    public void askForPermissionAndShare(){
        loggingIn = true;
        showProgressDialogForPermissions();
        facebookController.extendPublishPermissions(getActivity(), new SaveCallback() {
            @Override
            public void done(ParseException e) {
            loggingIn = false;
            hideProgressDialog();
            if(billing.isConnected()) {
                noFacebook = true;
                startPromoteDialog();
            } else {
                share(true);
            }
        }
    });
    }

    public void checkForFacebookPublishPermissions(){
        // Runs the Graph request for "me/permissions" on a background thread and blocks with
        // executeAndWait. The Task's own result is always null and unused.
        Task.callInBackground(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                String myPermissions = "me/permissions";
                GraphRequest permRequest = GraphRequest.newGraphPathRequest(
                        AccessToken.getCurrentAccessToken(),
                        myPermissions,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                try {
                                    JSONArray graphData = response.getJSONObject().getJSONArray("data");
                                    if (graphData != null) {
                                        for (int i = 0; i < graphData.length(); ++i) {
                                            // The first publish_actions entry decides the outcome.
                                            // A status of granted shares straight away, and any
                                            // other status asks for permission. A missing entry,
                                            // missing data or a JSON error also leads to asking.
                                            if (graphData.getJSONObject(i).getString("permission").equalsIgnoreCase("publish_actions")) {
                                                if (graphData.getJSONObject(i).getString("status").equalsIgnoreCase("granted")) {
                                                    shareAfterCheck();
                                                } else {
                                                    askForPermissionAndShare();
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    askForPermissionAndShare();
                                }catch (JSONException jsonException){
                                    askForPermissionAndShare();
                                }
                            }
                        });
                permRequest.executeAndWait();
                return null;
            }
        });
    }

    /**
     * With billing connected, the user is offered a paid promotion before sharing. Otherwise the
     * item is shared with the Facebook toggle as it stands.
     */
    public void shareAfterCheck(){
        if(billing.isConnected()) {
            startPromoteDialog();
        } else {
            share(false);
        }
    }

    private void startPromoteDialog() {
        // Posted to the main looper because callers may be on the permission request's background
        // thread. If loading the promotion items fails, the item is shared without a promotion.
        // Otherwise a map from SKU to price feeds PromoteDialog.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
        billing.getPromoteItems().continueWith(new Continuation<List<SkuDetails>, Object>() {
            @Override public Object then(Task<List<SkuDetails>> task) throws Exception {
                if (task.isFaulted()) {
                    Timber.e(task.getError(), "getPromoteItemsFailed");
                    share(false);
                } else {
                    HashMap<String, String> items = new HashMap<>();
                    for (SkuDetails skuDetails : task.getResult()) {
                        items.put(skuDetails.getSku(), skuDetails.getPrice());
                    }
                    dialogManagerController.show(PromoteDialog.create(items, false));
                }
                return null;
            }
        });
            }
        });
    }

    /**
     * Closing the promotion dialog without buying still publishes, and keeps the current
     * noFacebook value.
     */
    @SuppressWarnings("unused") @Subscribe public void onPromoteDialogDismiss(PromoteDialog.PromoteDialogDismissedEvent event) {
        share(noFacebook);
    }

    /**
     * The purchase is consumed only if the buy succeeds. The final step always dismisses the
     * progress dialog and shares, whether the purchase failed, was cancelled or went through. An
     * SKU not listed in the switch leaves the promotion length unchanged but is still reported.
     */
    @SuppressWarnings("unused") @Subscribe public void onPromoteItemSelected(PromoteDialog.PromoteItemSelectedEvent event) {
        final HappyProgressDialog progressDialog = HappyProgressDialog.show(getActivity());
        progressDialog.show();

        billing.buy(getActivity(), event.getSku()).onSuccessTask(new Continuation<Purchase, Task<Purchase>>() {
            @Override public Task<Purchase> then(Task<Purchase> task) throws Exception {
                return billing.consume(task.getResult());
            }
        }).continueWith(new Continuation<Purchase, Object>() {
            @Override public Object then(Task<Purchase> task) throws Exception {
                if (task.isFaulted()) {
                    Timber.e(task.getError(), "failed to buy an item");
                } else if(!task.isCancelled()) {
                    String sku = task.getResult().getSku();
                    switch (sku){
                        case "promote_for_a_day":
                            itemSecondHandBuilder.setPromotionLength(Promotion.Length.Day);
                            break;
                        case "promote_for_three_days":
                            itemSecondHandBuilder.setPromotionLength(Promotion.Length.ThreeDays);
                            break;
                        case "promote_for_a_week":
                            itemSecondHandBuilder.setPromotionLength(Promotion.Length.Week);
                            break;
                    }
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("sku", sku);
                    MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_CONFIRMED, properties);
                }
                progressDialog.dismiss();
                share(noFacebook);
                return null;
            }
        });
    }

    /**
     * Set to true only on askForPermissionAndShare's promotion path, and read by the two
     * promotion-dialog handlers when they call share.
     */
    boolean noFacebook = false;

    private void share(final boolean noFacebook) {
        // The item-published event is posted before the builder is filled and built.
        bus.post(new ItemPublishedEvent());

        // Counts sales in preferences. The first share sets the first-item flag, and every share
        // after that sets the more-than-two flag.
        if (preferences.getFirstItemSold()) {
            preferences.setMoreThenTwoSales();
        } else {
            preferences.setFirstItemSold();
        }
        //share to social network
        itemSecondHandBuilder.setShareToTwitter(networksLayout.isTwitterState());
        // The Twitter and Google+ choices come straight from the toggle state. The Facebook choice
        // is decided after the build, depending on noFacebook.
        itemSecondHandBuilder.setShareToGplus(networksLayout.isgPlusState());

        // The story is read from the edit field, which the commit handlers keep in sync with the
        // displayed text.
        itemSecondHandBuilder.setStory(mStoryEdit.getText().toString());
        // preShare checked this address; the service saves it on the user.
        itemSecondHandBuilder.setEmail(emailField.getText().toString());

        //save item
        itemSecondHandBuilder.build();

        Map<String, Object> properties = new HashMap<>();

        // When noFacebook is set, the Facebook toggle is overridden to false, both in the builder
        // and in the analytics properties.
        if (noFacebook) {
            properties.put("Share to Facebook", false);
            itemSecondHandBuilder.setShareToFacebook(false);
        } else {
            itemSecondHandBuilder.setShareToFacebook(networksLayout.isFacebookState());
            properties.put("Share to Facebook", networksLayout.isFacebookState());
        }

        properties.put("Share to Twitter", networksLayout.isTwitterState());
        properties.put("Share to Google Plus", networksLayout.isgPlusState());
        // Records whether at least one market was attached to the item.
        properties.put("Publish To Markets", itemSecondHandBuilder.getMarkets().size() > 0);
        MixPanelHandler.postEvent(MixPanelHandler.SHARE_ITEM_PUBLISHED, properties);

// insert Ad words code
        AdWordsConversionReporter.reportWithConversionId(getActivity(), "ADWORDS_CONVERSION_ID", "ADWORDS_CONVERSION_LABEL", "1.000000", true);

        // The toast tells the user that sharing has started, since the screen closes immediately
        // afterwards.
        Toast.makeText(getActivity(), R.string.start_share_toast, Toast.LENGTH_SHORT).show();

        ((HappyActivity) getActivity()).popFragments();
        // After the fragments are popped, the main screen and then home are requested through the
        // bus.
        bus.post(new HappyFragmentManager.StartMainScreenEvent());
        bus.post(new HappyFragmentManager.StartHomeEvent());
    }

    @OnClick({R.id.new_sale_share_language_icon,R.id.title_bar_language_picker})
    public void onClickLanguagePicker(View v) {
        // The popup opens only while the fragment is resumed, as a drop-down anchored to the
        // picker and shifted 60 px left and 80 px up.
        if(isResumed())
            popupWindow.showAsDropDown(mLanguagePicker, -60, -80);
    }

    /**
     * The popup is focusable and touchable outside and has a background, so a tap outside it
     * dismisses it. Each option is tagged with a fixed English name that onMenuItemClick switches
     * on, whatever text the option displays.
     */
    private void initPopupWindow(ViewGroup container){
        Context context  = getActivity().getApplicationContext();
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_language, container, false);

        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_background));

        TextView tvEnglish = (TextView) popupView.findViewById(R.id.popup_window_language_english);
        TextView tvHebrew = (TextView) popupView.findViewById(R.id.popup_window_language_hebrew);
        TextView tvSpanish = (TextView) popupView.findViewById(R.id.popup_window_language_spanish);

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The chosen language is applied before the popup closes. The tag string is the
                // key that onMenuItemClick expects.
                ShareFragment.this.onMenuItemClick(v.getTag().toString());
                popupWindow.dismiss();
            }
        };

        tvEnglish.setTag("English");
        tvEnglish.setOnClickListener(onClickListener);
        tvHebrew.setTag("Hebrew");
        tvHebrew.setOnClickListener(onClickListener);
        tvSpanish.setTag("Spanish");
        tvSpanish.setOnClickListener(onClickListener);
    }

    /**
     * If a generated story is showing, meaning the button reads the clear label, the story is
     * regenerated in the chosen language. Otherwise only the picker label changes. An unknown name
     * returns false and changes nothing; the three known names return true.
     */
    public boolean onMenuItemClick(String item) {
        String language = shareAutoStory.getText().toString();
        boolean success = true;
        if (language.equalsIgnoreCase(getResources().getString(R.string.auto_story_clear))) {
            switch (item) {
                case "Hebrew":
                    handleDefaultStoryHebrew();
                    break;
                case "English":
                    handleDefaultStoryEnglish();
                    break;
                case "Spanish":
                    handleDefaultStorySpanish();
                    break;
                default:
                    success=false;
            }
        }
        else{
            switch (item) {
                case "Hebrew":
                    mLanguagePicker.setText(getResources().getString(R.string.hebrew));
                    break;
                case "English":
                    mLanguagePicker.setText(getResources().getString(R.string.english));
                    break;
                case "Spanish":
                    mLanguagePicker.setText(getResources().getString(R.string.spanish));
                    break;
                default:
                    success=false;
            }
        }

        return success;
    }

    @OnClick(R.id.new_sale_share_big_button)
    public void onClickBigShareButton(View v) {
        preShare();
    }

    /**
     * Saves the edited text into the current language's slot, so swiping back shows the user's
     * edit, then moves forward with wraparound. For example, index 6 becomes 7 % 7 = 0.
     */
    private void changeStoryToTheRight(){
        if(mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.english))) {
            // The slot is overwritten only when the picker matches one of the three language
            // strings.
            mStoryArray[mStoryNumber] = mStoryEdit.getText().toString();
        } else if(mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.spanish))) {
            mStoryArraySpanish[mStoryNumber] = mStoryEdit.getText().toString();
        } else if(mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hebrew))) {
            mStoryArrayHebrew[mStoryNumber] = mStoryEdit.getText().toString();
        }
        mStoryNumber++;
        mStoryNumber%=7;
        changeStoryAccordingToSwipe();
    }

    private void changeStoryAccordingToSwipe(){
        String story;
        if(mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.spanish))) {
            story = mStoryArraySpanish[mStoryNumber];
        } else if(mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hebrew))) {
            story = mStoryArrayHebrew[mStoryNumber];
        } else{
            story = mStoryArray[mStoryNumber];
        }

        story = story.replace("[item name]", itemSecondHandBuilder.getTitle());

        if(itemSecondHandBuilder.getPrice()==0.0) {   //giving away
            story = story.replace("I am selling it","I am giving it away");
            story = story.replace("I am selling","I am giving away");
            story = story.replace("totally selling","totally giving away");
            story = story.replace("Show me the money!","So keep your money and just show up!");
            story = story.replace("buy it NOW!","come and get it NOW!");
            // Only a "[price]." that ends a sentence becomes "Nothing!". For example, price 0
            // turns "yours for [price]." into "yours for Nothing!", and any remaining [price] gets
            // the formatted price and currency.
            story = story.replace("[price].","Nothing!");
        }
        story = story.replace("[price]", MiscUtil.priceToString(itemSecondHandBuilder.getPrice())+itemSecondHandBuilder.getCurrency());
        final String storyForAnim = story;

        // The story view fades out over 300 ms and takes the new text only once it is invisible,
        // then fades back in. The edit field fades out at the same time.
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new DefaultAnimationListener(){
            @Override public void onAnimationEnd(Animation animation) {
                mStoryView.setVisibility(View.INVISIBLE);
                mStoryView.setText(storyForAnim);
                mStoryEdit.setText(storyForAnim);
                Anim.fadeIn(mStoryView, 300);
            }

        });

        Anim.fadeOut(mStoryEdit, 300);
        mStoryView.startAnimation(fadeOut);

    }

    public void getMyMarkets() {
        if (User.isLoggedIn()) {
            // Loads the user's market memberships and skips null members. The continuation runs on
            // the UI thread because it changes views. A faulted or cancelled load leaves
            // everything as it was.
            MarketMember.getMyMarkets(User.me(), true).continueWith(new Continuation<List<MarketMember>, Object>() {
                @Override
                public Object then(Task<List<MarketMember>> task) throws Exception {
                    if (!(task.isFaulted() || task.isCancelled())) {
                        myMarkets = new ArrayList<>();

                        for (MarketMember member : task.getResult()) {
                            if (member != null) {
                                myMarkets.add(new BasicMarket(member.getMarket()));
                            }
                        }

                        // With no markets, the market row and its label are hidden. Otherwise they
                        // are shown, with every market selected by default.
                        if (myMarkets.isEmpty()) {
                            marketShareLayout.setVisibility(View.GONE);
                            shareToMarketsLable.setVisibility(View.GONE);
                        } else {
                            marketShareLayout.setVisibility(View.VISIBLE);
                            shareToMarketsLable.setVisibility(View.VISIBLE);
                            setMarketLayoutType(SHARE_TO_MARKETS_SELECTED);
                        }

                        // The current builder receives a copy of the list, so later changes to
                        // myMarkets do not alter what is published.
                        ItemSecondHandBuilder.getCurrentBuilder().setMarkets(new ArrayList<>(myMarkets));
                        setMarketList();
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @OnClick(R.id.markets_window_button)
    public void onClickMarketButton(View V) {
        handleMarketDoneButton(false);
    }

    /**
     * Always collapses the panel. The adapter's selection is kept only when the user pressed the
     * button and chose at least one market. A back press or an empty selection clears the
     * builder's markets to null and greys out the row.
     */
    private void handleMarketDoneButton(boolean onBackPressed){
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        if(!onBackPressed && marketSelectorAdapter != null && marketSelectorAdapter.getSelectedMarketList()!=null &&
                !marketSelectorAdapter.getSelectedMarketList().isEmpty()) {
            setMarketLayoutType(SHARE_TO_MARKETS_SELECTED);
            itemSecondHandBuilder.setMarkets(new ArrayList<>(marketSelectorAdapter.getSelectedMarketList()));
        } else {
            setMarketLayoutType(SHARE_TO_MARKETS_UNSELECTED);
            itemSecondHandBuilder.setMarkets(null);
        }
    }

    /**
     * Same as changeStoryToTheRight but steps backwards. For example, index 0 becomes -1, then -1
     * + 7 = 6.
     */
    private void changeStoryToTheLeft(){
        if(mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.english))) {
            mStoryArray[mStoryNumber] = mStoryEdit.getText().toString();
        } else if(mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.spanish))) {
            mStoryArraySpanish[mStoryNumber] = mStoryEdit.getText().toString();
        } else if(mLanguagePicker.getText().toString().equalsIgnoreCase(getResources().getString(R.string.hebrew))) {
            mStoryArrayHebrew[mStoryNumber] = mStoryEdit.getText().toString();
        }
        mStoryNumber--;
        if(mStoryNumber<0) {mStoryNumber+=7;}
        changeStoryAccordingToSwipe();
    }

    /**
     * Compares the x position at touch-down and touch-up. A horizontal move of more than 100 px is
     * a swipe: finger movement to the right (deltaX below 0) shows the next template, and movement
     * to the left shows the previous one. For example, down at 300 and up at 150 gives deltaX 150,
     * so the previous story is shown.
     */
    public class StorySwipeDetector implements View.OnTouchListener {
        private float downX, upX;
        final int MIN_DISTANCE = 100;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    // Returning true for the down event is what makes the view deliver the
                    // matching up event.
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    upX = event.getX();
                    float deltaX = downX - upX;

                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        if (deltaX < 0) {
                            changeStoryToTheRight();
                            return true;
                        }
                        if (deltaX > 0) {
                            changeStoryToTheLeft();
                            return true;
                        }
                    }else {
                        // a tap rather than a swipe switches to editing
                        handleEditStoryMode();
                        // Exactly 100 px or less counts as a tap and opens editing.
                        return false;
                    }
                }
            }
            // Move and cancel events are not consumed.
            return false;
        }
    }

    /**
     * Animates the view's x from the screen width, just past the right edge, to screenWidth minus
     * its width, over 280 ms with a bounce. On a 1080 px screen with a 120 px button, x goes from
     * 1080 to 960. The result stays null if NoSuchMethodError is thrown.
     */
    AnimatorSet moveShareButtonInScreen(View view){
        int screenWidth = MiscUtil.screenSize().x;
        AnimatorSet animatorSet=null;
        try {
            ObjectAnimator outAnim = ObjectAnimator.ofFloat(view, "x", screenWidth, screenWidth - view.getWidth());
            outAnim.setDuration(280);
            outAnim.setInterpolator(new BounceInterpolator());
            animatorSet = new AnimatorSet();
            animatorSet.play(outAnim);
        }catch (NoSuchMethodError ignored){
        }
        return animatorSet;
    }

    private void hideAllSoftKeyboards(){
        // Any view in the fragment's window can provide the token, and the story edit field is
        // always bound while the view exists.
        imm.hideSoftInputFromWindow(mStoryEdit.getWindowToken(), 0);
    }

    /**
     * Reacts only to the keyboard's Done action. A valid email is saved to the builder, the
     * keyboard is hidden and the event is consumed. An invalid one clears both the builder's email
     * and the field, shows a toast and returns false so the default Done handling still runs.
     */
    private final TextView.OnEditorActionListener emailEditorActionListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (MiscUtil.isValidEmail(emailField.getText().toString())) {
                    itemSecondHandBuilder.setEmail(emailField.getText().toString());
                    softKeyboard.hide(emailField);
                    handled = true;
                } else {
                    itemSecondHandBuilder.setEmail("");
                    showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);
                    emailField.setText("");
                }
            }
            return handled;
        }
    };

    /**
     * Runs on every resume. Text already in the field is kept; otherwise the field takes the
     * account email, or stays empty when the account has none.
     */
    private void setupEmailLayout() {
        if (User.isLoggedIn()) {
            emailLayout.setVisibility(View.VISIBLE);

            // The icon shows the filled state whenever the field has text, whether the user typed
            // it or it came from the account.
            if (!TextUtils.isEmpty(emailField.getText().toString())) {
                emailIcon.setImageResource(R.drawable.email_field_full);
            } else if (!TextUtils.isEmpty(User.me().getEmail())) {
                emailIcon.setImageResource(R.drawable.email_field_full);
                emailField.setText(User.me().getEmail());
            } else {
                emailIcon.setImageResource(R.drawable.email_field_empty);
                emailField.setText("");
            }
        } else {
            emailLayout.setVisibility(View.GONE);
        }
    }

    @Override public boolean onBackPressed() {
        boolean handled = true;
        // With the market panel open, back closes it and discards the selection, and the event is
        // consumed.
        if(slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            handleMarketDoneButton(true);
        } else {
            // Otherwise a reshare builder is cancelled, and false lets the activity handle back as
            // usual.
            if (itemSecondHandBuilder.getReshare())
                itemSecondHandBuilder.cancel();
            handled = false;
        }
        return handled;
    }

    private void logIn(final SocialNetwork network) {
        logInController.showProgressDialog(network);
        // Runs on the UI thread. Every outcome clears loggingIn and the dialog. Faults go to the
        // controller's error handler, success finishes the login, and a cancel does nothing more.
        logInController.logIn(network, getActivity()).continueWith(new Continuation<Void, Object>() {
            @Override public Object then(Task<Void> task) throws Exception {
                loggingIn = false;
                logInController.dismissProgressDialog();
                if (task.isFaulted()) {
                    logInController.handleLogInError(network, task.getError());
                } else if (!task.isCancelled()) {
                    logInController.handleLogInSuccess();
                    finalizeLogIn(network);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void finalizeLogIn(final SocialNetwork network) {
        // The screen is updated only if the fragment is still resumed when login completes. It
        // reloads markets, turns on the network that was just joined, slides in the publish button
        // and refreshes the email and network rows.
        if(isResumed()) {
            getMyMarkets();
            switch (network) {
                case Facebook:
                    networksLayout.setFacebookButtonState(true);
                    handlePublishButton();
                    break;
                case GooglePlus:
                    networksLayout.setGooglePlusButtonState(true);
                    handlePublishButton();
                    break;
                case Twitter:
                    networksLayout.setTwitterButtonState(true);
                    handlePublishButton();
                    break;
            }
            setupEmailLayout();
            if (marketShareLayout.getVisibility() != View.VISIBLE)
                marketShareLayout.setVisibility(View.VISIBLE);
            if (imm.isActive())
                hideAllSoftKeyboards();
            handleNetworksLayout();
        }
    }

    @Override
    public void facebookButtonClicked() {
        // An active toggle is switched off. An inactive one triggers login if the user is not
        // signed in to Facebook, and otherwise is switched on. The publish button is always
        // re-checked afterwards with animation.
        if(networksLayout.isFacebookState())
            networksLayout.setFacebookButtonState(false);
        else if(!User.isLoggedInToFacebook()){
            logIn(SocialNetwork.Facebook);
        }else{
            networksLayout.setFacebookButtonState(true);
            handlePublishButton();
        }
        chooseVisibilityForPublishButton(false);
    }

    @Override
    public void gPlusButtonClicked() {
        // Without the Google+ app installed, only an alert is shown and the toggle stays as it
        // was. Unlike the other two networks, the publish button is not re-checked here.
        if(!gplusController.gplusAppExists()){
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage("You Cannot publish to Google+ because you do not have the Google+ app installed.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        else if(networksLayout.isgPlusState())
            networksLayout.setGooglePlusButtonState(false);
        else if(!User.isLoggedInToGplus()){
            logIn(SocialNetwork.GooglePlus);
        }else{
            networksLayout.setGooglePlusButtonState(true);
            handlePublishButton();
        }
    }

    @Override
    public void twitterButtonClicked() {
        // Follows the same toggle, login and publish-button steps as Facebook, for Twitter.
        if(networksLayout.isTwitterState())
            networksLayout.setTwitterButtonState(false);
        else if(!User.isLoggedInToTwitter()){
            logIn(SocialNetwork.Twitter);
        }else{
            networksLayout.setTwitterButtonState(true);
            handlePublishButton();
        }
        chooseVisibilityForPublishButton(false);
    }

    @OnClick(R.id.market_share_layout)
    public void onClickMarketLayout() {
        // Opening the panel shows the market list. onPanelExpanded then turns a tap on the content
        // into a collapse.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onPause() {
        // Unregistering first stops bus events from reaching a fragment that is leaving the
        // screen.
        bus.unregister(this);
        hideAllSoftKeyboards();
        super.onPause();
    }

    private void setMarketLayoutType(int type) {
        // The green icon and text mark the item as going to markets, and the grey icon with black
        // text marks it as not.
        if (type == SHARE_TO_MARKETS_SELECTED) {
            marketShareIcon.setImageResource(R.drawable.ic_markets_green);
            marketShareText.setTextColor(getResources().getColor(R.color.happy_green));
        } else if (type == SHARE_TO_MARKETS_UNSELECTED) {
            marketShareIcon.setImageResource(R.drawable.ic_markets_grey);
            marketShareText.setTextColor(getResources().getColor(R.color.black));
        }
    }
}
