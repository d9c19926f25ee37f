/*
 * Implements ButterKnife's ViewBinder contract for HomeActionBar. bind finds each view under the
 * source, which is the toolbar HomeActionBar passes to ButterKnife.bind, and casts it into the
 * matching package-private field on the target. It also attaches debounced click listeners that
 * forward to the target's handler methods, and unbind clears the view fields again. One local
 * variable is reused for every lookup, so each listener is attached to the view found on the line
 * just before it. Every lookup is required, so the layout must contain all of these ids or binding
 * stops with an error.
 */
package com.aldelia.actionBar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;
import com.aldelia.widgets.CompoundButton;
import com.aldelia.widgets.EditTextWithSearch;

public class HomeActionBar$$ViewBinder<T extends HomeActionBar> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when the id is absent under source, and the quoted
   * description is what that error reports, so keep it in step with the field and method names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_title_bar_logo, "field 'homeLogo'");
    target.homeLogo = finder.castView(view, R.id.home_title_bar_logo, "field 'homeLogo'");
    view = finder.findRequiredView(source, R.id.home_title_bar_drawer_button, "field 'drawerButton' and method 'onDrawerButtonClicked'");
    target.drawerButton = finder.castView(view, R.id.home_title_bar_drawer_button, "field 'drawerButton'");
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until the main
    // thread has run the re-enable it posts. A quick double tap on the drawer button therefore
    // posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDrawerButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notifications_button, "field 'notificationsButton' and method 'onNotificationsButtonClicked'");
    target.notificationsButton = finder.castView(view, R.id.notifications_button, "field 'notificationsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNotificationsButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.home_title_bar_search_field, "field 'searchField'");
    target.searchField = finder.castView(view, R.id.home_title_bar_search_field, "field 'searchField'");
    view = finder.findRequiredView(source, R.id.messages_button, "field 'messagesButton' and method 'onMessageButtonClicked'");
    target.messagesButton = finder.castView(view, R.id.messages_button, "field 'messagesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMessageButtonClicked();
      }
    });
    // The search icon gets both a field and a handler; what the handler posts depends on the
    // target's current type.
    view = finder.findRequiredView(source, R.id.home_title_bar_search_icon, "field 'searchIcon' and method 'onSearchButtonClicked'");
    target.searchIcon = finder.castView(view, R.id.home_title_bar_search_icon, "field 'searchIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.home_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.home_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.home_title_bar_text, "field 'titleBarText'");
    target.titleBarText = finder.castView(view, R.id.home_title_bar_text, "field 'titleBarText'");
    view = finder.findRequiredView(source, R.id.home_title_bar_left_layout, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.home_title_bar_left_layout, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.home_title_bar_right_layout, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.home_title_bar_right_layout, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.home_title_bar_search_layout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.home_title_bar_search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.advanced_search_layout, "field 'advancedSearchLayout'");
    target.advancedSearchLayout = finder.castView(view, R.id.advanced_search_layout, "field 'advancedSearchLayout'");
    view = finder.findRequiredView(source, R.id.advanced_search_title, "field 'advancedSearchTitle'");
    target.advancedSearchTitle = finder.castView(view, R.id.advanced_search_title, "field 'advancedSearchTitle'");
    view = finder.findRequiredView(source, R.id.home_title_bar_likes_title, "field 'myLikesTitle'");
    target.myLikesTitle = finder.castView(view, R.id.home_title_bar_likes_title, "field 'myLikesTitle'");
    // backgroundColor is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.home_tool_bar_background, "field 'backgroundColor'");
    target.backgroundColor = view;
    // This icon and home_title_bar_advanced_search below both route to onClickAdvancedSearch,
    // which receives the clicked view; neither view is kept in a field.
    view = finder.findRequiredView(source, R.id.advanced_search_icon, "method 'onClickAdvancedSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAdvancedSearch(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_title_bar_advanced_search, "method 'onClickAdvancedSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAdvancedSearch(p0);
      }
    });
    // The close-search and advanced-search-close views have handlers only and no fields, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.home_title_bar_close_search, "method 'onCloseSearchButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseSearchButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.advanced_search_close, "method 'onClickCloseAdvancedSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCloseAdvancedSearch(p0);
      }
    });
  }

  /**
   * Only the fields are reset to null; the click listeners set in bind stay on the views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.homeLogo = null;
    target.drawerButton = null;
    target.notificationsButton = null;
    target.searchField = null;
    target.messagesButton = null;
    target.searchIcon = null;
    target.titleBar = null;
    target.titleBarText = null;
    target.leftLayout = null;
    target.rightLayout = null;
    target.searchLayout = null;
    target.advancedSearchLayout = null;
    target.advancedSearchTitle = null;
    target.myLikesTitle = null;
    target.backgroundColor = null;
  }
}
