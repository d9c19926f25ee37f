/*
 * Connects NetworkButtonsNewSaleLayout to the views of its inflated layout. bind looks up each
 * required child by id, casts it into the matching field of the target, and attaches debounced
 * click listeners that forward taps to the target's onClick methods. unbind clears the same view
 * fields again. bind has to run before any of the layout's state setters touch those fields.
 */
package com.aldelia.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class NetworkButtonsNewSaleLayout$$ViewBinder<T extends NetworkButtonsNewSaleLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view the finder searches. Every lookup here is required, so a missing id, or a
   * view that cannot be cast to the field's type, throws during bind. The quoted description
   * appears in that error's message; no field is left null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_network_facebook_text, "field 'facebookTitle'");
    target.facebookTitle = finder.castView(view, R.id.share_network_facebook_text, "field 'facebookTitle'");
    view = finder.findRequiredView(source, R.id.share_network_google_text, "field 'googlePlusTitle'");
    target.googlePlusTitle = finder.castView(view, R.id.share_network_google_text, "field 'googlePlusTitle'");
    view = finder.findRequiredView(source, R.id.share_network_twitter_text, "field 'twitterTitle'");
    target.twitterTitle = finder.castView(view, R.id.share_network_twitter_text, "field 'twitterTitle'");
    view = finder.findRequiredView(source, R.id.share_network_market_text, "field 'marketTitle'");
    target.marketTitle = finder.castView(view, R.id.share_network_market_text, "field 'marketTitle'");
    view = finder.findRequiredView(source, R.id.share_network_facebook_icon, "field 'facebookIcon'");
    target.facebookIcon = finder.castView(view, R.id.share_network_facebook_icon, "field 'facebookIcon'");
    view = finder.findRequiredView(source, R.id.share_network_twitter_icon, "field 'twitterIcon'");
    target.twitterIcon = finder.castView(view, R.id.share_network_twitter_icon, "field 'twitterIcon'");
    view = finder.findRequiredView(source, R.id.share_network_google_icon, "field 'googleIcon'");
    target.googleIcon = finder.castView(view, R.id.share_network_google_icon, "field 'googleIcon'");
    view = finder.findRequiredView(source, R.id.share_network_market_icon, "field 'marketIcon'");
    target.marketIcon = finder.castView(view, R.id.share_network_market_icon, "field 'marketIcon'");
    // The market row is both a field and a click target, so one lookup serves both and its
    // description names both.
    view = finder.findRequiredView(source, R.id.share_network_market_layout, "field 'marketButton' and method 'onClickMarkets'");
    target.marketButton = finder.castView(view, R.id.share_network_market_layout, "field 'marketButton'");
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run,
    // so a quick double tap reaches onClickMarkets only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMarkets();
      }
    });
    view = finder.findRequiredView(source, R.id.lower_layout, "field 'lowerLayout'");
    target.lowerLayout = finder.castView(view, R.id.lower_layout, "field 'lowerLayout'");
    // The Facebook, Twitter and Google+ rows are click targets only, with no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.share_network_facebook_layout, "method 'onClickFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.share_network_twitter_layout, "method 'onClickTwitter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.share_network_goolge_plus_layout, "method 'onClickGooglePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGooglePlus();
      }
    });
  }

  /**
   * Nulls the ten view fields bound above. Click listeners stay on their views and still hold
   * target. The target's state setters dereference these fields, so calling one after unbind
   * throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.facebookTitle = null;
    target.googlePlusTitle = null;
    target.twitterTitle = null;
    target.marketTitle = null;
    target.facebookIcon = null;
    target.twitterIcon = null;
    target.googleIcon = null;
    target.marketIcon = null;
    target.marketButton = null;
    target.lowerLayout = null;
  }
}
