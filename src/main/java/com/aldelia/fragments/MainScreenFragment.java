package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.aldelia.R;
import com.aldelia.actionBar.HomeActionBar;
import com.aldelia.adapters.RealEstateGridAdapter;
import com.aldelia.adapters.SalePagePicturesAdapter;
import com.aldelia.adapters.SecondHandGridAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.models.MainScreenCategory;
import com.aldelia.database.models.PropertyType;
import com.aldelia.database.models.RealEstateCategory;
import com.aldelia.database.objects.Conversation;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemSecondHand;
import com.aldelia.database.objects.Market;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.InviteFriendsDialog;
import com.aldelia.drawers.DrawerManager;
import com.aldelia.drawers.NavigationDrawer;
import com.aldelia.presenters.MainScreenPresenter;
import com.aldelia.util.InviteController;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RateUsController;
import com.aldelia.widgets.ExpandableHeightGridView;
import com.parse.CountCallback;
import com.parse.ParseException;
import com.parse.SaveCallback;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainScreenFragment extends InjectedFragment implements
        SecondHandGridAdapter.SecondHandCategoryListener,
        RealEstateGridAdapter.RealEstateCategoryListener,
        InviteFriendsDialog.FreindsCallback,
        HappyActivity.OnBackPressedListener {

    public static final String TAG = MainScreenFragment.class.getSimpleName();

    public enum MainLayout {MainScreen, NoNetwork}

    @Inject
    MainScreenPresenter presenter;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.main_screen_main_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.main_screen_scroll_view)
    ScrollView scrollView;
    @Bind(R.id.main_screen_main_container)
    LinearLayout mainContianer;
    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;
    @Bind(R.id.main_screen_selling_button)
    FloatingActionMenu newSaleButton;
    @Bind(R.id.main_screen_upper_layout_title)
    TextView layoutTitle;
    @Bind(R.id.main_screen_upper_layout_sub_title)
    TextView layoutSubTitle;
    @Bind(R.id.main_screen_upper_layout)
    RelativeLayout upperLayout;
    @Bind(R.id.main_screen_boards_text_view)
    TextView boardsTextView;
    @Bind(R.id.second_hand_image_view)
    ImageView secondHandImageView;
    @Bind(R.id.jobs_coming_soon)
    TextView comingSoon;
    @Bind(R.id.main_screen_second_hand_grid_view)
    ExpandableHeightGridView secondHandGridView;
    @Bind(R.id.main_screen_real_estate_grid_view)
    ExpandableHeightGridView realEstateGridView;
    @Bind(R.id.home_tool_bar_background)
    View toolBarBackground;
    @Bind(R.id.tool_bar_shadow)
    View toolBarShadow;
    @Bind(R.id.main_screen_media_view_pager)
    ViewPager hotSalesViewPager;
    @Bind(R.id.main_screen_media_indicator)
    CirclePageIndicator hotSalesIndicator;

    @Bind(R.id.main_screen_second_hand_layout)
    RelativeLayout secondHandLayout;
    @Bind(R.id.main_screen_real_estate_layout)
    RelativeLayout realEstateLayout;
    @Bind(R.id.main_screen_jobs_layout)
    RelativeLayout carsLayout;

    @Bind(R.id.fab_second_hand)
    FloatingActionButton secondHandButton;
    @Bind(R.id.fab_roommates)
    FloatingActionButton forRoommatesButton;
    @Bind(R.id.fab_for_rent)
    FloatingActionButton forRentButton;
    @Bind(R.id.fab_for_sale)
    FloatingActionButton forSaleButton;

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    private List<Market> myMarkets;
    private HomeActionBar actionBar;

    final int boundY = (int) (MiscUtil.screenSize().x * 0.5);

    List<ItemSecondHand> hotSales;
    private DrawerManager drawerManager;

    ViewTreeObserver.OnScrollChangedListener listener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (scrollView != null) {
                int scrollY = scrollView.getScrollY();
                double ratio = (double) scrollY / boundY;
                toolBarBackground.setAlpha((float) ratio);
                toolBarShadow.setAlpha((float) ratio);
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_screen_fragment, container, false);
        ButterKnife.bind(this, view);

        ViewGroup.LayoutParams params = upperLayout.getLayoutParams();
        ViewGroup.LayoutParams secondHandParams = secondHandLayout.getLayoutParams();
        ViewGroup.LayoutParams realEstateParams = realEstateLayout.getLayoutParams();
        ViewGroup.LayoutParams carsParams = carsLayout.getLayoutParams();


        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {

            params.width = MiscUtil.screenSize().y - MiscUtil.getActionBarHeight();
            upperLayout.setLayoutParams(params);

        } else if (MiscUtil.isTablet()) {
            params.height = (int) (MiscUtil.screenSize().x * 0.7);
            upperLayout.setLayoutParams(params);


        } else {
            params.height = ((MiscUtil.screenSize().x * 7) / 16);
            secondHandParams.height = (MiscUtil.screenSize().x * 6) / 16;
            realEstateParams.height = (MiscUtil.screenSize().x * 6) / 16;
            carsParams.height = (MiscUtil.screenSize().x * 6) / 16;
        }

        MiscUtil.setupLayoutAnimations(mainContianer, true);
        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        actionBar.destroy();
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(listener);
        ButterKnife.unbind(this);
        drawerManager.destroy();
        drawerManager = null;
    }

    @Override
    public boolean onBackPressed() {
        boolean result = true;
        if (newSaleButton.isOpened()) {
            newSaleButton.close(true);
        } else if (secondHandGridView.getVisibility() == View.VISIBLE) {
            secondHandGridView.setVisibility(View.GONE);
        } else if (realEstateGridView.getVisibility() == View.VISIBLE) {
            realEstateGridView.setVisibility(View.GONE);
        } else if (drawerManager.isDrawerOpen(DrawerManager.Drawer.Navigation) ||
                drawerManager.isDrawerOpen(DrawerManager.Drawer.Notification)) {
            drawerManager.closeDrawers();
        } else result = false;
        return result;
    }

    @OnClick(R.id.real_estate_click_view)
    public void onClickRealEstateLayout() {


        if (scrollView != null) {
            scrollView.clearFocus();
            scrollView.requestChildFocus(realEstateGridView, realEstateGridView);

            if (realEstateGridView.getVisibility() == View.VISIBLE) {
                realEstateGridView.setVisibility(View.GONE);

            } else {
                realEstateGridView.setVisibility(View.VISIBLE);
                int bottom = realEstateLayout.getBottom();
                scrollViewDown(bottom);


            }
        }
    }

    @OnClick(R.id.second_hand_click_view)
    public void onClickSecondHandLayout() {


        if (scrollView != null) {
            scrollView.clearFocus();
            scrollView.requestChildFocus(secondHandGridView, secondHandGridView);

            if (secondHandGridView.getVisibility() == View.VISIBLE) {
                secondHandGridView.setVisibility(View.GONE);
            } else {
                secondHandGridView.setVisibility(View.VISIBLE);
                int top = secondHandGridView.getTop();
                scrollViewDown(top);

            }
        }
    }


    @Override
    public void onRealEstateCategoryClicked(RealEstateCategory category) {
        presenter.onRealEstateClick(category);
    }

    @Override
    public void onClickSecondHandCategory(MainScreenCategory category) {
        presenter.onSecondHandClick(category);

    }

    @Override
    public void onClickInviteFriends() {
        MiscUtil.inviteFBfreinds(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (User.isLoggedIn() && myMarkets == null) {
            getMarkets();

        } else if (!User.isLoggedIn() && myMarkets != null) {
            myMarkets = null;
            drawerManager.setNavigationDrawer(null, NavigationDrawer.NavDrawerState.MAIN_SCREEN);
        }

        drawerManager.setupNotificationDrawer();
        if (InviteController.getInstance().shouldShow()) {
            InviteController.getInstance().show(this);
        } else if (RateUsController.getInstance().shouldShow()) {
            RateUsController.getInstance().show();
        }

    }

    private void initViews() {


        actionBar = new HomeActionBar(getActivity(), toolbar);
        ((HappyActivity) getActivity()).setSupportActionBar(toolbar);

        actionBar.hideSearchIcon();
        actionBar.disableAdvancedSearch();

        setupSellButton();
        MiscUtil.setRobotoMedium(layoutTitle);
        MiscUtil.setRobotoMedium(boardsTextView);
        MiscUtil.setRobotoMedium(comingSoon);



        drawerManager = DrawerManager.create(drawerLayout, myMarkets, NavigationDrawer.NavDrawerState.MAIN_SCREEN);

        SecondHandGridAdapter secondHandAdapter = new SecondHandGridAdapter(this);
        secondHandGridView.setAdapter(secondHandAdapter);
        secondHandGridView.setVisibility(View.GONE);
        secondHandGridView.setExpanded(true);
        RealEstateGridAdapter realEstateAdapter = new RealEstateGridAdapter(this);
        realEstateGridView.setAdapter(realEstateAdapter);
        realEstateGridView.setVisibility(View.GONE);
        realEstateGridView.setExpanded(true);

        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            toolBarBackground.setAlpha(1);
            toolBarShadow.setAlpha(1);

        } else {
            toolBarBackground.setAlpha(0);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(listener);

        }

        setNotificaionButton();
    }

    private void getMarkets() {
        myMarkets = new ArrayList<>();
        MarketMember.getMyMarkets(User.me(), false).continueWith(new Continuation<List<MarketMember>, Object>() {
            @Override
            public Object then(Task<List<MarketMember>> task) throws Exception {
                if (!task.isFaulted() && !task.isCancelled()) {
                    for (MarketMember myMarketMember : task.getResult()) {
                        if (myMarketMember != null && !myMarketMember.getMarket().getMarketStatus().toString().equals("deleted")) {
                            myMarkets.add(myMarketMember.getMarket());
                        }
                    }
                    updateSideDrawer(0);
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void updateSideDrawer(int position) {
        drawerManager.destroy();
        drawerManager = DrawerManager.create(drawerLayout, myMarkets, NavigationDrawer.NavDrawerState.MAIN_SCREEN);
        drawerManager.unlockDrawers();
    }

    private void setupSellButton() {
        newSaleButton.setMenuButtonColorNormalResId(R.color.happy_indigo_500);
        newSaleButton.setMenuButtonColorPressedResId(R.color.happy_indigo_900);
        newSaleButton.setMenuButtonColorRippleResId(R.color.happy_green_500);
        newSaleButton.setClosedOnTouchOutside(true);
        newSaleButton.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    newSaleButton.setBackgroundResource(R.color.black_with_weak_strong_channel_for_feed);
                } else {
                    newSaleButton.setBackgroundResource(R.color.transparent);
                }
            }
        });

        secondHandButton.setOnClickListener(onClickListener);
        forRoommatesButton.setOnClickListener(onClickListener);
        forSaleButton.setOnClickListener(onClickListener);
        forRentButton.setOnClickListener(onClickListener);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Handler handler = new Handler();
            switch (v.getId()) {
                case R.id.fab_second_hand:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onClickNewSecondHandButton();
                        }
                    }, 320);
                    break;
                case R.id.fab_for_sale:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onClickNewRentRealEstate(PropertyType.ForSale);
                        }
                    }, 320);
                    break;
                case R.id.fab_for_rent:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onClickNewRentRealEstate(PropertyType.Rent);
                        }
                    }, 320);
                    break;
                case R.id.fab_roommates:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            presenter.onClickNewRentRealEstate(PropertyType.Roommates);
                        }
                    }, 320);
                    break;
            }
        }
    };

    private void scrollViewDown(final int y) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollBy(0, y);
            }
        }, 300);


    }

    private void updateMessageCounter() {
        Conversation.getUnreadConversationsCount(new CountCallback() {
            @Override
            public void done(int count, ParseException e) {
                if (e == null && isVisible()) {
                    actionBar.getMessagesButton().setNumber(count);
                }
            }
        });
    }


    private void setNotificaionButton() {
        if (!User.isLoggedIn()) actionBar.getNotificationsButton().setVisibility(View.GONE);
        else {

            Conversation.getUnreadConversationsCount(new CountCallback() {
                @Override
                public void done(int count, ParseException e) {
                    if (e == null && isVisible()) {
                        actionBar.getMessagesButton().setNumber(count);
                    }
                }
            });
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setMainLayout(MainLayout layout) {
        noNetworkLayout.setVisibility(layout == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        mainContianer.setVisibility(layout == MainLayout.MainScreen ? View.VISIBLE : View.GONE);
    }


    @dagger.Module(
            injects = MainScreenFragment.class,
            addsTo = HappyActivity.Module.class
    )
    public static class Module {

    }


    public static MainScreenFragment create() {
        return new MainScreenFragment();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    Object getModule() {
        return new Module();
    }

    public void hideMarkets() {
    }

    public void onHomeActionBarNotificationButtonClicked() {
        if (drawerManager.isDrawerOpen(DrawerManager.Drawer.Notification)) {
            drawerManager.closeDrawer(DrawerManager.Drawer.Notification);
            actionBar.getNotificationsButton().setButtonOff();
        } else {
            drawerManager.openDrawer(DrawerManager.Drawer.Notification);
            actionBar.getNotificationsButton().setButtonOn();
        }
    }

    public void onHomeActionBarDrawerButtonClicked() {
        if (drawerManager.isDrawerOpen(DrawerManager.Drawer.Navigation)) {
            drawerManager.closeDrawer(DrawerManager.Drawer.Navigation);
        } else {
            drawerManager.openDrawer(DrawerManager.Drawer.Navigation);
        }
    }
    public void setMedia(List<String> itemIds, List<String> mediaList, List<ItemSecondHand> itemSecondHands) {
        if (itemSecondHands.size() > 0) {
            layoutTitle.setText(getString(R.string.main_screen_head_title));
            SalePagePicturesAdapter adapter = new SalePagePicturesAdapter(mediaList, itemIds, getChildFragmentManager());

            hotSales = new ArrayList<>(itemSecondHands);

            adapter.setItemList(hotSales);

            hotSalesViewPager.setAdapter(adapter);
            hotSalesViewPager.setOffscreenPageLimit(0);

            if (itemIds.size() > 1) {
                hotSalesIndicator.setVisibility(View.VISIBLE);
                hotSalesIndicator.setViewPager(hotSalesViewPager);

                hotSalesIndicator.setStrokeWidth(MiscUtil.convertDpToPixel(2));
                hotSalesIndicator.setStrokeColor(getResources().getColor(R.color.black_with_weak_strong_channel_for_feed));
                hotSalesIndicator.setRadius(MiscUtil.convertDpToPixel(6));
                hotSalesIndicator.setPageColor(getResources().getColor(R.color.gray_for_map_stroke));
                hotSalesIndicator.setFillColor(getResources().getColor(R.color.white));
                hotSalesIndicator.setSnap(true);
            }

            hotSalesViewPager.setCurrentItem(0);
            setSubTitle(itemSecondHands.get(0).getItem());

            hotSalesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setSubTitle(hotSales.get(position).getItem());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void setSubTitle(Item item) {
        if (item.getTitle() != null) {
            if (item.getTitle().length() > 30) {
                layoutSubTitle.setText(item.getTitle().substring(0, 29) + " " + item.getDisplayPrice(getActivity()));
            } else
                layoutSubTitle.setText(item.getTitle() + " - " + item.getDisplayPrice(getActivity()));
        } else layoutSubTitle.setText(item.getDisplayPrice(getActivity()));
    }

    public void onPushNotificationMessageReceived() {
        updateMessageCounter();
    }

    public void onPushNotificationOfferReceived() {
        updateMessageCounter();
    }

    public void onEventCounterUpdate(int eventCount) {
        actionBar.getNotificationsButton().setNumber(eventCount);
    }

    public void onNotificationDrawerOpened() {
        actionBar.getNotificationsButton().setButtonOn();
    }

    public void onNavigationDrawerClosed() {
        actionBar.setDrawerButtonOff();
    }

    public void onNotificationDrawerClosed() {
        actionBar.getNotificationsButton().setButtonOff();
        Event.markAllAsCaught(User.me(), new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null && isVisible()) actionBar.getNotificationsButton().setNumber(0);
            }
        });
    }
}
