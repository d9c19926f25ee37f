/*
 * Shows a user's profile as a list. The list has a header with name, picture and location, a
 * contact and social-links header on other users' profiles, and the user's items below.
 * onCreateView binds the views, builds both header layouts and calls populateAsync, which loads
 * the User for the userId argument. On success, populateViews starts the item adapter load and
 * fills the header; a network failure shows the retry layout, and other failures post a
 * StartHomeEvent. Item callbacks and button clicks go to the injected presenter, the dialog
 * manager or bus events, and the bus is registered only between onResume and onPause.
 */
package com.aldelia.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.ProfileItemAdapter;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.PrivateMessageDialog;
import com.aldelia.presenters.ProfilePresenter;
import com.aldelia.util.HappyLocationOld;
import com.aldelia.util.MiscUtil;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import timber.log.Timber;

public class ProfileFragment extends InjectedFragment implements ProfileItemAdapter.ProfileItemListener {
    public static final String TAG = ProfileFragment.class.getSimpleName();

    /**
     * Read by populateAsync to fetch the user; ProfileFragmentBuilder.injectArguments copies it
     * from the arguments Bundle.
     */
    @Arg
    String userId;

    /**
     * Stores userId in the argument bundle under the key "userId".
     */
    public static ProfileFragment create(String userId) {
        return ProfileFragmentBuilder.newProfileFragment(userId);
    }
    @Bind(R.id.profile_items_list_view) ListView itemsListView;

    private ProfileItemAdapter userItemsAdapter;

    @Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout progressBarLayout;
    @Bind(R.id.no_network_layout) RelativeLayout noNetworkLayout;

    private ImageView userPictureImageView;
    private TextView userLocation;
    private TextView userName;
    /**
     * Set once the fetch in populateAsync succeeds; the header, social and contact handlers all
     * read it.
     */
    private User user;
    /**
     * Cached address text, so setLocation skips background geocoding after the first success.
     */
    private String locationString;
    /**
     * Item last passed to onClickInquire or onClickPromote; onClickContactMe attaches it to the
     * private message dialog.
     */
    private Item currentItem;

    @Inject ProfilePresenter presenter;

    /*
     * Main Page Views
     */
    private RelativeLayout upperLayout;

    /*
     * Inquire and Promote Views
     */
    private RelativeLayout bottomLayout;
    private Button contactMeButton;
    private RelativeLayout twitterButton;
    private RelativeLayout facebookButton;
    private RelativeLayout googleButton;

    @Inject HappyBus bus;
    @Inject DialogManagerController dialogManagerController;

    /**
     * Handles the header contact button: logged-in users get a message dialog about the profile
     * user with no item, and everyone else goes through the presenter.
     */
    public void onClickContactMeButton() {
        if (User.isLoggedIn()) {
            dialogManagerController.show(PrivateMessageDialog.create(user, null));
        } else {
            presenter.onContactMeClicked();
        }
    }

