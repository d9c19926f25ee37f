/*
 * Shows one sale listing and passes user actions to the injected SalePagePresenter, which calls
 * back into the setters here to fill the page. onCreateView inflates and binds the layout, so
 * every setter relies on it having run. getModule wraps the imageId argument in a Dagger module
 * that exposes it as SalePageFragmentArguments. setMainLayout switches among the page, loading,
 * no-network and error layouts, while comments and "more from this seller" sit in view stubs
 * inflated on first use. Shared state tracks the comment row whose menu is open and the position a
 * zoomed image returns to.
 */
package com.aldelia.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.util.Linkify;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.BaseFeedAdapter;
import com.aldelia.adapters.StatelessSalePagePicturesAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.User;
import com.aldelia.presenters.SalePagePresenter;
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
import com.parse.ParseException;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import dagger.Provides;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Takes the back-press hook so an open zoomed image closes first, and the feed-adapter hook for
 * item clicks.
 */
public class SalePageFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener, BaseFeedAdapter.FeedAdapterListener {

    public final static String TAG = SalePageFragment.class.getSimpleName();

    /**
     * These are the values setStickerLayout knows. Any other value makes the sticker layout
     * visible with whatever image and text it already held.
     */
    public final static int STICKER_HOT = 0;
    public final static int STICKER_BARGAIN = 1;

    @Bind(R.id.sale_page_scroll_view) StickyScrollView scrollView;
    @Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout loadingBarLayout;
    @Bind(R.id.no_network_layout) RelativeLayout noNetworkLayout;

    @Bind(R.id.error_layout) RelativeLayout errorLayout;
    @Bind(R.id.sale_page_item_name) TextView itemNameTextView;
    @Bind(R.id.sale_page_condition) TextView conditionTextView;
    @Bind(R.id.sale_page_product_price) TextView priceTextView;
    @Bind(R.id.sale_page_user_image_view) ImageView userImageView;
    @Bind(R.id.sale_page_media_view_pager) ViewPager mediaViewPager;

    @Bind(R.id.sale_page_location_text_view) TextView locationTextView;
    @Bind(R.id.sale_page_location_image_view) ImageView locationImageView;
    @Bind(R.id.sale_page_sold_banner_image_view) ImageView soldBannerImageView;

    @Bind(R.id.sale_page_main_layout) LinearLayout mainLayout;
    @Bind(R.id.media_indicator) CirclePageIndicator viewPagerIndicator;
    @Bind(R.id.view_pager_layout) RelativeLayout pagerLayout;

    @Bind(R.id.add_comment_edit_text) EditText commentTextView;
    @Bind(R.id.add_comment_main_layout) RelativeLayout commentMainLayout;
    @Bind(R.id.add_comment_progress_bar) RelativeLayout commentProgressBar;
    @Bind(R.id.add_comment_send_icon) ImageView sendCommentImageView;
    @Bind(R.id.sale_page_zoom_mode_background_view) View zoomModeBackground;
    @Bind(R.id.sale_page_zoom_mode_view) ZoomImageView zoomModeView;
    @Bind(R.id.sale_page_main_container) RelativeLayout mainContainer;
    @Bind(R.id.bottom_buffer) View bottomBuffer;
    @Bind(R.id.tool_bar) Toolbar toolbar;
    @Bind(R.id.sale_page_like_button) ImageView likeButton;
    @Bind(R.id.sale_page_sticker_layout) LinearLayout stickerLayout;

    @Bind(R.id.sticker_image_view) ImageView stickerImage;
    @Bind(R.id.sticker_text) TextView stickerText;


    @Bind(R.id.sale_page_story_text_view) TextView storyTextView;
    @Bind(R.id.sale_page_info_bar_time_ago) TextView timeTextView;
    @Bind(R.id.sale_page_info_bar_like_layout) LinearLayout likeLayout;
    @Bind(R.id.sale_page_info_bar_like_counter) TextView getLikeCountTextView;
    @Bind(R.id.sale_page_info_bar_view_counter) TextView viewCounterTextView;
    @Bind(R.id.sale_page_seller_name) TextView userName;
    @Bind(R.id.sale_page_second_background) View toolBarBackground;
    @Bind(R.id.story_layout) RelativeLayout storyLayout;
    @Bind(R.id.sale_page_promote_button) Button promoteButton;
    @Bind(R.id.sale_page_me_layout) RelativeLayout meLayout;
    @Bind(R.id.sale_page_user_layout) RelativeLayout userLayout;
    @Bind(R.id.sale_page_contact_me_button) Button contactMeButton;
    @Bind(R.id.home_tool_bar_shadow) View toolBarShadow;
    /**
     * Fragment argument that getModule hands to the Module as the item id.
     */
    @Arg String imageId;

