/*
 * Shows the list of users the current user has blocked, with their count, and lets a row unblock a
 * user or open that user's profile. Row actions reach this fragment through the UnblockUserAdapter
 * listener methods and are passed to the injected presenter. setMainLayout switches the overlay
 * layouts, and setAdapter fills the list. An empty list closes the screen through the activity's
 * back action. Views exist only between onCreateView and onDestroyView, so the public view methods
 * must be called in that window.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.adapters.UnblockUserAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.User;
import com.aldelia.presenters.UnblockUsersPresenters;
import com.aldelia.util.MiscUtil;

import java.util.List;

import javax.inject.Inject;

public class UnblockUsersFragment extends InjectedFragment implements UnblockUserAdapter.UnblockUsersListener  {

    public static final String TAG = UnblockUsersFragment.class.getSimpleName();

    @Inject UnblockUsersPresenters presenter;

    @Bind(R.id.unblock_users_list_view) ListView usersList;
    @Bind(R.id.no_network_layout) RelativeLayout noNetworkLayout;
    @Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout loadingBarLayout;
    @Bind(R.id.error_layout) RelativeLayout errorLayout;
    @Bind(R.id.unblock_users_main_layout) LinearLayout mainLayout;
    @Bind(R.id.unblock_users_number) TextView blockedUsersNumber;
    @Bind(R.id.tool_bar) Toolbar toolbar;

    /**
     * The layouts the fragment can show.
     */
    public enum MainLayout {
        UnblockUsers,
        LoadingBar,
        NoNetwork,
        Error;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unblock_users, container, false);
        ButterKnife.bind(this, view);
        MiscUtil.setupLayoutAnimations(mainLayout, true);
        MiscUtil.setRobotoMedium(blockedUsersNumber);

        // On a tablet in landscape the list is narrowed to four fifths of the screen width. The
        // division happens first, so a width of 1280 gives 256 * 4 = 1024 px, and 1283 also gives
        // 1024.
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet())
        {
            final ViewGroup.LayoutParams params = usersList.getLayoutParams();
            params.width = MiscUtil.screenSize().x / 5 * 4;
            usersList.setLayoutParams(params);
        }

        return view;
    }

    /**
     * Return the toolbar object
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Unblock the user from the UnblockUserAdapter class.
     */
    @Override
    public void userToUnblock(User user) {
        presenter.unBlockUser(user);
    }

    /**
     * Go to profile of the blocked user(pressed from UnblockUserAdapter).
     */
    @Override
    public void goToProfile(User user) {
        presenter.goToProfile(user);
    }

    /**
     * Create fragment
     */
    public static UnblockUsersFragment create()
    {
         return new UnblockUsersFragment();
    }

    @Override
    public void onDestroyView() {
        // After this, the bound fields are null, so setMainLayout and setAdapter must not be
        // called again.
        super.onDestroyView();

        ButterKnife.unbind(this);
    }

    /**
     * Set the main layout of the fragment. UnblockUsersFragment.MainLayout can be
     * UnblockUsers, LoadingBar, NoNetwork, Error.
     */
    public void setMainLayout(MainLayout newLayout) {

        // Each overlay is visible only when it matches newLayout, so at most one of the three
        // shows at a time.
        noNetworkLayout.setVisibility(newLayout == MainLayout.NoNetwork ? View.VISIBLE :
        View.GONE);

        loadingBarLayout.setVisibility(newLayout == MainLayout.LoadingBar ?
        View.VISIBLE : View.GONE);

        errorLayout.setVisibility(newLayout == MainLayout.Error ?
        View.VISIBLE : View.GONE);
    }

    /**
     * Set the adapter with new list.
     */
    public void setAdapter(List<User> users)
    {
        // Hides only the loading bar; the other overlays keep whatever visibility setMainLayout
        // last gave them.
        loadingBarLayout.setVisibility(View.GONE);
        // A new adapter is built on every call, with this fragment as the listener for row
        // actions.
        usersList.setAdapter(new UnblockUserAdapter(users, this, getActivity()));

        // An empty list leaves the screen without updating the count text.
        if(users.isEmpty())
        {
            noUsersToBlock();
        }
        else
        {
            // For example, three users give "3 " followed by the text of R.string.users.
            blockedUsersNumber.setText(Integer.toString(users.size()) + " " + getString(R.string.users));
        }
    }

    /**
     * Called when there are no blocked users; leaves the screen.
     */
    public void noUsersToBlock() {
        // Needs the fragment attached, since getActivity is dereferenced directly.
        getActivity().onBackPressed();
    }

    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = UnblockUsersFragment.class
    )
    public static class Module {

    }
}
