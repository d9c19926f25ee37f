/*
 * Drives the home toolbar: it binds the toolbar's child views and turns clicks and the keyboard
 * search action into events posted on the injected HappyBus. Callers answer those events through
 * the show, disable and animateOpen/CloseSearch methods, which swap layouts with fades and slides
 * and update the mode held in type. The text stored through setSearch decides what closing search
 * returns to and what the field or title shows. The constructor must run first, and after destroy
 * the view fields are null, so methods that touch views must not be called then.
 */
package com.aldelia.actionBar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.database.objects.User;
import com.aldelia.util.Anim;
import com.aldelia.util.DefaultAnimatorListener;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.ToolBarUtils;
import com.aldelia.widgets.CompoundButton;
import com.aldelia.widgets.EditTextWithSearch;

import javax.inject.Inject;

public class HomeActionBar {
    /**
     * Fade duration passed to Anim.alphaAnimation by the fade helpers; the public side duration is
     * used for the right layout's slide-out.
     */
    private static final int ANIMATION_DURATION = 240;
    public static final int ANIMATION_DURATION_FOR_SIDES = 240;
    @Bind(R.id.home_title_bar_logo) ImageView homeLogo;
    @Bind(R.id.home_title_bar_drawer_button) ImageButton drawerButton;
    @Bind(R.id.notifications_button) CompoundButton notificationsButton;
    @Bind(R.id.home_title_bar_search_field) EditTextWithSearch searchField;
    @Bind(R.id.messages_button) CompoundButton messagesButton;
    @Bind(R.id.home_title_bar_search_icon) ImageButton searchIcon;
    @Bind(R.id.home_title_bar) RelativeLayout titleBar;
    @Bind(R.id.home_title_bar_text) TextView titleBarText;
    @Bind(R.id.home_title_bar_left_layout) RelativeLayout leftLayout;
    @Bind(R.id.home_title_bar_right_layout) RelativeLayout rightLayout;
    @Bind(R.id.home_title_bar_search_layout) RelativeLayout searchLayout;
    @Bind(R.id.advanced_search_layout) RelativeLayout advancedSearchLayout;
    @Bind(R.id.advanced_search_title) TextView advancedSearchTitle;
    @Bind(R.id.home_title_bar_likes_title) TextView myLikesTitle;
    @Bind(R.id.home_tool_bar_background) View backgroundColor;
    /**
     * Filled by the activity's inject call in the constructor; every click handler and the editor
     * listener post through it.
     */
    @Inject HappyBus bus;
    /**
     * Query text the bar shows; null means no search, which makes closing search return to Main
     * with the logo.
     */
    private String search;
    private Toolbar toolbar;
    /**
     * Current mode, starting as Main; onSearchButtonClicked reads it, and the animations,
     * applyTitleWithoutAnimation and the show/disable methods set it.
     */
    private Type type = Type.Main;

