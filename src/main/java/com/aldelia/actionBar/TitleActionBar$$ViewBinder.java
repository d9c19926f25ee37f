/*
 * Connects the title action bar's views to a TitleActionBar. bind finds each view by id in the
 * source, stores three of them in the target's fields and attaches debounced click listeners.
 * unbind nulls those three fields again.
 */
package com.aldelia.actionBar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class TitleActionBar$$ViewBinder<T extends TitleActionBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_action_bar_title_text_view, "field 'titleTextView' and method 'onClickActionBarUp'");
    target.titleTextView = finder.castView(view, R.id.title_action_bar_title_text_view, "field 'titleTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed on as the argument; the icon layout below calls the same
        // method.
        target.onClickActionBarUp(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.action_bar_invite_friends_back_image, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.action_bar_invite_friends_back_image, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.button_done, "field 'doneButton' and method 'onClickDoneButton'");
    target.doneButton = finder.castView(view, R.id.button_done, "field 'doneButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDoneButton();
      }
    });
    // The icon layout has no field and shares onClickActionBarUp with the title text, so tapping
    // either one posts the same back-press event.
    view = finder.findRequiredView(source, R.id.title_action_bar_icon_layout, "method 'onClickActionBarUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickActionBarUp(p0
        );
      }
    });
  }

  /**
   * Only the three fields are cleared; the listeners on the title, done button and icon layout
   * stay on those views.
   */
  @Override public void unbind(T target) {
    target.titleTextView = null;
    target.iconImageView = null;
    target.doneButton = null;
  }
}
