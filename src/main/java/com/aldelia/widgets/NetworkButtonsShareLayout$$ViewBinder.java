/*
 * Connects NetworkButtonsShareLayout to its inflated views. bind fetches each required child by id
 * into the target's icon, title and layout fields. It also hooks debounced click listeners onto
 * the three network rows, which forward taps to the target's onClick methods. unbind nulls the
 * eight view fields again.
 */
package com.aldelia.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class NetworkButtonsShareLayout$$ViewBinder<T extends NetworkButtonsShareLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view that cannot be cast to the field's type, throws during bind. The
   * quoted description names the field or method in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_network_faceook_image, "field 'facebookIcon'");
    target.facebookIcon = finder.castView(view, R.id.share_network_faceook_image, "field 'facebookIcon'");
    view = finder.findRequiredView(source, R.id.share_network_facebook_text, "field 'facebookTitle'");
    target.facebookTitle = finder.castView(view, R.id.share_network_facebook_text, "field 'facebookTitle'");
    view = finder.findRequiredView(source, R.id.share_network_google_plus_image, "field 'googlePlusIcon'");
    target.googlePlusIcon = finder.castView(view, R.id.share_network_google_plus_image, "field 'googlePlusIcon'");
    view = finder.findRequiredView(source, R.id.share_network_google_plus_text, "field 'googlePlusTitle'");
    target.googlePlusTitle = finder.castView(view, R.id.share_network_google_plus_text, "field 'googlePlusTitle'");
    view = finder.findRequiredView(source, R.id.share_network_twitter_image, "field 'twitterIcon'");
    target.twitterIcon = finder.castView(view, R.id.share_network_twitter_image, "field 'twitterIcon'");
    view = finder.findRequiredView(source, R.id.share_network_twitter_text, "field 'twitterTitle'");
    target.twitterTitle = finder.castView(view, R.id.share_network_twitter_text, "field 'twitterTitle'");
    // The Google+ and Twitter rows are also fields. The two-argument setNetworkButtons uses them
    // to hide one row and clear the other's margins. The Facebook row is only a click target.
    view = finder.findRequiredView(source, R.id.share_network_goolge_plus_layout, "field 'gPlusLayout' and method 'onClickGooglePlus'");
    target.gPlusLayout = finder.castView(view, R.id.share_network_goolge_plus_layout, "field 'gPlusLayout'");
    // The listener ignores a click that arrives before its posted re-enable has run, so a rapid
    // double tap calls onClickGooglePlus once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGooglePlus();
      }
    });
    view = finder.findRequiredView(source, R.id.share_network_twitter_layout, "field 'twitterLayout' and method 'onClickTwitter'");
    target.twitterLayout = finder.castView(view, R.id.share_network_twitter_layout, "field 'twitterLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.share_network_facebook_layout, "method 'onClickFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFacebook();
      }
    });
  }

  /**
   * Clears only the fields. The three click listeners stay on their views, still holding target.
   */
  @Override public void unbind(T target) {
    target.facebookIcon = null;
    target.facebookTitle = null;
    target.googlePlusIcon = null;
    target.googlePlusTitle = null;
    target.twitterIcon = null;
    target.twitterTitle = null;
    target.gPlusLayout = null;
    target.twitterLayout = null;
  }
}
