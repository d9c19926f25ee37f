/*
 * Wires the views of the welcome layout into WelcomeFragment's fields and its button click into
 * onClickShowMeMore, and clears them again. bind looks each view up by id in the given source,
 * casts it to the field's type and assigns it, so the fragment must call it after inflating.
 * unbind nulls the same seven fields that bind sets.
 */
package com.aldelia.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class WelcomeFragment$$ViewBinder<T extends com.aldelia.fragments.WelcomeFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup goes through findRequiredView, so a layout lacking any of these seven ids fails
   * here, with the quoted field name in the error text, rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.welcome_happy_logo_image_view, "field 'happyLogoImageView'");
    target.happyLogoImageView = finder.castView(view, R.id.welcome_happy_logo_image_view, "field 'happyLogoImageView'");
    view = finder.findRequiredView(source, R.id.welcome_sale_logo_image_view, "field 'saleLogoImageView'");
    target.saleLogoImageView = finder.castView(view, R.id.welcome_sale_logo_image_view, "field 'saleLogoImageView'");
    view = finder.findRequiredView(source, R.id.welcome_logo_footer_text_view, "field 'logoFooterTextView'");
    target.logoFooterTextView = finder.castView(view, R.id.welcome_logo_footer_text_view, "field 'logoFooterTextView'");
    view = finder.findRequiredView(source, R.id.welcome_logo_header_text_view, "field 'logoHeaderTextView'");
    target.logoHeaderTextView = finder.castView(view, R.id.welcome_logo_header_text_view, "field 'logoHeaderTextView'");
    view = finder.findRequiredView(source, R.id.welcome_main_text_view, "field 'mainTextView'");
    target.mainTextView = finder.castView(view, R.id.welcome_main_text_view, "field 'mainTextView'");
    // The description names both the field and the click method because this one view serves both,
    // and the listener below is attached to the same view object before it is reassigned.
    view = finder.findRequiredView(source, R.id.welcome_lets_get_started_button, "field 'letsGetStartedButton' and method 'onClickShowMeMore'");
    target.letsGetStartedButton = finder.castView(view, R.id.welcome_lets_get_started_button, "field 'letsGetStartedButton'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap calls onClickShowMeMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickShowMeMore();
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_main_image_view, "field 'mainImageView'");
    target.mainImageView = finder.castView(view, R.id.welcome_main_image_view, "field 'mainImageView'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view, which still holds a
   * reference to the target through the anonymous class.
   */
  @Override public void unbind(T target) {
    target.happyLogoImageView = null;
    target.saleLogoImageView = null;
    target.logoFooterTextView = null;
    target.logoHeaderTextView = null;
    target.mainTextView = null;
    target.letsGetStartedButton = null;
    target.mainImageView = null;
  }
}
