/*
 * Shows the signed-in user's liked items in a list with a navigation drawer. onCreateView binds
 * the views, sizes the layout for landscape tablets, builds a DrawerManager and starts loading
 * items through MyLikesAdapter. onResume fetches the user's markets when logged in and rebuilds
 * the drawer once they arrive, or clears them after logout. It then shows at most one prompt,
 * invite or rate. Clicks on items and contact actions go to the injected LikesPresenters, while
 * back presses close an open navigation drawer.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.adapters.BaseFeedAdapter;
import com.aldelia.adapters.MyLikesAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.InviteFriendsDialog;
import com.aldelia.drawers.DrawerManager;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.presenters.LikesPresenters;
import com.aldelia.util.InviteController;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RateUsController;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LikesFragment extends InjectedFragment implements InviteFriendsDialog.FreindsCallback, HappyActivity.OnBackPressedListener, BaseFeedAdapter.FeedAdapterListener, MyLikesAdapter.ProfileItemListener {

	public static final String TAG = LikesFragment.class.getSimpleName();

	@Bind(R.id.likes_main_title)
	TextView mainTitle;
	@Bind(R.id.likes_main_container)
	RelativeLayout mainLayout;
	@Bind(R.id.likes_list_view)
	ListView itemsList;
	@Bind(R.id.progress_bar_smooth_progress_bar)
	RelativeLayout progressBar;
	@Bind(R.id.likes_drawer_button)
	ImageButton drawerButton;

	@Bind(R.id.drawer_layout)
	DrawerLayout drawerLayout;

	@Inject
	LikesPresenters presenter;

	/**
	 * Only Loading is checked by setMainLayout; any other value hides the progress bar.
	 */
	public enum MainLayout {
		MainScreen, Loading
	}

	/**
	 * Null means the markets have not been requested. An empty list means a request was started,
	 * or it finished with no usable markets.
	 */
	private List<Market> myMarkets;

	/**
	 * Created in populateUserItems; the scroll listener checks for null because scroll events can
	 * arrive before that.
	 */
	private MyLikesAdapter userItemsAdapter;

	private DrawerManager drawerManager;

	public static LikesFragment create() {
		return new LikesFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_likes, container, false);
		ButterKnife.bind(this, view);


		// Only landscape tablets are narrowed. For example, a 1283 px wide screen gives 1283 / 5 =
		// 256 under integer division, then 256 * 4 = 1024 px.
		if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE
				&& MiscUtil.isTablet()) {
			ViewGroup.LayoutParams param = mainLayout.getLayoutParams();
			param.width = MiscUtil.screenSize().x / 5 * 4;
			mainLayout.setLayoutParams(param);
		}

		MiscUtil.setRobotoMedium(mainTitle);

		// myMarkets is normally still null on the first view creation; getMarkets later replaces
		// this manager through updateSideDrawer.
		drawerManager = DrawerManager.create(drawerLayout, myMarkets, NavigationDrawer.NavDrawerState.LIKES);

		drawerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawerManager.openDrawer(DrawerManager.Drawer.Navigation);
			}
		});

		populateUserItems();

		itemsList.setOnScrollListener(onScrollCustomListener);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A logged-in user with no request yet triggers a fetch. A logged-out user with leftover
		// markets has them cleared and the drawer reset with no markets.
		if (User.isLoggedIn() && this.myMarkets == null) {
			getMarkets();
		} else if (!User.isLoggedIn() && this.myMarkets != null) {
			myMarkets = null;
			drawerManager.setNavigationDrawer(null, NavigationDrawer.NavDrawerState.LIKES);
		}

		// This runs on every resume, after any drawer reset above, so the notification drawer
		// stays set up but locked.
		drawerManager.setupNotificationDrawer();
		drawerManager.lockNotificationDrawer();


		// The else branch means a single resume shows at most one of the invite and rate prompts,
		// and the invite prompt takes priority.
		if (InviteController.getInstance().shouldShow()) {
			InviteController.getInstance().show(this);
		} else {

			if (RateUsController.getInstance().shouldShow()) {
				RateUsController.getInstance().show();
			}
		}
	}

	@Override
	public void itemClicked(HappyActivity.SellingType type, String itemId, Item item) {
		presenter.itemClicked(type, itemId);
	}

	@Override
	public void onClickInquire(Item item) {
		presenter.onContactMeClicked(item);
	}

	@Override
	public void onClickPromote(Item item) {

	}

	@Override
	public void onClickEditItem(Item item) {
		//Do nothing
	}

	@Override
	public void onClickInviteFriends() {
		MiscUtil.inviteFBfreinds(getActivity());

	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when the navigation drawer was open and has just been closed.
		// Otherwise it returns false, and the press is left to the caller.
		boolean onBackPressedHandled = false;

		if (drawerManager.isDrawerOpen(DrawerManager.Drawer.Navigation)) {
			drawerManager.closeDrawers();
			onBackPressedHandled = true;
		}

		return onBackPressedHandled;
	}

	private void getMarkets() {
		// Assigned before the asynchronous call returns, so a second onResume sees a non-null list
		// and does not start another fetch.
		this.myMarkets = new ArrayList<>();


		// The continuation runs on the UI thread executor because updateSideDrawer touches views.
		MarketMember.getMyMarkets(User.me(), false).continueWith(new Continuation<List<MarketMember>, Object>() {
			@Override
			public Object then(Task<List<MarketMember>> task) throws Exception {
				// On failure or cancellation, myMarkets stays an empty non-null list and the
				// drawer is not rebuilt. Later resumes also skip refetching.
				if (!task.isFaulted() && !task.isCancelled()) {
					for (MarketMember mm : task.getResult()) {
						// Null members are skipped, as are markets whose status string is exactly
						// "deleted"; every other market is kept in result order.
						if (mm != null && !mm.getMarket().getMarketStatus().toString().equals("deleted")) {
							myMarkets.add(mm.getMarket());
						}
					}

					updateSideDrawer();
				}

				return null;

			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	private void updateSideDrawer() {
		// The old manager is destroyed before a new one is created over the same drawerLayout.
		drawerManager.destroy();
		drawerManager = DrawerManager.create(drawerLayout, myMarkets, NavigationDrawer.NavDrawerState.LIKES);

		drawerManager.unlockDrawers();
		drawerManager.lockNotificationDrawer();

	}

	private void populateUserItems() {
		// Shows the progress bar until the adapter's load task completes.
		setMainLayout(LikesFragment.MainLayout.Loading);
		userItemsAdapter = new MyLikesAdapter(this, this, getActivity());
		// The task state is not checked, so the list is attached and the progress bar hidden
		// whether load succeeded, faulted or was cancelled.
		userItemsAdapter.load().continueWith(new Continuation<Void, Object>() {
			@Override
			public Object then(Task<Void> task) throws Exception {

				itemsList.setAdapter(userItemsAdapter);
				LikesFragment.this.setMainLayout(LikesFragment.MainLayout.MainScreen);
				itemsList.setVisibility(View.VISIBLE);

				return null;
			}
		});

	}

	public void setMainLayout(LikesFragment.MainLayout layout) {
		// Only the progress bar visibility changes: visible for Loading and GONE otherwise. The
		// list itself is shown separately in populateUserItems.
		this.progressBar.setVisibility(layout == LikesFragment.MainLayout.Loading ? View.VISIBLE : View.GONE);
	}

	private final AbsListView.OnScrollListener onScrollCustomListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (LikesFragment.this.userItemsAdapter != null) {
				// Only a fling sets the adapter's flinging flag; idle and touch-scroll states both
				// clear it.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					LikesFragment.this.userItemsAdapter.setFlinging(true);
				} else {
					LikesFragment.this.userItemsAdapter.setFlinging(false);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
		}
	};

	/**
	 * Adds no bindings of its own; it extends the activity's HappyActivity.Module graph so
	 * LikesFragment can be injected from it.
	 */
	@dagger.Module(injects = LikesFragment.class, addsTo = HappyActivity.Module.class)
	public static class Module {
	}

	@Override
	Object getModule() {
		return new Module();
	}

	@Override
	FragmentPresenter getPresenter() {
		return presenter;
	}
}
