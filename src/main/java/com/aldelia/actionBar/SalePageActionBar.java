/*
 * Runs the action bar on the sale page. A single injected instance is bound to a Toolbar's child
 * views by initialize. It turns taps on those views into event objects posted on the shared
 * HappyBus, and lets callers show, hide or relabel buttons. The view fields are set only between
 * initialize and unInitialize and are null otherwise, which is why each show or update method
 * checks for null first and does nothing outside that window.
 */
package com.aldelia.actionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyBus;
import com.aldelia.events.ActionBarBackPressEvent;
import com.aldelia.util.ToolBarUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is shared within the injection graph, so a second initialize rebinds this same
 * object to another Toolbar and overwrites the view fields from the first.
 */
@Singleton
public class SalePageActionBar {

    @Bind(R.id.action_bar_sale_page_share_image_view)
    ImageView shareButton;

    @Bind(R.id.action_bar_sale_page_repost_image_view)
    ImageView repostButton;

    @Bind(R.id.action_bar_sale_page_report_image_view)
    ImageView reportButton;

    @Bind(R.id.action_bar_sale_page_follow_text_view)
    TextView followButton;

    @Bind(R.id.action_bar_sale_page_promote_text_view)
    TextView promoteButton;

    private final HappyBus bus;
    /**
     * Kept from initialize until unInitialize, where it is set to null so this instance no longer
     * holds the toolbar.
     */
    View toolbar;

    @Inject
    public SalePageActionBar(HappyBus bus) {
        this.bus = bus;
    }

    @SuppressLint("NewApi")
    public void initialize(Activity activity, Toolbar toolbar) {
        this.toolbar = toolbar;
        // Views are looked up inside the toolbar, not the activity, so the toolbar's layout must
        // contain every bound id or binding fails.
        ButterKnife.bind(this, toolbar);

        ToolBarUtils.setToolBarParams(toolbar);

        // setStatusBarColor exists only from Lollipop (API 21), so older devices skip it; the flag
        // check is why the lint warning above is suppressed.
        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.happy_green_800));
        }
    }

    public void unInitialize() {
        // Clears the view fields before the toolbar reference is dropped; after this the show and
        // update methods leave the bar unchanged.
        ButterKnife.unbind(this);
        bus.unregister(this);
        toolbar = null;
    }

    @OnClick(R.id.action_bar_sale_page_follow_text_view)
    public void onClickFollowButton() {

        bus.post(new ActionBarFollowEvent());
    }

    @OnClick(R.id.action_bar_sale_page_back_image_view)
    public void onClickBackButton() {

        bus.post(new ActionBarBackPressEvent());
    }

    @OnClick(R.id.action_bar_sale_page_repost_image_view)
    public void onClickRepostButton() {
        bus.post(new ActionBarRepostEvent());
    }

    @OnClick(R.id.action_bar_sale_page_report_image_view)
    public void onClickReportSale() {
        bus.post(new ActionBarReportEvent());
    }

    /**
     * visible=false uses GONE, so the report icon also stops taking up space in the bar; true
     * brings it back.
     */
    public void showReportButton(boolean visible) {
        if (reportButton != null) {
            reportButton.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.action_bar_sale_page_share_image_view)
    public void onClickShareButton() {
        bus.post(new ActionBarShareEvent());
    }

    /**
     * Only ever makes the share icon visible; this class has no call that hides it again.
     */
    public void showShareButton() {
        if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    public void showFollowButton(boolean visible) {
        if (followButton != null) {
            followButton.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }

    /**
     * following=true shows the R.string.following text and false shows R.string.follow; the text
     * comes from a resource id, so it follows the device language.
     */
    public void updateFollowButton(boolean following) {
        if (followButton != null) {
            if (following) {
                followButton.setText(R.string.following);
            } else {
                followButton.setText(R.string.follow);
            }
        }
    }

    /**
     * Marker events that carry no data; a subscriber tells which button was tapped only by the
     * event's class.
     */
    public static class ActionBarFollowEvent {
        public ActionBarFollowEvent() {
        }
    }

    public static class ActionBarRepostEvent {
        public ActionBarRepostEvent() {
        }
    }

    public static class ActionBarReportEvent {
        public ActionBarReportEvent() {
        }
    }

    public static class ActionBarPromoteEvent {
        public ActionBarPromoteEvent() {
        }
    }

    public static class ActionBarShareEvent {
        public ActionBarShareEvent() {
        }
    }
}
