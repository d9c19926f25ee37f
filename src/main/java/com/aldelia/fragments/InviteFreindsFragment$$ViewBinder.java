/*
 * Looks up seven views by resource ID in the given source and stores each one in the matching
 * field of the fragment. The quoted field description is used in the error raised when a view is
 * missing or has the wrong type. unbind clears the same seven fields so the fragment no longer
 * holds those views. InviteFreindsFragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, and that pairing drives these two methods.
 */
package com.aldelia.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.aldelia.R;

public class InviteFreindsFragment$$ViewBinder<T extends InviteFreindsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the ID is absent from the inflated layout. castView then
        // converts the view to the type of the field it is assigned to.
        view = finder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'");
        target.noNetworkLayout = finder.castView(view, R.id.no_network_layout, "field 'noNetworkLayout'");
        view = finder.findRequiredView(source, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
        target.loadingBarLayout = finder.castView(view, R.id.progress_bar_smooth_progress_bar, "field 'loadingBarLayout'");
        view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
        view = finder.findRequiredView(source, R.id.invite_friends_main_layout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.invite_friends_main_layout, "field 'mainLayout'");
        view = finder.findRequiredView(source, R.id.search_people_field, "field 'searchFriendsField'");
        target.searchFriendsField = finder.castView(view, R.id.search_people_field, "field 'searchFriendsField'");
        view = finder.findRequiredView(source, R.id.search_people_list_view, "field 'usersListView'");
        target.usersListView = finder.castView(view, R.id.search_people_list_view, "field 'usersListView'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");

    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is reset here, so none of them keeps a reference to the destroyed
        // view hierarchy.
        target.noNetworkLayout = null;
        target.loadingBarLayout = null;
        target.errorLayout = null;
        target.mainLayout = null;
        target.searchFriendsField = null;
        target.usersListView = null;
        target.toolbar = null;
    }
}
