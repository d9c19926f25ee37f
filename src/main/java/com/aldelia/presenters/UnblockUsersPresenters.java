/*
 * Presenter for the blocked-users screen. onLoad binds the title bar to the fragment's toolbar and
 * starts loadBlockedUsers. That method shows the loading bar, fetches the current user's blocked
 * list, and then switches the fragment to the list, no-network or error layout on the UI thread.
 * unBlockUser uses the same loading bar and reloads the list once the server confirms. Every
 * callback checks getFragment() first, and onSave releases the action bar that onLoad bound.
 */
package com.aldelia.presenters;

import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.TitleActionBar;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.User;
import com.aldelia.fragments.UnblockUsersFragment;
import com.aldelia.util.MiscUtil;
import com.parse.ParseException;
import com.parse.SaveCallback;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Lists the users the current user blocked. Unblocking removes one from the user's blocked list on
 * the server, after which that user can send private messages again; the list is then reloaded.
 */
@Singleton
public class UnblockUsersPresenters extends FragmentPresenter<UnblockUsersFragment> {

    private final HappyBus bus;
    private final TitleActionBar actionBar;

    @Inject
    public UnblockUsersPresenters(HappyBus bus, TitleActionBar actionBar) {
        this.bus = bus;
        this.actionBar = actionBar;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        actionBar.setTitle(getFragment().getString(R.string.unblock_users_title));
        loadBlockedUsers();
    }

    @Override
    public void onSave(Bundle outState) {
        actionBar.unInitialize();
    }

    public void unBlockUser(User user) {
        // The loading bar appears at once and stays until the reload or showError replaces it.
        getFragment().setMainLayout(UnblockUsersFragment.MainLayout.LoadingBar);
        User.me().unBlockUser(user, new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // The save callback can arrive after the screen was left; a null fragment means
                // there is no view to update.
                if (getFragment() != null) {
                    if (e == null) {
                        loadBlockedUsers();
                    } else {
                        showError(e);
                    }
                }
            }
        });
    }

    public void goToProfile(User user) {
        bus.post(new HappyFragmentManager.StartProfileEvent(user.getObjectId()));
    }

    private void loadBlockedUsers() {
        getFragment().setMainLayout(UnblockUsersFragment.MainLayout.LoadingBar);
        // continueWith, not onSuccess, so that faulted tasks also reach this continuation and can
        // show an error. It runs on the UI thread because every branch changes views.
        User.me().getBlockedUsers().continueWith(new Continuation<List<User>, Void>() {
            @Override
            public Void then(Task<List<User>> task) throws Exception {
                // The screen may have been left while the query ran.
                if (getFragment() != null) {
                    if (task.isFaulted()) {
                        showError(task.getError());
                    } else if (!task.isCancelled()) {
                        getFragment().setMainLayout(UnblockUsersFragment.MainLayout.UnblockUsers);
                        getFragment().setAdapter(task.getResult());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Called only after a null check on getFragment(). Network failures get the NoNetwork layout,
     * and any other failure gets the generic Error layout.
     */
    private void showError(Exception e) {
        getFragment().setMainLayout(MiscUtil.isNetworkError(e) ?
                UnblockUsersFragment.MainLayout.NoNetwork : UnblockUsersFragment.MainLayout.Error);
    }
}
