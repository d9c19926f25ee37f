/*
 * Wires the views of an inflated OffersFragment layout into its fields and connects the retry
 * button to onClickRetry; unbind clears those fields again. Each lookup goes through
 * findRequiredView, which fails when the id is absent from source, and then castView, which
 * converts the view to the field's type. The quoted text names the field or method in any
 * resulting error, so a layout missing one of these ids fails at bind time.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldelia.R;

public class OffersFragment$$ViewBinder<T extends OffersFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.conversation_list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.conversation_list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'progressBarLayout'");
        target.progressBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'progressBarLayout'");
        view = finder.findRequiredView(source, R.id.offer_title_text, "field 'helpTitle'");
        target.helpTitle = finder.castView(view, R.id.offer_title_text, "field 'helpTitle'");
        view = finder.findRequiredView(source, R.id.anonymous_title_layout_shadow, "field 'offerHeaderLayout'");
        target.offerHeaderLayout = finder.castView(view, R.id.anonymous_title_layout_shadow, "field 'offerHeaderLayout'");
        view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
        target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
        // The retry view is looked up only to attach a listener and is not stored in any field.
        view = finder.findRequiredView(source, R.id.no_network_retry, "method 'onClickRetry'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run on the main thread, so a fast double tap triggers a single retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickRetry();
            }
        });
    }

    /**
     * Only the bound fields are nulled here; the click listener stays on the retry view.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.progressBarLayout = null;
        target.helpTitle = null;
        target.offerHeaderLayout = null;
        target.noNetworkLayout = null;
        target.toolbar = null;
    }
}
