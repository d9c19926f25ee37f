/*
 * Shows the last step of publishing a real-estate listing. The user edits a story, confirms a
 * contact email and toggles social networks, then publishes with either the toolbar done button or
 * the big share button. Both routes reach preShare, which requires a logged-in user and a valid
 * email and checks Facebook publish permission when Facebook sharing is on. It then either offers
 * paid promotion, when billing is connected, or calls share directly. The listing state lives in
 * the current ItemRealEstateBuilder, which onResume fetches again and the story, email and network
 * handlers write to. Bus events arrive only between onResume and onPause, while the fragment is
 * registered.
 */
package com.aldelia.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.controllers.FacebookController;
import com.aldelia.controllers.LogInController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.core.HappyPreferences;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.objects.Promotion;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.HappyProgressDialog;
import com.aldelia.dialogs.OngoingStoryDialog;
import com.aldelia.dialogs.PromoteDialog;
import com.aldelia.events.ItemPublishedEvent;
import com.aldelia.presenters.BumpRealEstatePresenter;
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
import com.aldelia.widgets.EdgeEffectScrollView;
import com.aldelia.widgets.NetworkButtonsShareLayout;
import com.parse.ParseException;
import com.parse.SaveCallback;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

import timber.log.Timber;

/**
 * Serves as the activity's back-press listener and as the callback target of the network buttons
 * layout, which onActivityCreated wires up.
 */
public class BumpRealEstateFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener, NetworkButtonsShareLayout.NetworkButtonsCallback {

    @dagger.Module(
        addsTo = HappyActivity.Module.class,
        injects = BumpRealEstateFragment.class
    )
    public static class Module {
    }


    /**
     * Also stored on the builder as its activity tag in onResume.
     */
    public static final String TAG = BumpRealEstateFragment.class.getSimpleName();

    public static BumpRealEstateFragment create() {
        return new BumpRealEstateFragment();
    }

    /**
     * Supplies the toolbar's done button; getDoneButton can return null, and every caller here
     * checks for that.
     */
    @Inject
    BumpRealEstatePresenter presenter;
    @Inject
    HappyBus bus;
    /**
     * billing.isConnected decides whether publishing goes through the promote dialog or straight
     * to share.
     */
    @Inject
    Billing billing;
    @Inject
    HappyPreferences preferences;
    @Inject
    FacebookController facebookController;
    @Inject
    LogInController logInController;
    @Inject
    DialogManagerController dialogManagerController;
    @Inject
    SoftKeyboard softKeyboard;


    /**
     * Takes focus so that neither text field keeps it, for example after a story edit is
     * committed.
     */
    @Bind(R.id.new_sale_story_dummy_view)
    LinearLayout mDummyView;
    /**
     * The story has two widgets with the same text: this one for typing, mStoryView for display,
     * and only one is visible at a time.
     */
    @Bind(R.id.new_sale_story_edit)
    EditText mStoryEdit;
    @Bind(R.id.new_sale_story_view)
    TextView mStoryView;
    @Bind(R.id.title_bar_language_picker)
    TextView mLanguagePicker;
    @Bind(R.id.new_sale_share_auto_story)
    TextView shareAutoStory;
    @Bind(R.id.share_main_layout)
    LinearLayout scrollViewContainer;
    @Bind(R.id.network_layout)
    NetworkButtonsShareLayout networksLayout;
    @Bind(R.id.new_sale_share_contact_info_text)
    EditText emailField;
    @Bind(R.id.new_sale_share_contact_info_email_icon)
    ImageView emailIcon;
    @Bind(R.id.contact_info_layout)
    RelativeLayout emailLayout;
    @Bind(R.id.main_layout)
    FrameLayout mainContainer;
    @Bind(R.id.new_sale_share_language_icon)
    ImageView arrowDown;
    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout loadingBarLayout;
    @Bind(R.id.share_main_layout_scroll_view)
    EdgeEffectScrollView mainLayout;
    @Bind(R.id.publish_your_markets)
    TextView marketsTitle;
    @Bind(R.id.market_share_layout)
    LinearLayout marketsLayout;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;


