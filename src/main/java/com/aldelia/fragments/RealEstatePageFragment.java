/*
 * Shows one real-estate listing and forwards user actions to RealEstatePagePresenter, exposing
 * setters and getters through which the page's views are filled or handed out. Views arrive
 * through the ButterKnife binder in onCreateView. getModule supplies a Dagger module built from
 * the itemRealEstateId argument, alongside the injected presenter and soft-keyboard helper. Fields
 * shared across methods track the comment whose menu is open and the pager position saved when an
 * image is zoomed, so detachZoomImage must run before attachZoomImage. On tablets the orientation
 * is locked between onResume and onPause, and all view fields are nulled in onDestroy.
 */
package com.aldelia.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.BaseFeedAdapter;
import com.aldelia.adapters.SalePagePicturesAdapter;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.presenters.RealEstatePagePresenter;
import com.aldelia.util.Anim;
import com.aldelia.util.DefaultAnimatorListener;
import com.aldelia.util.DefaultTextWatcher;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.Rebound;
import com.aldelia.util.RemoteImage;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.image.ZoomImageView;
import com.aldelia.widgets.CommentItemView;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import dagger.Provides;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Also acts as HappyActivity's back-press listener, consuming the press only while zoom mode is
 * open, and as a feed adapter listener whose item clicks go to the presenter.
 */