    @Inject SalePagePresenter presenter;

    @Inject SoftKeyboard softKeyboard;

    /**
     * Return point for the zoomed image, captured in detachZoomImage. Y is relative to the scroll
     * at that moment.
     */
    private float returnX;
    private float returnY;

    /**
     * Scroll distance at which the toolbar background becomes fully opaque, set once when the
     * fragment object is built. For example, a 1080 px wide screen gives 950 (950.4 truncated by
     * the cast).
     */
    final int boundY = (int) (MiscUtil.screenSize().x * 0.88);


    public void setStickerLayout(int stikerType) {
        stickerLayout.setVisibility(View.VISIBLE);
        switch (stikerType) {
            case STICKER_BARGAIN:
                stickerImage.setImageResource(R.drawable.bargain);
                stickerText.setText(getResources().getString(R.string.bargain_sale));
                stickerText.setTextColor(getResources().getColor(R.color.bargain_color));
                break;
            case STICKER_HOT:
                stickerImage.setImageResource(R.drawable.hot);
                stickerText.setText(getResources().getString(R.string.hot_sale));
                stickerText.setTextColor(getResources().getColor(R.color.hot_color));
                break;

        }
    }

    public enum MainLayout {
        SalePage,
        LoadingBar,
        NoNetwork,
        Error
    };

    /**
     * Exactly one of the four layouts ends up VISIBLE; the rest are GONE, so they take no space.
     */
    public void setMainLayout(MainLayout layout) {
        noNetworkLayout.setVisibility((layout == MainLayout.NoNetwork) ? View.VISIBLE : View.GONE);
        scrollView.setVisibility((layout == MainLayout.SalePage) ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility((layout == MainLayout.LoadingBar) ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility((layout == MainLayout.Error) ? View.VISIBLE : View.GONE);
    }

    // static methods
    public static SalePageFragment create(String itemId) {
        return SalePageFragmentBuilder.newSalePageFragment(itemId);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    // overrides
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_page, container, false);
        // Binding must come before every field use below, because it fills the @Bind fields and
        // wires the click handlers.
        ButterKnife.bind(this, view);
        MiscUtil.setupLayoutAnimations(mainLayout, true);
        // An analytics event is posted each time the view is created, not once per fragment
        // instance.
        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_OPENED);

        commentTextView.addTextChangedListener(commentTextWatcher);

        // On a landscape tablet the toolbar background is opaque from the start and no scroll
        // listener is added. Everywhere else its alpha follows the scroll.
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            toolBarBackground.setAlpha(1);
            toolBarShadow.setAlpha(1);
        }
        else {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
        }

        MiscUtil.setRobotoMedium(contactMeButton);

