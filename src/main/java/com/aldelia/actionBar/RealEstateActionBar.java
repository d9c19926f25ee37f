/*
 * Drives the real-estate screen's toolbar. It binds views from a Toolbar, pulls its HappyBus from
 * the activity's injector, and posts an event for each tap. It also tracks the listing mode: each
 * state-icon tap moves it through MAP, BIG_LIST and SMALL_LIST and reports the new mode on the
 * bus. All setup happens in the constructor, and destroy tears it down. Its setters have no null
 * checks, so they need a bound instance.
 */
package com.aldelia.actionBar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.ToolBarUtils;
import com.aldelia.widgets.CompoundButton;

import javax.inject.Inject;

public class RealEstateActionBar {

    /**
     * Set by members injection in the constructor, not by a constructor argument; it stays null
     * until the activity's inject runs.
     */
    @Inject
    HappyBus bus;

    @Bind(R.id.real_estate_search_mode_action_bar)
    RelativeLayout searchLayout;
    @Bind(R.id.real_estate_title_bar_search_text_view)
    TextView searchTextView;

    @Bind(R.id.real_estate_title_bar_state_icon)
    ImageButton stateIcon;

    @Bind(R.id.notifications_button)
    CompoundButton notificationsButton;
    @Bind(R.id.messages_button)
    CompoundButton messagesButton;
    @Bind(R.id.real_estate_title)
    TextView realEstateTitle;

    private RealEstateActionBarState state;

    private Toolbar toolbar;

    /**
     * The activity must be a HappyActivity, or the cast throws ClassCastException. Views are bound
     * before injection, and the font is applied after binding so that realEstateTitle is set. On
     * Lollipop and later the status bar turns green.
     */
    @SuppressLint("NewApi")
    public RealEstateActionBar(Activity activity, Toolbar v, RealEstateActionBarState state) {
        ButterKnife.bind(this, v);
        toolbar = v;
        ((HappyActivity) activity).inject(this);

        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.happy_green_800));
        }


        this.state = state;
        MiscUtil.setRobotoMedium(realEstateTitle);

        ToolBarUtils.setToolBarParams(v);
    }

    /**
     * Drops the bus registration and the toolbar reference.
     */
    public void destroy() {
        bus.unregister(this);
        ButterKnife.unbind(toolbar);
        toolbar = null;
    }

    public void setTitle(String title) {
        realEstateTitle.setText(title);
    }

    public CompoundButton getNotificationsButton() {
        return notificationsButton;
    }

    public CompoundButton getMessagesButton() {
        return messagesButton;
    }

    /**
     * Below Lollipop the call does nothing. color goes straight to setStatusBarColor, so it must
     * be a resolved color value, not a resource id.
     */
    @SuppressLint("NewApi")
    public void changeStatusColor(Activity activity, int color) {
        if (Constants.SUPPORTS_LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * inDrawMode picks the label: draw_search_area when true, search_result otherwise. Either way
     * the layout becomes visible, so inSearchMode then returns true.
     */
    public void showSearchLayout(Context context, boolean inDrawMode) {
        if (inDrawMode) {
            searchTextView.setText(context.getString(R.string.draw_search_area));
        } else {
            searchTextView.setText(context.getString(R.string.search_result));
        }
        searchLayout.setVisibility(View.VISIBLE);
    }

    public void removeSearchLayout() {
        searchLayout.setVisibility(View.GONE);
    }

    /**
     * Search mode is read from the layout's visibility, not from a separate flag, so only
     * showSearchLayout and removeSearchLayout change it.
     */
    public boolean inSearchMode() {
        return searchLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The search layout is hidden before the back event is posted.
     */
    @OnClick(R.id.title_bar_exit_button)
    public void onExitClicked() {
        removeSearchLayout();
        bus.post(new RealEstateSearchBackClicked());
    }

    /**
     * The message, notification, drawer and search taps reuse HomeActionBar's event classes, so
     * subscribers to those events handle this bar too.
     */
    @OnClick(R.id.messages_button)
    public void onMessageButtonClicked() {
        bus.post(new HomeActionBar.ActionBarMessageClickedEvent());
    }

    @OnClick(R.id.notifications_button)
    public void onNotificationsButtonClicked() {
        bus.post(new HomeActionBar.ActionBarNotificationClickedEvent());
    }

    @OnClick(R.id.real_estate_title_bar_drawer_button)
    public void onDrawerButtonClicked() {
        bus.post(new HomeActionBar.ActionBarDrawerClickedEvent());
    }

    @OnClick(R.id.real_estate_title_bar_search_icon)
    public void onSearchClick() {
        bus.post(new HomeActionBar.ActionBarOpenAdvancedSearchEvent());
    }

    /**
     * Cycles MAP, then BIG_LIST, then SMALL_LIST, then MAP again. For example, from MAP the state
     * becomes BIG_LIST and the icon becomes list_view_white. From SMALL_LIST, or from a null
     * state, the else branch picks MAP with image_view_white.
     */
    @OnClick(R.id.real_estate_title_bar_state_icon)
    public void onStateClicked() {
        RealEstateActionBarState newState;
        if (state == RealEstateActionBarState.MAP) {
            state = RealEstateActionBarState.BIG_LIST;
            newState = RealEstateActionBarState.BIG_LIST;
            stateIcon.setImageResource(R.drawable.list_view_white);
        } else if (state == RealEstateActionBarState.BIG_LIST) {
            state = RealEstateActionBarState.SMALL_LIST;
            newState = RealEstateActionBarState.SMALL_LIST;
            stateIcon.setImageResource(R.drawable.map_view_white);
        } else {
            state = RealEstateActionBarState.MAP;
            newState = RealEstateActionBarState.MAP;
            stateIcon.setImageResource(R.drawable.image_view_white);
        }

        bus.post(new RealEstateStateChangeEvent(newState));
    }

    /**
     * Carries the mode just switched to. The constructor is package-private, so only this package
     * can create it.
     */
    public static class RealEstateStateChangeEvent {
        private RealEstateActionBarState state;

        RealEstateStateChangeEvent(RealEstateActionBarState state) {
            this.state = state;
        }

        public RealEstateActionBarState getState() {
            return state;
        }
    }

    /**
     * A non-static inner class, so each instance holds a reference to its RealEstateActionBar; it
     * carries no data.
     */
    public class RealEstateSearchBackClicked {
    }

    /**
     * The declared order differs from the tap cycle in onStateClicked, so ordinal() does not
     * follow the tap sequence.
     */
    public enum RealEstateActionBarState {
        MAP, SMALL_LIST, BIG_LIST
    }
}
