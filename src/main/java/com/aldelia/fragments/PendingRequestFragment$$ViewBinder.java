/*
 * Assigns the views of an inflated PendingRequestFragment layout to its six fields and nulls them
 * again in unbind. findRequiredView fails with an error naming the quoted field when an id is
 * missing from source. castView converts the found view to the field's declared type. A layout
 * lacking any of these ids, or using another view class, therefore fails at bind time rather than
 * later.
 */
package com.aldelia.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aldelia.R;

public class PendingRequestFragment$$ViewBinder<T extends PendingRequestFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pending_requests_list_view, "field 'requestsList'");
        target.requestsList = finder.castView(view, R.id.pending_requests_list_view, "field 'requestsList'");
        view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
        target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
        // This is the same smooth progress bar id that OffersFragment binds as progressBarLayout.
        view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
        target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
        view = finder.findRequiredView(source, R.id.pending_requests_main_layout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.pending_requests_main_layout, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    }

    @Override public void unbind(T target) {
        target.requestsList = null;
        target.noNetworkLayout = null;
        target.loadingBarLayout = null;
        target.errorLayout = null;
        target.mainLayout = null;
        target.toolbar = null;
    }
}