    /**
     * activity must be a HappyActivity, or the cast used to inject the bus throws
     * ClassCastException. Binding runs first so the view fields used below are set.
     */
    @SuppressLint("NewApi")
    public HomeActionBar(final Activity activity, Toolbar toolbar) {
        ButterKnife.bind(this, toolbar);
        this.toolbar = toolbar;
        ((HappyActivity) activity).inject(this);

        // The search icon margin is one action-bar height, doubled for a logged-in user. If the
        // dimension resolves to 56 px, the margin becomes 112 px; the int cast truncates any
        // fraction.
        int margin = (int) activity.getResources().getDimension(R.dimen.actionbar_height);
        if (User.isLoggedIn()) {
            margin *= 2;
        }
        MiscUtil.setMargins(searchIcon, 0, 0, margin, 0);

        // Only the IME search action is consumed and turned into a start-search event carrying the
        // field's current text. Any other action returns false so the default editor handling
        // runs.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    bus.post(new ActionBarStartSearchEvent(v.getText().toString()));
                    return true;
                }
                return false;
            }
        });

        // setStatusBarColor exists only from API 21, hence the version guard and the NewApi
        // suppression.
        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.happy_green_800));
        }

        ToolBarUtils.setToolBarParams(toolbar);
    }

    /**
     * Unbinding sets every bound view field to null, so nothing that touches views may be called
     * after this.
     */
    public void destroy() {
        bus.unregister(this);
        ButterKnife.unbind(this);
        toolbar = null;
    }

    /**
     * Takes a color value, unlike changeBackgroundColor, and does nothing below API 21.
     */
    @SuppressLint("NewApi")
    public void changeStatusColor(Activity activity, int color) {
        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * color is a resource id handed to setBackgroundResource, not an ARGB value.
     */
    public void changeBackgroundColor(int color) {
        backgroundColor.setBackgroundResource(color);
    }

    /**
     * Both advanced-search views route here and post the same open event.
     */
    @OnClick({R.id.advanced_search_icon, R.id.home_title_bar_advanced_search })
    public void onClickAdvancedSearch(View v) {
        bus.post(new ActionBarOpenAdvancedSearchEvent());
    }

    @OnClick(R.id.messages_button)
    public void onMessageButtonClicked() {
        bus.post(new ActionBarMessageClickedEvent());
    }

    @OnClick(R.id.notifications_button)
    public void onNotificationsButtonClicked() {
        bus.post(new ActionBarNotificationClickedEvent());
    }

    @OnClick(R.id.home_title_bar_drawer_button)
    public void onDrawerButtonClicked() {
        bus.post(new ActionBarDrawerClickedEvent());
    }

    /**
     * In Market mode the search icon opens advanced search; in every other mode it asks for the
     * plain search bar.
     */
    @OnClick(R.id.home_title_bar_search_icon)
    public void onSearchButtonClicked() {
        if (type == Type.Market) {
            bus.post(new ActionBarOpenAdvancedSearchEvent());
        }
        else {
            bus.post(new ActionBarOpenSearchEvent());
        }
    }

    @OnClick(R.id.home_title_bar_close_search)
    public void onCloseSearchButtonClicked() {
        bus.post(new ActionBarCloseSearchEvent());
    }

    public Type getType() {
        return type;
    }

    /**
     * Slides the left layout off to the left by its width plus 100, so a 200-wide layout goes to
     * -300. At the same time it slides the right layout out past the screen width and fades the
     * search layout in. listener.done fires when the fade ends, while the mode changes when the
     * whole set ends.
     */
    public void animateOpenSearch(final HomeActionBarAnimationListener listener) {
        AnimatorSet anim = new AnimatorSet();
        AnimatorSet alpha = createFadeInAnimation(searchLayout);
        alpha.addListener(new DefaultAnimatorListener() {
            @Override public void onAnimationEnd(Animator animation) {
                listener.done();
            }
        });
        anim.play(Anim.moveViewToTheLeftOfTheScreen(leftLayout, -leftLayout.getWidth() - 100))
                .with(Anim.moveViewOutToTheRightOfTheScreen(rightLayout, MiscUtil.screenSize().x, ANIMATION_DURATION_FOR_SIDES))
                .with(alpha);
        anim.addListener(new DefaultAnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                searchLayout.setVisibility(View.VISIBLE);
            }

            // Prefilling needs both a stored search and a still-bound field, and brackets are
            // stripped, so "[shoes]" becomes "shoes". The search icon is made unclickable only in
            // this branch; animateCloseSearch makes it clickable again.
            @Override public void onAnimationEnd(Animator animation) {
                type = Type.SearchOpened;
                if (search != null && searchField != null) {
                    searchField.setText(search.replace("[", "").replace("]", ""));
                    searchIcon.setClickable(false);
                    homeLogo.setVisibility(View.GONE);
                    titleBarText.setVisibility(View.GONE);
                }
            }
        });
        anim.start();
    }

    /**
     * Forces the view visible and fully opaque at start so the fade always runs from 1 to 0, then
     * removes it from layout with GONE at the end.
     */
    private AnimatorSet createFadeOutAnimation(final View view) {
        final AnimatorSet alpha = Anim.alphaAnimation(view, ANIMATION_DURATION, 0);
        alpha.addListener(new DefaultAnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1);
            }

            @Override public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        return alpha;
    }

    /**
     * Forces the view visible at alpha 0 at start so it fades up to 1; there is no end handling,
     * so the view stays visible.
     */
    private AnimatorSet createFadeInAnimation(final View view) {
        final AnimatorSet alpha = Anim.alphaAnimation(view, ANIMATION_DURATION, 1);
        alpha.addListener(new DefaultAnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0f);
            }
        });
        return alpha;
    }

    /**
     * Reverses animateOpenSearch: the left layout returns to 0 and the right layout to the screen
     * width minus its own width (1080 - 200 = 880). Meanwhile the search layout fades out.
     */
    public void animateCloseSearch(final HomeActionBarAnimationListener listener) {
        AnimatorSet anim = new AnimatorSet();
        anim.play(Anim.moveViewToTheLeftOfTheScreen(leftLayout, 0))
                .with(Anim.moveViewToTheLeftOfTheScreen(rightLayout, MiscUtil.screenSize().x - rightLayout.getWidth()))
                .with(createFadeOutAnimation(searchLayout));
        // The mode is settled at once, before the animation runs. Outside advanced search, a
        // stored search gives SearchPerformed with the logo hidden, and no search gives Main with
        // the logo shown. In advanced search the mode stays and the advanced title is shown.
        if (type != Type.AdvancedSearch) {
            if (search != null) {
                homeLogo.setVisibility(View.GONE);
                type = Type.SearchPerformed;
            }
            else {
                homeLogo.setVisibility(View.VISIBLE);
                type = Type.Main;
            }
        }
        else {
            homeLogo.setVisibility(View.GONE);
            advancedSearchTitle.setVisibility(View.VISIBLE);
        }
        anim.addListener(new DefaultAnimatorListener() {
            @Override public void onAnimationEnd(Animator animation) {
                // The null check covers the view fields having been cleared by destroy while the
                // animation ran.
                if (searchIcon != null) {
                    searchIcon.setClickable(true);
                }
                listener.done();
            }
        });
        // The field is emptied immediately, not after the fade.
        searchField.setText("");
        anim.start();
    }

    public CompoundButton getNotificationsButton() {
        return notificationsButton;
    }

    public CompoundButton getMessagesButton() {
        return messagesButton;
    }

    public void setDrawerButtonOff() {
        drawerButton.setImageResource(R.drawable.menu_white);
    }

    /**
     * Only stores the text; applyTitleWithoutAnimation shows it, or animateOpenSearch copies it
     * into the field.
     */
    public void setSearch(String search) {
        this.search = search;
    }

    public void clearSearch() {
        this.search = null;
    }

    /**
     * Does nothing without a stored search; alpha is set to 1 in case an earlier fade left the
     * title transparent.
     */
    public void applyTitleWithoutAnimation() {
        if (search != null) {
            titleBarText.setText(search);
            type = Type.SearchPerformed;
            titleBarText.setVisibility(View.VISIBLE);
            titleBarText.setAlpha(1f);
        }
    }

    /**
     * Fades the advanced layout out but leaves type unchanged; disableAdvancedSearch resets it to
     * Main.
     */
    @OnClick(R.id.advanced_search_close)
    public void onClickCloseAdvancedSearch(View v) {
        AnimatorSet fadeOutAnimation = createFadeOutAnimation(advancedSearchLayout);
        fadeOutAnimation.start();
        bus.post(new ActionBarCloseAdvancedSearchEvent());
    }

    /**
     * Setting AdvancedSearch first makes a later animateCloseSearch keep this mode and show the
     * advanced title instead of the logo.
     */
    public void showAdvancedSearch(String title) {
        type = Type.AdvancedSearch;
        advancedSearchTitle.setText(title);
        AnimatorSet fadeInAnimation = createFadeInAnimation(advancedSearchLayout);
        fadeInAnimation.start();
    }

    /**
     * Market mode makes the search icon open advanced search; the logo is faded out and also set
     * GONE at once.
     */
    public void showMarketBar(String title) {
        type = Type.Market;
        AnimatorSet alpha = createFadeOutAnimation(homeLogo);
        alpha.start();
        homeLogo.setVisibility(View.GONE);
    }

    public void disableAdvancedSearch() {
        type = Type.Main;
        AnimatorSet alpha = createFadeOutAnimation(advancedSearchLayout);
        alpha.start();
        titleBarText.setVisibility(View.GONE);
        homeLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Only brings the logo back; the other views are left as they are.
     */
    public void disableMarketBar() {
        type = Type.Main;
        AnimatorSet alpha = createFadeInAnimation(homeLogo);
        alpha.start();
    }

    /**
     * Works like showMarketBar but also shows the likes title; disableMyLikes undoes both.
     */
    public void showMyLikesBar() {
        type = Type.Likes;
        AnimatorSet alpha = createFadeOutAnimation(homeLogo);
        alpha.start();
        homeLogo.setVisibility(View.GONE);
        myLikesTitle.setVisibility(View.VISIBLE);
    }

    public void disableMyLikes() {
        type = Type.Main;
        myLikesTitle.setVisibility(View.GONE);
        createFadeInAnimation(homeLogo).start();
    }

    public void hideSearchIcon() {
        searchIcon.setVisibility(View.GONE);
    }

    /**
     * Called when the open or close search animation reaches the end point described in each of
     * those methods.
     */
    public interface HomeActionBarAnimationListener {
        void done();
    }

    /**
     * Main is the starting mode and is set again by the disable methods and by closing search with
     * no stored query. SearchOpened and SearchPerformed come only from the search animations and
     * applyTitleWithoutAnimation.
     */
    public enum Type {
        Main, SearchOpened, SearchPerformed, AdvancedSearch, Market, Likes
    }

    /**
     * Posted when the keyboard's search action fires, carrying the text typed at that moment.
     */
    public static class ActionBarStartSearchEvent {
        private final String text;

        public ActionBarStartSearchEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * The events below carry no data, and each one is posted by one of the click handlers above.
     */
    public static class ActionBarDrawerClickedEvent {
    }

    public static class ActionBarCloseAdvancedSearchEvent {
    }

    public static class ActionBarOpenAdvancedSearchEvent {
    }

    public static class ActionBarCloseSearchEvent {
    }

    public static class ActionBarOpenSearchEvent {
    }

    public static class ActionBarNotificationClickedEvent {
    }

    public static class ActionBarMessageClickedEvent {
    }
}