public class RealEstatePageFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener,
        BaseFeedAdapter.FeedAdapterListener {
    public static final String TAG = RealEstatePageFragment.class.getSimpleName();
    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout loadingBarLayout;
    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;
    @Bind(R.id.error_layout)
    RelativeLayout errorLayout;
    @Bind(R.id.real_estate_page_main_container)
    RelativeLayout mainContainer;
    @Bind(R.id.real_estate_page_scroll_view)
    StickyScrollView scrollView;
    @Bind(R.id.real_estate_page_main_layout)
    LinearLayout mainLayout;
    @Bind(R.id.real_estate_page_media_view_pager)
    ViewPager mediaViewPager;
    @Bind(R.id.media_indicator)
    CirclePageIndicator viewPagerIndicator;
    @Bind(R.id.real_estate_view_pager_layout)
    RelativeLayout pagerLayout;
    @Bind(R.id.real_estate_page_sold_banner_image_view)
    ImageView soldBannerImageView;
    @Bind(R.id.real_estate_page_like_button)
    ImageView likeButton;
    @Bind(R.id.home_tool_bar_shadow)
    View toolBarShadow;
    @Bind(R.id.real_estate_page_me_layout)
    RelativeLayout meLayout;
    @Bind(R.id.real_estate_page_user_layout)
    RelativeLayout userLayout;

    @Bind(R.id.real_estate_page_contact_me_button)
    Button contactMeButton;

    @Bind(R.id.real_estate_page_seller_name)
    TextView userName;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.real_estate_page_second_background)
    View toolBarBackground;
    @Bind(R.id.real_estate_page_edit_button)
    TextView editButton;
    @Bind(R.id.real_estate_page_promote_button)
    Button promoteButton;
    @Bind(R.id.real_estate_page_bump_button)
    Button bumpButton;

    @Bind(R.id.real_estate_page_listing_description)
    TextView storyTextView;
    @Bind(R.id.real_estate_page_user_image_view)
    ImageView userImageView;
    @Bind(R.id.real_estate_big_data_layout)
    LinearLayout dataLayout;
    @Bind(R.id.real_estate_big_data_price_text)
    TextView priceTextView;
    @Bind(R.id.real_estate_big_data_rooms_text)
    TextView roomsTextView;
    @Bind(R.id.real_estate_big_data_size_text)
    TextView sizeTextView;
    @Bind(R.id.real_estate_static_map_address_text)
    TextView mapAddressText;
    @Bind(R.id.real_estate_static_map_view)
    MapView mapView;
    @Bind(R.id.real_estate_details_title)
    TextView detailsTextView;
    @Bind(R.id.real_estate_details_layout)
    LinearLayout detailsLayout;
    @Bind(R.id.real_estate_amenities_icon_layout)
    LinearLayout amenitiesIcons;
    @Bind(R.id.real_estate_amenities_extra)
    TextView amenitiesExtra;
    @Bind(R.id.real_estate_house_icon_layout)
    LinearLayout houseRulesIcons;
    @Bind(R.id.real_estate_house_extra)
    TextView houseRulesExtra;
    @Bind(R.id.real_estate_house_rules_layout)
    RelativeLayout houseRulesLayout;
    @Bind(R.id.real_estate_listing_desc_title)
    TextView listingDescTitle;
    @Bind(R.id.real_estate_page_info_bar_like_layout)
    LinearLayout likeLayout;
    @Bind(R.id.real_estate_page_info_bar_like_counter)
    TextView likeTextView;
    @Bind(R.id.real_estate_page_info_bar_time_ago)
    TextView timeAgoTextView;
    @Bind(R.id.real_estate_page_info_bar_view_counter)
    TextView viewCounterTextView;


    @Bind(R.id.add_comment_edit_text)
    EditText commentTextView;
    @Bind(R.id.add_comment_main_layout)
    RelativeLayout commentMainLayout;
    @Bind(R.id.add_comment_progress_bar)
    RelativeLayout commentProgressBar;
    @Bind(R.id.add_comment_send_icon)
    ImageView sendCommentImageView;


    @Bind(R.id.sale_page_zoom_mode_background_view)
    View zoomModeBackground;
    @Bind(R.id.sale_page_zoom_mode_view)
    ZoomImageView zoomModeView;

    @Bind(R.id.bottom_buffer)
    View bottomBuffer;

    @Bind(R.id.real_estate_map_clicker)
    View mapClicker;

    @Bind(R.id.real_estate_big_data_price_title)
    TextView bigPriceTitle;


    /**
     * Scroll distance over which the toolbar fades in, 0.88 of the screen width: on a 1080 px wide
     * screen, (int) 950.4 gives 950, so a scroll of 475 gives alpha 0.5, and the computed ratio
     * keeps growing past 1 beyond 950.
     */
    final int boundY = (int) (MiscUtil.screenSize().x * 0.88);
    /**
     * Pager position saved by detachZoomImage and read by attachZoomImage; returnY has the scroll
     * offset subtracted, so it is relative to the visible area rather than to the scroll content.
     */
    private float returnX;
    private float returnY;

    /**
     * Receives every user action below; getPresenter hands the same instance to the base class.
     */
    @Inject
    RealEstatePagePresenter presenter;
    @Inject
    SoftKeyboard softKeyboard;

    /**
     * The listing id passed to create; getModule passes it into the Dagger module, so it must be
     * set before injection.
     */
    @Arg
    String itemRealEstateId;

    /**
     * The comment row whose action menu is open, or null. Only one menu is open at a time; pause,
     * zoom, cancel and delete all close or clear it.
     */
    private CommentItemView selectedItemView;

    public static RealEstatePageFragment create(String itemRealEstateId) {
        return RealEstatePageFragmentBuilder.newRealEstatePageFragment(itemRealEstateId);
    }

    /**
     * Binding comes first because every later step reads a bound field. Listeners, fonts and the
     * map view are set up here, once per view creation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_estate_sale_page, container, false);
        ButterKnife.bind(this, view);

        MiscUtil.setupLayoutAnimations(mainLayout, true);

        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_OPENED);

        commentTextView.addTextChangedListener(commentTextWatcher);

        // On a landscape tablet, the toolbar is fully opaque from the start, and no scroll fade
        // listener is registered.
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            //tablet full screen mode
            toolBarBackground.setAlpha(1);
            toolBarShadow.setAlpha(1);

            ViewGroup.LayoutParams params = pagerLayout.getLayoutParams();
            // The pager is sized to the usable height, for example 1200 px screen height minus a
            // 112 px action bar gives a 1088 px wide pager.
            params.width = MiscUtil.screenSize().y - MiscUtil.getActionBarHeight();
            pagerLayout.setLayoutParams(params);
        } else {
            // Everywhere else the toolbar background and shadow fade with scrolling through
            // listener; onDestroy removes it.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(listener);
        }

        // The Maps library must be initialized before mapView.onCreate.
        MapsInitializer.initialize(getActivity());
        // If the saved map state cannot be restored, the error is logged, the map is created
        // without it, and onBackPressed is called. That call acts only when the zoom view is visible.
        try {
            mapView.onCreate(savedInstanceState);
        } catch (Exception e) {
            Timber.e("static map Class not found when unmarshalling problem");
            mapView.onCreate(null);
            onBackPressed();
        }

        MiscUtil.setRobotoMedium(contactMeButton);
        MiscUtil.setRobotoMedium(userName);
        MiscUtil.setRobotoMedium(editButton);
        MiscUtil.setRobotoMedium(bumpButton);
        MiscUtil.setRobotoMedium(promoteButton);
        MiscUtil.setRobotoMedium(mapAddressText);
        MiscUtil.setRobotoMedium(detailsTextView);
        MiscUtil.setRobotoMedium(listingDescTitle);


        return view;
    }

    @Override
    public void itemClicked(HappyActivity.SellingType type, String itemId, Item item) {
        presenter.onItemClicked(type, itemId);
    }

    @Override
    Object getModule() {
        return new Module(itemRealEstateId);
    }

    @Override
    RealEstatePagePresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (zoomModeBackground != null && zoomModeBackground.getVisibility() == View.VISIBLE) {
            attachZoomImage();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(listener);
        ButterKnife.unbind(this);

        ((HappyActivity) getActivity()).setCurrentItemRealEstate(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MiscUtil.isTablet() && Constants.SUPPORTS_JELLY_BEAN_MR2) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    @Override
    public void onPause() {
        softKeyboard.hide(commentTextView);
        if (selectedItemView != null) {
            selectedItemView.hideMenu(true);
            selectedItemView = null;
        }
        super.onPause();
        // Releases the tablet orientation lock set in onResume.
        if (MiscUtil.isTablet()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void showSoldSign() {
        soldBannerImageView.setVisibility(View.VISIBLE);
    }

    public void setStaticMapAddress(String addressLine) {
        mapAddressText.setText(addressLine);
    }

    public MapView getMapView() {
        return mapView;
    }

    public void setLikeButton(boolean iLike) {
        likeButton.setImageResource(iLike ? R.drawable.listing_like_pressed : R.drawable.listing_like_normal);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Shows exactly one of the four panels and hides the rest: LoadingBar shows only the loading
     * bar, and RealEstatePage shows only the scroll view.
     */
    public void setMainLayout(MainLayout layout) {
        noNetworkLayout.setVisibility(layout == RealEstatePageFragment.MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(layout == RealEstatePageFragment.MainLayout.RealEstatePage ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility(layout == RealEstatePageFragment.MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(layout == RealEstatePageFragment.MainLayout.Error ? View.VISIBLE : View.GONE);
    }


    /**
     * A null stub means it was already inflated, since an inflated ViewStub leaves the hierarchy;
     * only then do the header count and more/less toggle exist to hide. If the stub is still
     * present, there is nothing to hide.
     */
    public void hideCommentsSection() {
        ViewStub commentsSection = ButterKnife.findById(getView(),
                R.id.sale_page_comments_section_view_stub);
        if (commentsSection == null) {
            TextView commentItemHeaderCountTextView = ButterKnife.findById(getView(),
                    R.id.sale_page_comments_header_count_text_view);
            commentItemHeaderCountTextView.setVisibility(View.GONE);

            TextView commentsHeaderMoreTextView = ButterKnife.findById(getView(),
                    R.id.sale_page_comments_header_more_text_view);
            commentsHeaderMoreTextView.setVisibility(View.GONE);
        }
    }


    public void setBigData(String price, String rooms, String size) {
        priceTextView.setText(price);
        roomsTextView.setText(rooms);
        sizeTextView.setText(size);
    }

    /**
     * Exactly one uses the singular string; other counts are formatted with the plural, for
     * example 0 gives "0 " plus the comments string and 5 gives "5 " plus it. Requires the
     * comments section to be inflated.
     */
    public void updateCommentsSectionCount(int count) {
        TextView commentItemHeaderCountTextView = ButterKnife.findById(getView(),
                R.id.sale_page_comments_header_count_text_view);
        if (count == 1) {
            commentItemHeaderCountTextView.setText(getString(R.string.one_comment));
        } else {
            commentItemHeaderCountTextView.setText(String.format("%d %s", count, getString(R.string.comments)));
        }
    }

    public TextView getStoryTitle(){
        return listingDescTitle;
    }

    public StickyScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Rebuilds the whole comments section from the list. An empty list still shows the header with
     * a zero count and an empty container.
     */
    public void setComments(List<Event> comments) {
        ViewStub commentsSection = ButterKnife.findById(getView(),
                R.id.sale_page_comments_section_view_stub);
        // Inflates the stub only on the first call; later calls find it gone and reuse the
        // inflated views.
        if (commentsSection != null) {
            commentsSection.inflate();
        }

        TextView commentItemHeaderCountTextView = ButterKnife.findById(getView(),
                R.id.sale_page_comments_header_count_text_view);
        commentItemHeaderCountTextView.setVisibility(View.VISIBLE);
        updateCommentsSectionCount(comments.size());


        TextView commentsHeaderMoreTextView = ButterKnife.findById(getView(),
                R.id.sale_page_comments_header_more_text_view);
        commentsHeaderMoreTextView.setVisibility(View.VISIBLE);
        // Replaces any listener from an earlier call. The toggle's state is read from its own
        // text, not from a field.
        commentsHeaderMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout commentsContainer = ButterKnife.findById(getView(),
                        R.id.sale_page_comments_container);
                TextView commentsHeaderMoreTextView = (TextView) v;
                // If the label reads "less", the container is collapsed; otherwise it is expanded
                // and the page scrolls to the bottom of the comments layout so the newly shown
                // comments are in view.
                if (commentsHeaderMoreTextView.getText().toString().equalsIgnoreCase(getString(R.string.less_comments))) {
                    commentsContainer.setVisibility(View.GONE);
                    commentsHeaderMoreTextView.setText(R.string.more_comments);
                } else {
                    commentsContainer.setVisibility(View.VISIBLE);
                    commentsHeaderMoreTextView.setText(R.string.less_comments);
                    LinearLayout commentsMainLayout = ButterKnife.findById(getView(),
                            R.id.sale_page_comments_layout);
                    scrollView.smoothScrollTo(0, commentsMainLayout.getBottom());
                }
            }
        });



        LinearLayout commentsContainer = ButterKnife.findById(getView(),
                R.id.sale_page_comments_container);

        // Old rows are removed first, so repeated calls do not duplicate comments; each new row
        // shares commentItemListener.
        commentsContainer.removeAllViews();

        for (Event comment : comments) {
            CommentItemView itemView = new CommentItemView(getActivity());
            itemView.setComment(comment, commentItemListener);
            commentsContainer.addView(itemView);
        }
    }

    public void clearCommentText() {
        commentTextView.setText("");
    }


    /**
     * Replaces the pager adapter with one page per media entry.
     */
    public void setMedia(List<String> media) {
        mediaViewPager.setAdapter(new SalePagePicturesAdapter(media, getChildFragmentManager()));
        // The indicator and two offscreen pages are set up only for two or more entries; with one
        // or none, the indicator keeps whatever visibility the layout gave it.
        if (media.size() > 1) {
            mediaViewPager.setOffscreenPageLimit(2);
            viewPagerIndicator.setVisibility(View.VISIBLE);
            viewPagerIndicator.setViewPager(mediaViewPager);
            viewPagerIndicator.setStrokeWidth(MiscUtil.convertDpToPixel(2));
            viewPagerIndicator.setStrokeColor(getResources().getColor(R.color.black_with_weak_strong_channel_for_feed));
            viewPagerIndicator.setRadius(MiscUtil.convertDpToPixel(6));
            viewPagerIndicator.setPageColor(getResources().getColor(R.color.gray_for_map_stroke));
            viewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
            viewPagerIndicator.setSnap(true);
        }

        // In portrait the pager is made square to the screen width, for example 1080 × 1080 on a
        // 1080 px wide screen; on a landscape tablet the width is set as in onCreateView.
        ViewGroup.LayoutParams params = pagerLayout.getLayoutParams();
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            params.width = MiscUtil.screenSize().y - MiscUtil.getActionBarHeight();
        } else {
            params.height = MiscUtil.screenSize().x;
        }
        pagerLayout.setLayoutParams(params);
    }

    public void showMeLayout(boolean isMe) {
        if (isMe) {
            meLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
        } else {
            meLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits on runs of whitespace and keeps only the first two words when there are more: "Ana
     * Maria Lopez" becomes "Ana Maria". Names of one or two words are shown exactly as given.
     */
    public void setName(String sellerName) {
        String[] parts = sellerName.split("\\s+");
        String name = sellerName;
        if (parts.length > 2) {
            name = parts[0] + " " + parts[1];
        }
        userName.setText(name);
    }

    public void updatePromoteButton(boolean promote) {
        // The null check lets the presenter call this after the view is unbound without failing.
        if (promoteButton != null) {
            if (promote) {
                promoteButton.setText(R.string.promoted_button);
            } else {
                promoteButton.setText(R.string.promote_button);
            }
        }
    }

    /**
     * Makes the bar visible before scaling it from 0 to 1 with duration 200, so the growth is
     * seen.
     */
    public void showCommentProgressBar() {
        commentProgressBar.setVisibility(View.VISIBLE);
        AnimatorSet verticalAnim = Anim.verticalScale(commentProgressBar, 0, 1, 200);
        verticalAnim.start();
    }

    public TextView getBigPriceTitle(){
        return bigPriceTitle;
    }

    /**
     * Scales down with duration 1 and only sets GONE when the animation ends; the null check
     * covers the fragment being unbound by then.
     */
    public void hideCommentProgressBar() {
        AnimatorSet anim = Anim.verticalScale(commentProgressBar, 1, 0, 1);
        anim.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (commentProgressBar != null) {
                    commentProgressBar.setVisibility(View.GONE);
                }
            }
        });
        anim.start();
    }

    /**
     * Returns null when no comment menu is open.
     */
    public Event getSelectedComment() {
        return selectedItemView != null ? selectedItemView.getComment() : null;
    }

    public TextView getStory() {
        return storyTextView;
    }

    public RelativeLayout getHouseRules() {
        return houseRulesLayout;
    }

    /**
     * Immutable holder for the listing id, provided to the object graph by Module.
     */
    public static class RealEstatePageFragmentArguments {
        private final String itemRealEstateId;

        public RealEstatePageFragmentArguments(String itemRealEstateId) {
            this.itemRealEstateId = itemRealEstateId;
        }

        public String getItemRealEstateId() {
            return itemRealEstateId;
        }
    }


    /**
     * Extends the activity's graph and may inject only this fragment; the id is captured at
     * construction.
     */
    @dagger.Module(addsTo = HappyActivity.Module.class,
            injects = RealEstatePageFragment.class)
    public static class Module {
        private final String itemRealEstateId;

        Module(String itemRealEstateId) {
            this.itemRealEstateId = itemRealEstateId;
        }

        /**
         * Singleton scope gives one arguments holder per graph built from this module.
         */
        @Provides
        @Singleton
        public RealEstatePageFragmentArguments provideArguments() {
            return new RealEstatePageFragmentArguments(itemRealEstateId);
        }
    }

    /**
     * The four mutually exclusive panel states used by setMainLayout.
     */
    public enum MainLayout {RealEstatePage, LoadingBar, NoNetwork, Error}

    /**
     * Sets the toolbar background and shadow alpha to scrollY / boundY on each scroll. The null
     * check skips events after unbind.
     */
    ViewTreeObserver.OnScrollChangedListener listener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (scrollView != null) {
                int scrollY = scrollView.getScrollY();
                double ratio = (double) scrollY / (double) boundY;
                toolBarBackground.setAlpha((float) ratio);
                toolBarShadow.setAlpha((float) ratio);

            }
        }
    };

    /**
     * Requires a selected row; with none, it throws a NullPointerException. It is reached from the
     * menu's cancel action, which only exists while a menu is shown.
     */
    void clearSelectedComment() {
        selectedItemView.hideMenu(true);
        selectedItemView = null;
    }

    public View getBottomBuffer() {
        return bottomBuffer;
    }

    public View getMapClicker() {
        return mapClicker;
    }

    public ImageView getUserImageView() {
        return userImageView;
    }

    /**
     * Shared by every comment row. It routes profile, block and delete actions to the presenter
     * and keeps selectedItemView in step with the open menu.
     */
    private final CommentItemView.CommentItemListener commentItemListener = new CommentItemView.CommentItemListener() {
        @Override
        public void onClickProfileImage(String userId) {
            presenter.onClickProfilePicture(userId);
        }

        @Override
        public void onClickItemView(CommentItemView itemView) {
            // Menus open only for a signed-in user who owns the sale or wrote the comment. Any
            // previously open menu is closed first, and isMyComment decides which menu options
            // showMenu shows.
            if (User.me() != null) {
                boolean isMyComment = itemView.getComment().getPitcher().hasSameId(User.me());
                if (presenter.isMySale() || isMyComment) {
                    if (selectedItemView != null) {
                        selectedItemView.hideMenu(true);
                    }
                    selectedItemView = itemView;
                    itemView.showMenu(isMyComment);
                }
            }

        }

        @Override
        public void onClickBlockUser() {
            presenter.onClickBlockUser();
        }

        @Override
        public void onClickDeleteComment() {
            // Passes the comment of the open menu; the row itself is removed later through
            // deleteSelectedComment.
            presenter.onClickDeleteComment(selectedItemView.getComment());
        }

        @Override
        public void onClickCancel() {
            clearSelectedComment();
        }
    };

    /**
     * Removes the selected row from the container and clears the selection; the header count is
     * not changed here.
     */
    public void deleteSelectedComment() {
        LinearLayout commentsContainer = ButterKnife.findById(getView(),
                R.id.sale_page_comments_container);
        commentsContainer.removeView(selectedItemView);
        selectedItemView = null;
    }

    /**
     * Returns the raw text, including surrounding whitespace.
     */
    public String getTypedComment() {
        return commentTextView.getText().toString();
    }

    public LinearLayout getDetailsLayout() {
        return detailsLayout;
    }

    public LinearLayout getAmenitiesLayout() {
        return amenitiesIcons;
    }

    public TextView getAmenitiesExtra() {
        return amenitiesExtra;
    }

    public LinearLayout getHouseRulesLayout() {
        return houseRulesIcons;
    }

    public TextView getHouseRulesExtra() {
        return houseRulesExtra;
    }

    /**
     * The like row is made visible only for a positive count, for example 3 gives "3 " plus the
     * likes string; a count of 0 leaves it as it was. The time and view texts are always updated.
     */
    public void setInfoBar(int viewCounter, long timeStamp, int likeCount) {
        if (likeCount > 0) {
            likeLayout.setVisibility(View.VISIBLE);
            likeTextView.setText(Integer.toString(likeCount) + " " + getString(R.string.likes));
        }
        timeAgoTextView.setText(MiscUtil.timeDifference(timeStamp, true));
        viewCounterTextView.setText(String.format("%d %s", viewCounter, getString(R.string.views_counter)));
    }

    /**
     * Opens zoom mode. Keyboard and comment menu are closed, a square image sized to the screen
     * width is loaded into the zoom view, and the pager's on-screen position is recorded for
     * attachZoomImage.
     */
    public void detachZoomImage(String imageId) {
        softKeyboard.hide(commentTextView);
        if (selectedItemView != null) {
            selectedItemView.hideMenu(true);
            selectedItemView = null;
        }

        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_ZOOM);

        int width = MiscUtil.screenSize().x;
        Picasso.with(getActivity()).load(RemoteImage.url(imageId, width, width))
                .placeholder(R.drawable.item_placeholder).into(zoomModeView);
        zoomModeView.setVisibility(View.VISIBLE);

        returnX = pagerLayout.getX();
        returnY = pagerLayout.getY() - scrollView.getScrollY();

        zoomModeBackground.setVisibility(View.VISIBLE);

        Anim.alphaAnimation(zoomModeBackground, 0, 1).start();
    }

    /**
     * Closes zoom mode, reached from onBackPressed. The zoom view's current position is saved so
     * it can be restored after the return move.
     */
    void attachZoomImage() {
        final float centerX = zoomModeView.getX();
        final float centerY = zoomModeView.getY();
        // In landscape, the zoom view is reset and hidden at once without moving it back.
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            zoomModeView.scaleToNormalSize(centerX, centerY);
            Anim.alphaAnimation(zoomModeBackground, 0, 0).start();
            zoomModeBackground.setVisibility(View.GONE);
            zoomModeView.setVisibility(View.GONE);
        } else {
            AnimatorSet anim = new AnimatorSet();
            // Half the container's height minus its width is subtracted from the saved Y: a 1800 ×
            // 1080 container gives 360, so the view moves to returnY - 360 and to returnX.
            int offset = (mainContainer.getHeight() - mainContainer.getWidth()) / 2;
            anim.play(ObjectAnimator.ofFloat(zoomModeView, "y", zoomModeView.getY(), returnY - offset))
                    .with(ObjectAnimator.ofFloat(zoomModeView, "x", zoomModeView.getX(), returnX));
            anim.setDuration(0);
            // Zero-duration animation: scale reset and background hiding happen at start, and the
            // end callback restores the starting position.
            anim.addListener(new DefaultAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    zoomModeView.scaleToNormalSize(centerX, centerY);
                    Anim.alphaAnimation(zoomModeBackground, 0, 0).start();
                    zoomModeBackground.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only when the fragment is still visible: the zoom view is hidden and moved
                    // back to centerX, centerY, and layout animations are set up again.
                    if (RealEstatePageFragment.this.isVisible()) {
                        zoomModeView.setVisibility(View.GONE);
                        AnimatorSet anim = new AnimatorSet();
                        anim.play(ObjectAnimator.ofFloat(zoomModeView, "y", zoomModeView.getY(), centerY))
                                .with(ObjectAnimator.ofFloat(zoomModeView, "x", zoomModeView.getX(), centerX));
                        anim.setDuration(0);
                        anim.start();
                        MiscUtil.setupLayoutAnimations(mainLayout, true);
                    }
                }
            });
            anim.start();
        }

    }


    /**
     * The spring animation runs before the presenter call, so the button reacts immediately.
     */
    @OnClick(R.id.real_estate_page_like_shadow)
    public void onClickLike() {
        Rebound.animateSpring(likeButton);
        presenter.onClickLikeButton();
    }

    @OnClick(R.id.real_estate_amenities_layout)
    public void onClickAmenities(){
        presenter.onClickAmenities();
    }

    @OnClick(R.id.real_estate_house_rules_layout)
    public void onClickHouseRules(){
        presenter.onClickHouseRules();
    }

    @OnClick(R.id.real_estate_page_edit_button)
    public void onClickEditSale() {
        presenter.onClickEditSale();
    }

    @OnClick(R.id.real_estate_page_promote_button)
    public void onClickPromote() {
        presenter.onClickPromoteEvent();
    }

    @OnClick(R.id.real_estate_page_bump_button)
    public void onClickBump() {
        presenter.onSalePageRepost();
    }

    @OnClick(R.id.real_estate_page_contact_me_button)
    public void onClickContactMe() {
        presenter.onClickContactMe();
    }

    @OnClick(R.id.add_comment_send_image_view)
    public void onClickAddComment() {
        // Text that is empty or only whitespace is ignored; otherwise the keyboard is hidden and
        // the untrimmed text is sent.
        if (!TextUtils.isEmpty(commentTextView.getText().toString().trim())) {
            softKeyboard.hide(commentTextView);
            presenter.onClickSendComment(getTypedComment());
        }
    }

    @OnClick(R.id.real_estate_page_user_image_view)
    public void onClickUserImage(){
        presenter.onClickUserImage();
    }





    /**
     * Switches the send icon to active as soon as the field holds any character, whitespace
     * included, and back to disabled when it is empty.
     */
    private final DefaultTextWatcher commentTextWatcher = new DefaultTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                sendCommentImageView.setImageResource(R.drawable.send_active);
            } else {
                sendCommentImageView.setImageResource(R.drawable.send_disabled);
            }
        }
    };

}