        return view;
    }


    @OnClick(R.id.sale_page_promote_button)
    public void onClickPromote(){
        presenter.onClickPromoteEvent();
    }

    @OnClick(R.id.sale_page_bump_button)
    public void onClickBump(){
        presenter.onSalePageRepost();
    }

    public void updatePromoteButton(boolean promote){
        // Returns quietly when called after unbind has nulled the button.
        if(promoteButton==null){
            return;
        }
        if(promote){
            promoteButton.setText(R.string.promoted_button);
        }else {
            promoteButton.setText(R.string.promote_button);
        }
    }

    @Override
    public void onDestroyView() {
        // This must run before ButterKnife.unbind, which nulls scrollView; afterwards this line
        // would throw. The activity's current item, set by itemClicked, is cleared afterwards.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        ButterKnife.unbind(this);
        ((HappyActivity) getActivity()).setCurrentItem(null);
        super.onDestroyView();
    }

    // helper classes
    public static class SalePageFragmentArguments {
        private final String itemId;

        public SalePageFragmentArguments(String itemId) {
            this.itemId = itemId;
        }

        public String getItemId() {
            return itemId;
        }
    }

    @Override
    Object getModule() {
        // Each call builds a new Module from the current imageId.
        return (new SalePageFragment.Module(imageId));
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void itemClicked(HappyActivity.SellingType sellingType, String itemId, Item item) {
        // Only second-hand items are handed to the activity; the presenter gets the selling type
        // and id in every case.
        if (sellingType == HappyActivity.SellingType.SecondHand) {
            // the activity is handed the clicked item
            ((HappyActivity) getActivity()).setCurrentItem(item);
        }
        presenter.onItemClicked(sellingType, itemId);
    }

    @dagger.Module(injects = { SalePageFragment.class }, addsTo = HappyActivity.Module.class)
    public static class Module {
        private final String itemId;

        Module(String itemId) {
            this.itemId = itemId;
        }

        // @Singleton means one arguments object per graph built from this module.
        @Provides @Singleton public SalePageFragmentArguments provideArguments() {
            return new SalePageFragmentArguments(itemId);
        }
    }

    public void setItemNameText(String text) {
        itemNameTextView.setText(text);
    }

    public void setConditionText(String text) {
        conditionTextView.setText(text);
    }

    public void setPriceText(String text) {
        priceTextView.setText(text);
        MiscUtil.setRobotoMedium(priceTextView);
    }

    public void setUserImage(User user) {
        try {
            // fetchIfNeeded may load the user's data on the calling thread. On a ParseException
            // the trace is printed and the image view is left as it was.
            user.fetchIfNeeded();
            // The picture URL is requested at the image view's layout width and height.
            String url = user.profilePictureUrl(userImageView.getLayoutParams().width,
                    userImageView.getLayoutParams().height,
                    90,
                    1);

            Picasso.with(getActivity()).load(url)
                    .placeholder(R.drawable.profile_placeholder)
                    .into(userImageView);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.sale_page_edit_button)
    public void onClickEditSale(){
        presenter.onClickEditSale();
    }

    public void setName(String sellerName){
        // Splits on runs of whitespace and keeps only the first two words when there are more. For
        // example, "Ana Maria Lopez" becomes "Ana Maria". Names of one or two words are shown
        // unchanged, spacing included.
        String[] arr = sellerName.split("\\s+");
        String name = sellerName;
        if (arr.length > 2) {
            name = arr[0] + " " + arr[1];
        }
        userName.setText(name);
    }

    @OnClick(R.id.sale_page_contact_me_button)
    public void onClickContactMe(){
        presenter.onClickContactMe();
    }

    public void setLikeButton(boolean iLike){
        likeButton.setImageResource(iLike? R.drawable.listing_like_pressed:R.drawable.listing_like_normal);
    }

    @OnClick(R.id.sale_page_like_shadow)
    public void onClickLike(){
        // Only the spring animation runs here; the icon itself changes when setLikeButton is
        // called.
        Rebound.animateSpring(likeButton);
        presenter.onClickLikeButton();
    }

    public void setMedia(List<String> media) {
        // Null media is treated as a broken listing: show a toast, log, and leave through the
        // activity's back handling.
        if(media == null) {
            showToast(R.string.error_with_sale_page, Toast.LENGTH_SHORT);
            Timber.e("Sale Page Fragment media was null");
            getActivity().onBackPressed();
            return;
        }

        // An empty list leaves the pager without an adapter. The null check covers calls that
        // arrive after unbind.
        if(media.isEmpty() || mediaViewPager == null) return;

        StatelessSalePagePicturesAdapter adapter = new StatelessSalePagePicturesAdapter(media, getChildFragmentManager());
        mediaViewPager.setAdapter(adapter);

        // The indicator and its styling apply only with two or more pictures. With one picture the
        // indicator keeps the visibility it has in the layout.
        if(media.size() > 1) {
            try {
                // Keeps two pages on each side of the current one alive, so a three-picture
                // listing keeps every page loaded.
                mediaViewPager.setOffscreenPageLimit(2);
            } catch (NullPointerException e) {
                // ignored
            }
            viewPagerIndicator.setVisibility(View.VISIBLE);
            viewPagerIndicator.setViewPager(mediaViewPager);
            viewPagerIndicator.setStrokeWidth(MiscUtil.convertDpToPixel(2));
            viewPagerIndicator.setStrokeColor(getResources().getColor(R.color.black_with_weak_strong_channel_for_feed));
            viewPagerIndicator.setRadius(MiscUtil.convertDpToPixel(6));
            viewPagerIndicator.setPageColor(getResources().getColor(R.color.gray_for_map_stroke));
            viewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
            viewPagerIndicator.setSnap(true);
        }

        // On phones the pager height is set to the screen width, e.g. 1080 px wide gives a 1080 px
        // tall pager. On landscape tablets the width is set to screen height minus the action bar
        // height instead.
        ViewGroup.LayoutParams params = pagerLayout.getLayoutParams();
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE
                && MiscUtil.isTablet()) {
            params.width = MiscUtil.screenSize().y - MiscUtil.getActionBarHeight();
        }
        else {
            params.height = MiscUtil.screenSize().x;
        }
        pagerLayout.setLayoutParams(params);
    }
    public void setInfoBar(int viewCounter, long timeStamp, int likeCount) {
        // The like row is made visible only for a positive count; for example, 3 shows "3 "
        // followed by the likes string.
        if(likeCount > 0) {
            likeLayout.setVisibility(View.VISIBLE);
            getLikeCountTextView.setText(Integer.toString(likeCount) + " " + getString(R.string.likes));
        }
        timeTextView.setText(MiscUtil.timeDifference(timeStamp, true));
        // The view count comes first, then the views label, e.g. 12 gives "12 " followed by that
        // label.
        viewCounterTextView.setText(String.format("%d %s", viewCounter, getString(R.string.views_counter)));
    }

    public void setStory(String text) {
        // A story of three characters or fewer hides the whole story layout. Longer stories have
        // phone numbers made tappable.
        if(text.length() > 3) {
            storyTextView.setText(text);
            Linkify.addLinks(storyTextView, Linkify.PHONE_NUMBERS);
            storyLayout.setVisibility(View.VISIBLE);
        }
        else {
            // hide the layout when the story is too short
            storyLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.sale_page_user_image_view)
    public void onClickProfilePicture() {
        presenter.onClickProfilePicture();
    }

    public void setLocationText(String text) {
        // The location icon and text start out hidden and appear only once a location text is set.
        locationImageView.setVisibility(View.VISIBLE);
        locationTextView.setVisibility(View.VISIBLE);
        locationTextView.setText(text);
    }

    public void setSoldBanner(boolean sold) {
        if(sold) {
            soldBannerImageView.setVisibility(View.VISIBLE);
        }
        else {
            soldBannerImageView.setVisibility(View.GONE);
        }
    }

    public void hideCommentsSection(){
        // Once the stub has been inflated it is no longer found by its id. So the header views are
        // hidden only after setComments has inflated the section.
        ViewStub commentsSection = ButterKnife.findById(getView(), R.id.sale_page_comments_section_view_stub);

        if(commentsSection == null){
            TextView commentItemHeaderCountTextView = ButterKnife.findById(getView(), R.id.sale_page_comments_header_count_text_view);
            commentItemHeaderCountTextView.setVisibility(View.GONE);
            TextView commentsHeaderMoreTextView = ButterKnife.findById(getView(), R.id.sale_page_comments_header_more_text_view);
            commentsHeaderMoreTextView.setVisibility(View.GONE);
        }
    }

    private final DefaultTextWatcher commentTextWatcher = new DefaultTextWatcher() {
        // The send icon looks active for any non-empty text, spaces included; onClickAddComment
        // still ignores whitespace-only text.
        @Override
        public void afterTextChanged(Editable s){
            if (s.length() > 0){
                sendCommentImageView.setImageResource(R.drawable.send_active);
            } else{
                sendCommentImageView.setImageResource(R.drawable.send_disabled);
            }
        }
    };

    public void updateCommentsSectionCount(int count){
        TextView commentItemHeaderCountTextView = ButterKnife.findById(getView(), R.id.sale_page_comments_header_count_text_view);
        // Exactly one gets the singular string. Any other count, 0 included, gets the number
        // followed by the plural string.
        if (count == 1) {
            commentItemHeaderCountTextView.setText(getString(R.string.one_comment));
        } else{
            commentItemHeaderCountTextView.setText(String.format("%d %s", count, getString(R.string.comments)));
        }
    }

    public void setComments(List<Event> comments) {
        // The first call inflates the stub; later calls find it gone and reuse the already
        // inflated views.
        ViewStub commentsSection = ButterKnife.findById(getView(), R.id.sale_page_comments_section_view_stub);
        if(commentsSection != null) {
            commentsSection.inflate();
        }

        TextView commentItemHeaderCountTextView = ButterKnife.findById(getView(), R.id.sale_page_comments_header_count_text_view);
        commentItemHeaderCountTextView.setVisibility(View.VISIBLE);
        updateCommentsSectionCount(comments.size());

        final TextView commentsHeaderMoreTextView = ButterKnife.findById(getView(), R.id.sale_page_comments_header_more_text_view);
        commentsHeaderMoreTextView.setVisibility(View.VISIBLE);
        commentsHeaderMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout commentsContainer = ButterKnife.findById(getView(), R.id.sale_page_comments_container);
                TextView commentsHeaderMoreTextView = (TextView) v;

                // The toggle reads its state back from the button's own label: the "less" text
                // means the list is open, so this click collapses it.
                if (commentsHeaderMoreTextView.getText().toString().equalsIgnoreCase(getString(R.string.less_comments))) {
                    commentsContainer.setVisibility(View.GONE);
                    commentsHeaderMoreTextView.setText(R.string.more_comments);
                } else {
                    commentsContainer.setVisibility(View.VISIBLE);
                    commentsHeaderMoreTextView.setText(R.string.less_comments);

                    //scroll down to last comment
                    LinearLayout commentsMainLayout = ButterKnife.findById(getView(), R.id.sale_page_comments_layout);
                    // Scrolls to the bottom of the comments layout so the newest rows come into
                    // view after expanding.
                    scrollView.smoothScrollTo(0, commentsMainLayout.getBottom());
                }
            }
        });

        LinearLayout commentsContainer = ButterKnife.findById(getView(), R.id.sale_page_comments_container);
        // Old rows are cleared first so a repeated call replaces the list rather than appending to
        // it.
        commentsContainer.removeAllViews();

        for(Event comment:comments){
            CommentItemView itemView = new CommentItemView(getActivity());
            itemView.setComment(comment, commentItemListener);
            commentsContainer.addView(itemView);
        }
    }

    public void showMeLayout(boolean isMe){
        if(isMe){
            meLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
        }else {
            meLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
        }
    }

    public Event getSelectedComment(){
        // Returns null when no comment menu is open.
        return (selectedItemView != null) ? selectedItemView.getComment() : null;
    }

    void clearSelectedComment(){
        // Expects selectedItemView to be set, as it is once onClickItemView has opened a menu.
        selectedItemView.hideMenu(true);
        selectedItemView = null;
    }

    public void deleteSelectedComment(){
        // Does nothing once the view is gone; otherwise it removes the selected row from the
        // container and forgets it.
        if(getView()!=null){
            LinearLayout commentsContainer = ButterKnife.findById(getView(), R.id.sale_page_comments_container);
            commentsContainer.removeView(selectedItemView);
            selectedItemView = null;
        }
    }

    /**
     * Comment row whose menu is open. There is at most one, because opening a menu on another row
     * hides the previous one first.
     */
    private CommentItemView selectedItemView;

    private final CommentItemView.CommentItemListener commentItemListener =  new CommentItemView.CommentItemListener() {
        @Override
        public void onClickProfileImage(String userId) {
            presenter.onClickProfilePicture(userId);
        }

        @Override
        public void onClickItemView(CommentItemView v) {
            // Without a signed-in user no comment menu opens at all.
            if(User.me() != null){
                boolean isMyComment = v.getComment().getPitcher().hasSameId(User.me());
                // only show up the menu if its my comment or I am the seller
                if (presenter.isMySale() || isMyComment){
                    // The previous row's menu is closed before the new row becomes the selection.
                    if (selectedItemView != null){
                        selectedItemView.hideMenu(true);
                    }
                    selectedItemView = v;
                    // The menu's content depends on whether the comment is the user's own; a
                    // seller viewing another user's comment gets the other variant.
                    v.showMenu(isMyComment);
                }
            }
        }
        @Override
        public void onClickBlockUser() {
            presenter.onClickBlockUser();
        }
        @Override
        public void onClickDeleteComment() {
            // Deletes the comment from the row whose menu was opened, tracked in selectedItemView.
            presenter.onClickDeleteComment(selectedItemView.getComment());
        }
        @Override
        public void onClickCancel() {
            clearSelectedComment();
        }
    };

    ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener(){
        @Override
        public void onScrollChanged() {
            // The null check covers scroll callbacks that arrive after unbind has nulled the
            // field.
            if (scrollView != null) {
                int scrollY = scrollView.getScrollY();
                // Alpha grows linearly with scroll: with boundY at 950, a 475 px scroll gives 0.5.
                // Past boundY the ratio goes above 1.
                double ratio = ((double) scrollY) / ((double) boundY);

                toolBarBackground.setAlpha((float) ratio);
                toolBarShadow.setAlpha((float) ratio);
            }
        }
    };



    public void clearCommentText(){
        commentTextView.setText("");
    }

    public void showCommentProgressBar(){
        commentProgressBar.setVisibility(View.VISIBLE);
        // The bar is made visible before the scale-in starts so the animation can be seen.
        AnimatorSet anim = Anim.verticalScale(commentProgressBar, 0f, 1f, 200);
        anim.start();
    }

    public void hideCommentProgressBar(){
        AnimatorSet anim = Anim.verticalScale(commentProgressBar, 1f, 0f, 1);
        anim.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animation may end after unbind, so the field is checked before it is hidden.
                if (commentProgressBar != null){
                    commentProgressBar.setVisibility(View.GONE);
                }
            }
        });
        anim.start();
    }

    @OnClick(R.id.sale_page_location_layout)
    public void onClickOpenSalePageMap() {
        presenter.onClickLocation();
    }

    @OnClick({R.id.no_network_retry, R.id.error_retry})
    public void onClickRetry() {
        presenter.onClickRetry();
    }


    @OnClick(R.id.add_comment_send_image_view)
    public void onClickAddComment(View v){
        // Whitespace-only text is ignored. The presenter still receives the untrimmed text from
        // getTypedComment.
        if(!TextUtils.isEmpty(commentTextView.getText().toString().trim())){
            softKeyboard.hide(commentTextView);
            presenter.onClickSendComment(getTypedComment());
        }
    }

    public String getTypedComment(){
        return commentTextView.getText().toString();
    }

    public void detachZoomImage(String imageId) {
        // Entering zoom mode first closes the keyboard and any open comment menu.
        softKeyboard.hide(commentTextView);
        if(selectedItemView!=null){
            selectedItemView.hideMenu(true);
            selectedItemView = null;
        }

        MixPanelHandler.postEvent(MixPanelHandler.SALE_PAGE_ZOOM);

        // load the zoomed image at screen width
        int width = MiscUtil.screenSize().x;
        // The zoomed image is requested as a square with the screen width as its side.
        Picasso.with(getActivity()).load(RemoteImage.url(imageId, width, width))
                .placeholder(R.drawable.item_placeholder)
                .into(zoomModeView);
        zoomModeView.setVisibility(View.VISIBLE);

        returnX = pagerLayout.getX();
        // Y is stored relative to the current scroll, giving the pager's on-screen position when
        // zoom began.
        returnY =  pagerLayout.getY() - scrollView.getScrollY();

        zoomModeBackground.setVisibility(View.VISIBLE);
        // The background's visibility is what onBackPressed checks to decide whether zoom mode is
        // open.
        Anim.alphaAnimation(zoomModeBackground, 0 ,1).start();
    }

    void attachZoomImage() {
        // Saved so the view can be moved back here after the return move.
        final float centerX = zoomModeView.getX();
        final float centerY = zoomModeView.getY();

        // Landscape skips the move: it resets the zoom scale and hides the background and image at
        // once.
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            zoomModeView.scaleToNormalSize(centerX, centerY);
            Anim.alphaAnimation(zoomModeBackground, 0, 0).start();
            zoomModeBackground.setVisibility(View.GONE);
            zoomModeView.setVisibility(View.GONE);
        }
        else {

            AnimatorSet anim = new AnimatorSet();
            // Half the difference between container height and width, subtracted from returnY. For
            // example, 1800 high and 1080 wide gives 360.
            int offset = (mainContainer.getHeight() - mainContainer.getWidth())/ 2;

            anim.play(ObjectAnimator.ofFloat(zoomModeView, "y", zoomModeView.getY(),  returnY - offset))
                    .with(ObjectAnimator.ofFloat(zoomModeView, "x", zoomModeView.getX(), returnX));

            // Zero duration makes the move instant; the start and end callbacks do the reset work.
            anim.setDuration(0);
            anim.addListener(new DefaultAnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    zoomModeView.scaleToNormalSize(centerX, centerY);
                    Anim.alphaAnimation(zoomModeBackground, 0, 0).start();
                    zoomModeBackground.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(!isVisible()) {
                        // nothing to restore when the fragment is no longer visible
                        return;
                    }
                    // The end callback hides the image and puts it back at its saved position,
                    // ready for the next zoom.
                    zoomModeView.setVisibility(View.GONE);
                    AnimatorSet anim = new AnimatorSet();
                    anim.play(ObjectAnimator.ofFloat(zoomModeView, "y", zoomModeView.getY(),  centerY))
                            .with(ObjectAnimator.ofFloat(zoomModeView, "x", zoomModeView.getX(), centerX));
                    anim.setDuration(0);
                    anim.start();
                    // Layout animations on mainLayout are set up again once zoom mode has closed.
                    MiscUtil.setupLayoutAnimations(mainLayout, true);

                }
            });
            anim.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MiscUtil.isTablet()) {
            // keep the current orientation while the sale page is shown
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    @Override
    public void onPause() {
        // Leaving the foreground closes the keyboard and any open comment menu, as entering zoom
        // mode does.
        softKeyboard.hide(commentTextView);
        if(selectedItemView!=null){
            selectedItemView.hideMenu(true);
            selectedItemView = null;
        }

        if (MiscUtil.isTablet()) {
            // return to default when the fragment is not in the front
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onPause();
    }

    @Override public boolean onBackPressed() { // implementing the interface
        // Zoom mode is detected by the background being visible. The null check covers back
        // presses after unbind.
        if(zoomModeBackground != null && zoomModeBackground.getVisibility() == View.VISIBLE) {
            attachZoomImage();

            // back press needs to be consumed
            return true;
        }
        // need to pass on to other fragments
        return false;
    }

    public void showMoreItems(final List<Item> items, String name) {
        // An empty list does nothing, so the section stub stays uninflated.
        if(items.size()>0){
            ViewStub stub = ButterKnife.findById(getView(), R.id.sale_page_more_items_section_view_stub);
            if (stub != null) {
                stub.inflate();
            }

            LinearLayout moreItemsLayout = ButterKnife.findById(getView(), R.id.more_items_layout);

            TextView moreItemsText = ButterKnife.findById(getView(),R.id.sale_page_more_items_text);
            moreItemsText.setText(getString(R.string.more_from_this_seller) + " " +name);
            bottomBuffer.setVisibility(View.VISIBLE);

            TextView moreItemsButton = ButterKnife.findById(getView(),R.id.more_from_seller_button);

            moreItemsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onClickProfilePicture();
                }
            });

            // Old thumbnails are cleared so a repeated call replaces them.
            moreItemsLayout.removeAllViews();

            int size;
            // Three thumbnails per row with four 8 dp gaps. For example, at 24 px per 8 dp on a
            // 1080 px screen, (1080 - 96) / 3 = 328 px each.
            int margin = MiscUtil.convertDpToPixel(8);
            if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE
                    && MiscUtil.isTablet()) {
                size = (scrollView.getWidth() - (margin * 4)) / 3;
            } else {
                size = (MiscUtil.screenSize().x - (margin * 4)) / 3;
            }

            for(final Item item:items){
                ImageView imageView = new ImageView(getActivity());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
                imageView.setLayoutParams(params);
                imageView.setClickable(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A real-estate item opens by its real-estate object id as a rental;
                        // otherwise it opens as second-hand by its own id.
                        if(item.getItemRealEstate()!=null){
                            presenter.onItemClicked(HappyActivity.SellingType.ForRentRealEstate,item.getItemRealEstate().getObjectId());
                        }else {
                            presenter.onItemClicked(HappyActivity.SellingType.SecondHand,item.getObjectId());
                        }
                    }
                });
                // The thumbnail uses the first media entry, so every item here needs at least one.
                Picasso.with(getActivity())
                        .load(RemoteImage.url(item.getMedia().get(0), size, size))
                        .placeholder(R.drawable.item_placeholder)
                        .into(imageView);
                moreItemsLayout.addView(imageView);

                // Only a right margin is set, which spaces the thumbnails apart horizontally.
                MiscUtil.setMargins(imageView, 0,0,margin,0);

            }
        }
    }

}
