/*
 * Binds RealEstateActionBar's view fields and click handlers to views found by id under a source
 * root. Some ids feed both a field and a handler. Some feed a field only: the title, search layout
 * and search text. Three feed only a handler and store no view: exit, drawer and search icon.
 * Every click goes through a DebouncingOnClickListener, which calls the matching method on the
 * target.
 */
package com.aldelia.actionBar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;
import com.aldelia.widgets.CompoundButton;

public class RealEstateActionBar$$ViewBinder<T extends RealEstateActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is missing, so the source layout must contain all nine ids bound
    // here.
    view = finder.findRequiredView(source, R.id.messages_button, "field 'messagesButton' and method 'onMessageButtonClicked'");
    target.messagesButton = finder.castView(view, R.id.messages_button, "field 'messagesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMessageButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.notifications_button, "field 'notificationsButton' and method 'onNotificationsButtonClicked'");
    target.notificationsButton = finder.castView(view, R.id.notifications_button, "field 'notificationsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNotificationsButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_title, "field 'realEstateTitle'");
    target.realEstateTitle = finder.castView(view, R.id.real_estate_title, "field 'realEstateTitle'");
    // Taps reach onStateClicked, which cycles the listing mode and swaps the image on this same
    // icon.
    view = finder.findRequiredView(source, R.id.real_estate_title_bar_state_icon, "field 'stateIcon' and method 'onStateClicked'");
    target.stateIcon = finder.castView(view, R.id.real_estate_title_bar_state_icon, "field 'stateIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStateClicked();
      }
    });
    // The search layout and its text view get no listener; RealEstateActionBar shows and hides
    // them itself.
    view = finder.findRequiredView(source, R.id.real_estate_search_mode_action_bar, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.real_estate_search_mode_action_bar, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.real_estate_title_bar_search_text_view, "field 'searchTextView'");
    target.searchTextView = finder.castView(view, R.id.real_estate_title_bar_search_text_view, "field 'searchTextView'");
    // The exit view is not kept in a field; this local reference only attaches the listener, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_bar_exit_button, "method 'onExitClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onExitClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_title_bar_drawer_button, "method 'onDrawerButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDrawerButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.real_estate_title_bar_search_icon, "method 'onSearchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClick();
      }
    });
  }

  /**
   * Clears only the six stored fields. The listeners stay on their views, and the three
   * handler-only views had no field to clear.
   */
  @Override public void unbind(T target) {
    target.messagesButton = null;
    target.notificationsButton = null;
    target.realEstateTitle = null;
    target.stateIcon = null;
    target.searchLayout = null;
    target.searchTextView = null;
  }
}