    /**
     * Same flow as onClickContactMeButton, but it attaches currentItem, so callers set that first,
     * as onClickInquire does.
     */
    public void onClickContactMe() {
        if (User.isLoggedIn()) {
            dialogManagerController.show(PrivateMessageDialog.create(user, currentItem));
        } else {
            presenter.onContactMeClicked();
        }
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        ButterKnife.bind(this, view);

        // Both headers are inflated without a parent because they are added to the list as header
        // views only after the user loads.
        upperLayout = (RelativeLayout) inflater.inflate(R.layout.profile_upper_layout, null);
        userName = (TextView) upperLayout.findViewById(R.id.profile_user_name);
        userPictureImageView = (ImageView) upperLayout.findViewById(R.id.profile_user_picture);
        userLocation = (TextView) upperLayout.findViewById(R.id.profile_user_location);

        bottomLayout = (RelativeLayout) inflater.inflate(R.layout.profile_contact_layout, null);
        contactMeButton = (Button) bottomLayout.findViewById(R.id.profile_contact_me_button);
        MiscUtil.setRobotoMedium(contactMeButton);
        contactMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickContactMeButton();
            }
        });

        FrameLayout backButton = (FrameLayout) upperLayout.findViewById(R.id.profile_back_button);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

        // Loading starts before the scroll listener is attached; the listener ignores events until
        // userItemsAdapter exists.
        populateAsync();

        itemsListView.setOnScrollListener(onScrollCustomListener);

        return view;
    }

    /**
     * Each social button is shown with a click handler when its id is non-null and hidden
     * otherwise. populateAsync calls this only when presenter.isMe() is false, the same case in
     * which bottomLayout is added.
     */
    private void setupSocialNetworks() {
        twitterButton = (RelativeLayout) bottomLayout.findViewById(R.id.profile_twitter_button);
        if (user.getTwitterId() != null) {
            twitterButton.setVisibility(View.VISIBLE);
            twitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + user.getTwitterId()));
                    startActivity(intent);
                }
            });
        } else {
            twitterButton.setVisibility(View.GONE);
        }

        facebookButton = (RelativeLayout) bottomLayout.findViewById(R.id.profile_facebook_button);
        if (user.getFacebookId() != null) {
            facebookButton.setVisibility(View.VISIBLE);
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MiscUtil builds the intent; when it returns null the click does nothing.
                    Intent intent = MiscUtil.getFBIntent(getActivity(), user.getFacebookId());
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
        } else {
            facebookButton.setVisibility(View.GONE);
        }

        googleButton = (RelativeLayout) bottomLayout.findViewById(R.id.profile_gmail_button);
        if (user.getGplusId() != null) {
            googleButton.setVisibility(View.VISIBLE);
            googleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String googlePlusProfileUrl = new StringBuilder("https://plus.google.com/")
                            .append(user.getGplusId())
                            .append("/posts")
                            .toString();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlusProfileUrl)));
                }
            });
        } else {
            googleButton.setVisibility(View.GONE);
        }
    }

    /**
     * The location line shows only when a latitude exists and is not exactly 0.0. A stored
     * latitude of 0.0 is treated like a missing one and hides the line.
     */
    private void setLocation() {
        if (user.getLastKnownLat() != null && user.getLastKnownLat().doubleValue() != 0.0) {
            userLocation.setVisibility(View.VISIBLE);
            // Reuses the cached address when present; otherwise the address is looked up off the
            // UI thread.
            if (locationString != null && user.getLastKnownLat() != null) {
                userLocation.setText(locationString);
            } else {
                // The lookup runs on a background thread. onSuccess runs the continuation only if
                // the task succeeded, and the UI thread executor is needed because the
                // continuation writes to the TextView.
                Task.callInBackground(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return HappyLocationOld.getLocationAddress(user.getLastKnownLat(),
                                user.getLastKnownLon(), true, true);
                    }
                }).onSuccess(new Continuation<String, Void>() {
                    @Override
                    public Void then(Task<String> task) throws Exception {
                        if (!task.isCancelled() && !task.isFaulted()) {
                            locationString = task.getResult();
                            userLocation.setText(locationString);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        } else {
            userLocation.setVisibility(View.GONE);
        }
    }

    @Override
    Object getModule() {
        // Each call returns a new Module, which extends the activity's graph through addsTo so
        // this fragment can be injected.
        return new Module();
    }

    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = {
                    ProfileFragment.class
            }
    )
    public static class Module {}

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the fragment from receiving
        // bus events while paused.
        bus.register(this);
    }

    @Override
    public void onPause() {
        bus.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and populateUserItems checks for that when its
        // load finishes late.
        ButterKnife.unbind(this);
    }

    public void setLoadingState(boolean loadingState) {
        if (loadingState) {
            progressBarLayout.setVisibility(View.VISIBLE);
        } else {
            progressBarLayout.setVisibility(View.GONE);
        }
    }

    private void populateAsync() {

        // Resets the screen to loading by hiding the retry layout and showing the progress bar;
        // onClickRetry also comes through here.
        noNetworkLayout.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.VISIBLE);
        // No executor is passed here, unlike the other continuations in this class, which use
        // Task.UI_THREAD_EXECUTOR.
        User.getUser(userId).continueWith(new Continuation<User, Void>() {
            @Override
            public Void then(Task<User> task) throws Exception {
                if (task.isFaulted()) {
                    // Non-network errors are logged and send the app home with a StartHomeEvent;
                    // network errors reveal the retry layout.
                    if (!MiscUtil.isNetworkError(task.getError())) {
                        Timber.i(task.getError(), "Failed Fetching data for profile");
                        bus.post(new HappyFragmentManager.StartHomeEvent());
                    } else {
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                } else if (!task.isCancelled() && isVisible()) {
                    user = task.getResult();

                    // Headers are added before populateUserItems sets the adapter, because
                    // ListView on older platform versions accepts header views only before
                    // setAdapter.
                    itemsListView.addHeaderView(upperLayout);
                    // The contact and social header appears only on someone else's profile.
                    if (!presenter.isMe()) {
                        itemsListView.addHeaderView(bottomLayout);
                        setupSocialNetworks();
                    }

                    populateViews();
                    itemsListView.setVisibility(View.VISIBLE);
                }

                return null;
            }
        });
    }

    public User getProfileUser() {
        return user;
    }

    private void populateUserItems() {
        // The adapter gets this fragment as its ProfileItemListener, so item actions come back to
        // onClickInquire, onClickPromote, onClickEditItem and itemClicked.
        userItemsAdapter = new ProfileItemAdapter(this, getActivity(), presenter.isMe(), user);
        userItemsAdapter.load().continueWith(new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) throws Exception {
                // The view may have been destroyed while loading; ButterKnife.unbind nulls these
                // fields, so the callback returns without touching anything.
                if (itemsListView == null || progressBarLayout == null) {
                    return null;
                }
                progressBarLayout.setVisibility(View.GONE);
                itemsListView.setAdapter(userItemsAdapter);
                itemsListView.setVisibility(View.VISIBLE);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Starts the item load first, then fills the location, name and picture header right away.
     */
    private void populateViews() {
        populateUserItems();
        setLocation();

        /*
         * Set name/picture
         */
        MiscUtil.setRobotoLight(userName);
        userName.setText(user.getName());

        // set user picture
        String displayPictureUrl = user.profilePictureUrl(
                userPictureImageView.getLayoutParams().width,
                userPictureImageView.getLayoutParams().height,
                90, 1);

        // Picasso shows the placeholder until the download finishes and fills the view
        // asynchronously.
        Picasso.with(getActivity()).load(displayPictureUrl)
                .placeholder(R.drawable.profile_placeholder)
                .into(userPictureImageView);
    }

    /**
     * Sets the adapter's flinging flag to true only in the fling state and to false for idle and
     * touch scrolling; events before the adapter exists are ignored.
     */
    private final AbsListView.OnScrollListener onScrollCustomListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (userItemsAdapter != null) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    userItemsAdapter.setFlinging(true);
                } else {
                    userItemsAdapter.setFlinging(false);
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    @OnClick(R.id.no_network_retry)
    public void onClickRetry() {
        populateAsync();
    }

    private void onClickBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onClickInquire(Item item) {
        // currentItem is set before the contact flow so the message dialog refers to this item.
        currentItem = item;
        onClickContactMe();
    }

    @Override
    public void onClickPromote(Item item) {
        currentItem = item;
        // Counts as a realtor only when the item has real-estate data flagged as realtor; items
        // without real-estate data count as not realtor.
        boolean isRealtor = item.getItemRealEstate() != null && item.getItemRealEstate().isRealtor();
        presenter.onClickPromoteEvent(isRealtor);
    }

    @Override
    public void onClickEditItem(Item item) {
        // Real-estate items open the rent editor, keyed by the real-estate object id; other items
        // open the generic editor, keyed by the item id.
        if (item.getItemRealEstate() != null) {
            bus.post(new HappyFragmentManager.StartNewRentRealEstateFragmentEvent(item.getItemRealEstate().getObjectId()));
        } else {
            bus.post(new HappyFragmentManager.StartItemEditFragmentEvent(item.getObjectId()));
        }
    }

    @Override
    public void itemClicked(HappyActivity.SellingType type, String itemId, Item item) {
        // The three real-estate selling types open the real-estate page; every other type opens
        // the sale page.
        if (type == HappyActivity.SellingType.ForRentRealEstate ||
                type == HappyActivity.SellingType.ForSaleEstate ||
                type == HappyActivity.SellingType.RoommatesRealEstate) {
            bus.post(new HappyFragmentManager.StartRealEstatePageEvent(itemId));
        } else {
            bus.post(new HappyFragmentManager.StartSalePageEvent(itemId));
        }
    }
}