    /**
     * Stays null until onActivityCreated, so hideAllSoftKeyboards, handleEditStoryMode and
     * onResume depend on that having run first.
     */
    private InputMethodManager imm = null;
    /**
     * Set true when the publish-permission request finishes and the promote dialog opens, so the
     * share that follows promotion turns Facebook sharing off.
     */
    boolean noFacebook = false;


    /**
     * Fetched again in each onResume and null before the first one; the touch listener, the email
     * listener and share all dereference it.
     */
    private ItemRealEstateBuilder itemRealEstateBuilder;
    /**
     * True while a Facebook permission request is running, so a resume during that request shows
     * the progress dialog again.
     */
    private boolean loggingIn = false;

    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }


    public Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_sale_share, container, false);
        // The bound view fields are usable only from here until ButterKnife.unbind in
        // onDestroyView.
        ButterKnife.bind(this, view);

        // Tapping either story widget switches to edit mode.
        mStoryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleEditStoryMode();
            }
        });

        // Uses the static current builder because the field is not set until onResume.
        ItemRealEstateBuilder builder = ItemRealEstateBuilder.getCurrentBuilder();
        if (builder != null) {
            String story = builder.getStory();
            if (story != null) {
                mStoryEdit.setText(story);
                mStoryView.setText(story);
            }
        }

        mStoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleEditStoryMode();
            }
        });

        // Hides the auto-story, language, markets and arrow views, which the shared layout
        // includes but this screen does not use.
        shareAutoStory.setVisibility(View.GONE);
        mLanguagePicker.setVisibility(View.GONE);

        marketsTitle.setVisibility(View.GONE);
        marketsLayout.setVisibility(View.GONE);
        arrowDown.setVisibility(View.GONE);

        // The listener is a final instance field, initialised when the fragment is constructed, so
        // it is already non-null here.
        emailField.setOnEditorActionListener(emailEditorActionListener);
        // Network buttons start from the user's current Facebook and Twitter login status.
        networksLayout.setNetworkButtons(User.isLoggedInToFacebook(), User.isLoggedInToTwitter());

        // On landscape tablets the scroll view takes four fifths of the screen width, and the
        // division truncates first: 1280 gives 256 then 1024, and 1283 also gives 1024.
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
            params.width = MiscUtil.screenSize().x / 5 * 4;
            mainLayout.setLayoutParams(params);
        }
        loadingBarLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps the keyboard hidden when the screen opens, so neither text field pops it up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        hideAllSoftKeyboards();

        // Any touch-down in the container commits the story: it copies the edit text to the
        // display view and the builder, returns to display mode and moves focus to the dummy view.
        // Returning true consumes every touch action on the container, not just ACTION_DOWN.
        scrollViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        String story = mStoryEdit.getText().toString();

                        // The keyboard is hidden only when editing is under way and the input
                        // method is active.
                        if (mStoryEdit.getVisibility() == View.VISIBLE && imm.isActive()) {
                            hideAllSoftKeyboards();
                        }
                        mStoryView.setText(story);

                        itemRealEstateBuilder.setStory(story);

                        mStoryView.setVisibility(View.VISIBLE);
                        mStoryEdit.setVisibility(View.GONE);

                        mDummyView.requestFocus();
                        break;
                    }
                }

                // We did handle the event;
                return true;
            }
        });


        // Routes Facebook, Google Plus and Twitter button clicks to the callback methods below.
        networksLayout.setCallbacks(this);

        // Make sure dummy view has focus
        mDummyView.requestFocus();
        // Passing true means that, when logged in, a hidden button is shown without the slide-in
        // animation.
        chooseVisibilityForPublishButton(true);


        MiscUtil.setupLayoutAnimations(scrollViewContainer, true);
    }

    @Subscribe
    public void onClearStoryEvent(OngoingStoryDialog.ClearUserStoryEvent event) {
        mStoryEdit.setText("");
    }

    @Subscribe
    public void onClickTitleBarDone(final NewSaleActionBar.ActionBarDoneClickEvent event) {
        final ImageButton publishButton = presenter.getDoneButton();
        if (publishButton != null) {
            final Animation bouncePushOut = new ScaleAnimation(0.75f, 1f, 0.75f, 1f, publishButton.getWidth() * 0.5f, publishButton.getHeight() * 0.5f);
            final Animation bouncePopOut = new ScaleAnimation(1f, 0.75f, 1f, 0.75f, publishButton.getWidth() * 0.5f, publishButton.getHeight() * 0.5f);
            bouncePushOut.setDuration(200);
            bouncePopOut.setDuration(200);
            bouncePushOut.setInterpolator(new BounceInterpolator());
            bouncePopOut.setInterpolator(new BounceInterpolator());
            bouncePushOut.setAnimationListener(new DefaultAnimationListener() {
                @Override
                public void onAnimationEnd(final Animation animation) {
                    preShare();
                }
            });
            bouncePopOut.setAnimationListener(new DefaultAnimationListener() {
                @Override
                public void onAnimationEnd(final Animation animation) {
                    publishButton.startAnimation(bouncePushOut);
                }
            });
            publishButton.startAnimation(bouncePopOut);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the progress dialog again if the permission request is still running when the
        // fragment comes back, such as after an external screen.
        if (loggingIn) {
            logInController.showProgressDialog();
        }
        // Registered here and unregistered in onPause, so the @Subscribe methods fire only while
        // the fragment is resumed.
        bus.register(BumpRealEstateFragment.this);


        // Without a builder there is nothing to publish; onBackPressed with a null builder only
        // returns false.
        itemRealEstateBuilder = ItemRealEstateBuilder.getCurrentBuilder();
        if (itemRealEstateBuilder == null) {
            Timber.i("ItemBuilder is null");
            onBackPressed();
        } else {
            // The profile email fills in only when the builder has none, so an email the user
            // already entered is kept.
            if (User.isLoggedIn() && TextUtils.isEmpty(itemRealEstateBuilder.getEmail())) {
                itemRealEstateBuilder.setEmail(User.me().getEmail());
            }

            itemRealEstateBuilder.setActivityTag(TAG);
            if(imm.isActive()) {
                hideAllSoftKeyboards();
            }
            // The email and network sections are refreshed for the current login state on every
            // resume.
            setupEmailLayout();
            handleNetworksLayout();
        }
    }


    private void handleNetworksLayout() {
        // Network toggles are offered only to logged-in users.
        if (!User.isLoggedIn()) {
            networksLayout.setVisibility(View.GONE);
        } else {
            networksLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * When logged out, a visible button slides off the right edge over 240 ms and then becomes
     * INVISIBLE, not GONE, so it keeps its layout space. When logged in, an INVISIBLE button
     * becomes visible and slides in, unless this call comes from setup.
     */
    private void chooseVisibilityForPublishButton(final boolean onCreate) {
        final ImageButton publishButton = presenter.getDoneButton();
        if (publishButton != null) {
            if (!User.isLoggedIn()) {
                if (publishButton.getVisibility() == View.VISIBLE) {
                    AnimatorSet set = Anim.moveViewOutToTheRightOfTheScreen(publishButton, MiscUtil.screenSize().x, 240);
                    set.addListener(new DefaultAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            publishButton.setVisibility(View.INVISIBLE);
                        }
                    });
                    set.start();
                } else {
                    publishButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (publishButton.getVisibility() == View.INVISIBLE) {
                    publishButton.setVisibility(View.VISIBLE);
                    if (!onCreate) {
                        AnimatorSet set = moveShareButtonInScreen(publishButton);
                        set.start();
                    }
                } else {
                    publishButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Reveals and slides in the button only when it is INVISIBLE; unlike
     * chooseVisibilityForPublishButton, it ignores login state.
     */
    private void handlePublishButton() {
        final ImageButton publishButton = presenter.getDoneButton();
        if (publishButton != null) {
            if (publishButton.getVisibility() == View.INVISIBLE) {
                publishButton.setVisibility(View.VISIBLE);
                AnimatorSet set = moveShareButtonInScreen(publishButton);
                set.start();
            }
        }
    }


    private void handleEditStoryMode() {
        mStoryView.setVisibility(View.GONE);
        mStoryEdit.setVisibility(View.VISIBLE);
        // The scroller and scroll bar let a long story scroll inside the field while it is edited.
        mStoryEdit.setScroller(new Scroller(getActivity()));
        mStoryEdit.setVerticalScrollBarEnabled(true);
        mStoryEdit.requestFocus();
        // Focus has to move to the field first so the keyboard is shown for it.
        imm.showSoftInput(mStoryEdit, 0);
    }


    /**
     * Checks in order: a logged-out user is sent to login and nothing is published; an invalid
     * email logs an analytics event and shows a toast; otherwise Facebook sharing goes through the
     * permission check and everything else goes to shareAfterCheck. The email comes from the
     * field, not from the builder.
     */
    private void preShare() {
        if (!User.isLoggedIn()) {
            bus.post(new HappyFragmentManager.StartLoginFragmentEvent(IntentSource.DontCare));
        } else if (!MiscUtil.isValidEmail(emailField.getText().toString())) {
            MixPanelHandler.postEvent(MixPanelHandler.SHARE_CONTACT_INFO_REQUESTED);
            showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);
        } else {
            if (networksLayout.isFacebookState()) {
                checkForFacebookPublishPermissions();
            } else {
                shareAfterCheck();
            }
        }
    }

    private void showProgressDialogForPermissions() {
        // Posted to the main looper so this can run from the background task in
        // checkForFacebookPublishPermissions.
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

    public void askForPermissionAndShare() {
        // The flag lets onResume show the dialog again if the fragment pauses while Facebook asks
        // the user.
        loggingIn = true;
        showProgressDialogForPermissions();
        facebookController.extendPublishPermissions(getActivity(), new SaveCallback() {
            @Override
            public void done(ParseException e) {
                loggingIn = false;
                hideProgressDialog();
                if (billing.isConnected()) {
                    noFacebook = true;
                    startPromoteDialog();
                } else {
                    share(true);
                }

            }
        });
    }


    public void checkForFacebookPublishPermissions() {

        // Runs the Graph request on a Bolts background thread; executeAndWait blocks that thread
        // until the response callback has run, and the returned null is not used.
        Task.callInBackground(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                String myPermissions = "me/permissions";
                // The me/permissions response holds a data array of objects with permission and
                // status fields.
                GraphRequest permRequest = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), myPermissions, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONArray data;
                        try {
                            data = response.getJSONObject().getJSONArray("data");
                            if (data != null) {
                                // The first publish_actions entry decides the outcome: status
                                // granted goes to shareAfterCheck, and any other status asks for
                                // permission.
                                for (int i = 0; i < data.length(); i++) {
                                    if (data.getJSONObject(i).getString("permission").equalsIgnoreCase("publish_actions")) {
                                        if (data.getJSONObject(i).getString("status").equalsIgnoreCase("granted")) {
                                            shareAfterCheck();
                                            return;
                                        } else {
                                            askForPermissionAndShare();
                                            return;
                                        }
                                    }

                                }
                            }
                            // Reached when the data array has no publish_actions entry, so
                            // permission is requested.
                            askForPermissionAndShare();
                        } catch (JSONException e) {
                            // A response that cannot be parsed is also treated as missing
                            // permission.
                            askForPermissionAndShare();
                            return;
                        }
                    }
                });
                permRequest.executeAndWait();

                return null;
            }
        });

    }


    /**
     * Promotion is offered only when billing is connected; otherwise it publishes with the
     * Facebook toggle as it stands.
     */
    public void shareAfterCheck() {
        if (billing.isConnected()) {
            startPromoteDialog();
        } else {
            share(false);
        }
    }

    private void startPromoteDialog() {
        // Runs on the main looper because the dialog is shown from here and callers may be on the
        // permission-check thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                billing.getPromoteItems().continueWith(new Continuation<List<SkuDetails>, Object>() {
                    @Override
                    public Object then(Task<List<SkuDetails>> task) throws Exception {
                        // If the product list cannot be loaded, the listing is still published,
                        // without promotion.
                        if (task.isFaulted()) {
                            Timber.e(task.getError(), "getPromoteItemsFailed");
                            share(false);
                        } else {
                            HashMap<String, String> promotionItems = new HashMap<>();
                            // Maps each SKU to its display price for the dialog; a repeated SKU
                            // keeps the last price.
                            for (SkuDetails item : task.getResult()) {
                                promotionItems.put(item.getSku(), item.getPrice());
                            }
                            dialogManagerController.show(PromoteDialog.create(promotionItems, itemRealEstateBuilder.isAgent()));
                        }
                        return null;
                    }
                });
            }
        });
    }


    @Subscribe
    public void onPromoteDialogDismiss(PromoteDialog.PromoteDialogDismissedEvent event) {
        // Agents are not published by dismissing the dialog; non-agents publish with the
        // noFacebook flag.
        if (!itemRealEstateBuilder.isAgent()) {
            share(noFacebook);
        }
    }


    @Subscribe
    public void onPromoteItemSelected(final PromoteDialog.PromoteItemSelectedEvent event) {
        final HappyProgressDialog progressDialog = HappyProgressDialog.show(getActivity());
        progressDialog.show();

        // onSuccessTask consumes the purchase only after a successful buy; a faulted or cancelled
        // buy skips consume and passes straight to continueWith.
        billing.buy(getActivity(), event.getSku())
            .onSuccessTask(new Continuation<Purchase, Task<Purchase>>() {
                @Override
                public Task<Purchase> then(Task<Purchase> task) throws Exception {

                    return billing.consume(task.getResult());
                }
            })
            .continueWith(new Continuation<Purchase, Object>() {
                @Override
                public Object then(Task<Purchase> task) throws Exception {
                    if (task.isFaulted()) {
                        Timber.e(task.getError(), "failed to buy an item");
                    } else if (!task.isCancelled()) {

                        String sku = task.getResult().getSku();

                        // A String switch compares with equals; an unlisted SKU leaves the
                        // promotion length unchanged.
                        switch (sku) {
                            case "promote_for_a_day":
                                itemRealEstateBuilder.setPromotionLength(Promotion.Length.Day);
                                break;
                            case "promote_for_a_week":
                                itemRealEstateBuilder.setPromotionLength(Promotion.Length.Week);
                                break;
                            case "promote_for_three_days":
                                itemRealEstateBuilder.setPromotionLength(Promotion.Length.ThreeDays);
                                break;
                        }

                        Map<String, Object> props = new HashMap<>();

                        props.put("sku", sku);

                        MixPanelHandler.postEvent(MixPanelHandler.PROMOTE_SALE_CONFIRMED, props);
                    }

                    // Runs after failure, cancellation and success alike, so the listing is
                    // published whether or not the purchase went through.
                    progressDialog.dismiss();

                    share(noFacebook);
                    return null;
                }
            });
    }


    private void share(boolean couldntPost) {
        // Posts the published event before the builder is filled and built.
        bus.post(new ItemPublishedEvent());

        // The first publish sets the first-item flag; later ones set the MoreThenTwoSales flag.
        if (preferences.getFirstItemSold()) {
            preferences.setMoreThenTwoSales();
        } else {
            preferences.setFirstItemSold();
        }


        itemRealEstateBuilder.setShareToTwitter(networksLayout.isTwitterState());
        // The edit field holds the current story even in display mode, because the touch commit
        // copies from it.
        itemRealEstateBuilder.setStory(mStoryEdit.getText().toString());
        itemRealEstateBuilder.build();


        if (couldntPost) {
            itemRealEstateBuilder.setShareToFacebook(false);
        } else {
            itemRealEstateBuilder.setShareToFacebook(networksLayout.isFacebookState());
        }

        // Report the conversion to AdWords
        AdWordsConversionReporter.reportWithConversionId(getActivity(),
            "YOUR_CONVERSION_ID",
            "YOUR_CONVERSION_LABEL",
            "1.000000",
            true);

        Toast.makeText(getActivity(), R.string.start_share_toast, Toast.LENGTH_SHORT).show();
        ((HappyActivity) getActivity()).popFragments();
        bus.post(new HappyFragmentManager.StartMainScreenEvent());
        bus.post(new HappyFragmentManager.StartRealEstateEvent(PropertyType.fromString(itemRealEstateBuilder.getPropertyType())));
    }


    @OnClick(R.id.new_sale_share_big_button)
    public void onClickBigShareButton(View view) {
        preShare();
    }


    AnimatorSet moveShareButtonInScreen(View viewToMove) {
        final int screenWidth = MiscUtil.screenSize().x;
        AnimatorSet set = null;
        try {
            // Slides the view's x from the right screen edge to its width inside it, for example
            // from 1080 to 960 for a 120 px view on a 1080 px screen, over 280 ms with a bounce.
            ObjectAnimator inAnim = ObjectAnimator.ofFloat(viewToMove, "x", screenWidth, screenWidth - viewToMove.getWidth());
            inAnim.setDuration(280);
            inAnim.setInterpolator(new BounceInterpolator());
            set = new AnimatorSet();
            set.play(inAnim);
        } catch (NoSuchMethodError e) {
        }

        return set;
    }

    private void hideAllSoftKeyboards() {
        // The story field's window token identifies the whole window, so this hides the keyboard
        // whichever field opened it.
        imm.hideSoftInputFromWindow(mStoryEdit.getWindowToken(), 0);
    }

    private void setupEmailLayout() {
        // Logged-in users see the email row prefilled from their profile, with a full or empty
        // icon; logged-out users do not see it. Each call overwrites the field with the profile
        // email.
        if (User.isLoggedIn()) {
            emailLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(User.me().getEmail())) {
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

    @Override
    public boolean onBackPressed() {
        if (itemRealEstateBuilder != null && itemRealEstateBuilder.getReshare()) {
            itemRealEstateBuilder.cancel();
        }
        return false;
    }


    private final TextView.OnEditorActionListener emailEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // On Done, a valid email is stored in the builder, the keyboard is hidden and the
            // action is consumed. An invalid one clears both the builder email and the field and
            // shows a toast. Other actions return false.
            boolean result = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (MiscUtil.isValidEmail(emailField.getText().toString())) {
                    itemRealEstateBuilder.setEmail(emailField.getText().toString());
                    softKeyboard.hide(emailField);
                    result = true;
                } else {
                    itemRealEstateBuilder.setEmail("");
                    showToast(R.string.new_sale_share_no_email, Toast.LENGTH_SHORT);
                    emailField.setText("");
                }

            }
            return result;
        }
    };


    @Override
    public void facebookButtonClicked() {
        if (networksLayout.isFacebookState()) {
            networksLayout.setFacebookButtonState(false);
        } else if (!User.isLoggedInToFacebook()) {
            logIn(SocialNetwork.Facebook);
        } else {
            networksLayout.setFacebookButtonState(true);
            handlePublishButton();
        }
        chooseVisibilityForPublishButton(false);
    }

    @Override
    public void gPlusButtonClicked() {
        // Do nothing
    }

    @Override
    public void twitterButtonClicked() {
        if (networksLayout.isTwitterState()) {
            networksLayout.setTwitterButtonState(false);
        } else if (!User.isLoggedInToTwitter()) {
            logIn(SocialNetwork.Twitter);
        } else {
            networksLayout.setTwitterButtonState(true);
            handlePublishButton();
        }
        chooseVisibilityForPublishButton(false);
    }


    /**
     * The continuation runs on the UI thread because it touches dialogs and views. An error is
     * passed to the login controller, a cancellation does nothing, and a success finalizes the
     * login.
     */
    private void logIn(final SocialNetwork network) {
        logInController.showProgressDialog(network);
        logInController.logIn(network, getActivity()).continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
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


    private void finalizeLogIn(SocialNetwork network) {
        // Runs only while resumed, because after onPause the views may be unbound and the bus
        // unregistered. It turns on the toggle for the network just logged into, reveals the
        // publish button and refreshes the email and network sections.
        if (isResumed()) {
            switch (network) {
                case Facebook:
                    networksLayout.setFacebookButtonState(true);
                    handlePublishButton();
                    break;
                case Twitter:
                    networksLayout.setTwitterButtonState(true);
                    handlePublishButton();
                    break;
            }
            setupEmailLayout();
            if (imm.isActive()) {
                hideAllSoftKeyboards();
            }
            handleNetworksLayout();
        }
    }


    @Override
    public void onPause() {
        // Unregisters to match the register in onResume, and hides the keyboard before the
        // fragment leaves the screen.
        bus.unregister(BumpRealEstateFragment.this);
        hideAllSoftKeyboards();
        super.onPause();
    }
}
