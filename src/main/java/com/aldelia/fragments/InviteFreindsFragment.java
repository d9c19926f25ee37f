/*
 * A screen for searching users and inviting them. onCreateView inflates the layout, binds the
 * views, and sends the search text to the presenter when the keyboard's search action fires. The
 * public methods setAdapter, noResults, errorInSearch and usersWereAdded switch overlays, fill the
 * list or show toasts. marketId comes from the fragment arguments and is passed to Module, which
 * exposes it to the graph as InviteFriendsFragmentArguments. The soft keyboard is hidden on
 * search, on list scroll while the fragment is visible, and on pause.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.InviteFriendsAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.User;
import com.aldelia.presenters.InviteFriendsPresenter;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.SoftKeyboard;

import dagger.Provides;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class InviteFreindsFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener{


    public static final String TAG = InviteFreindsFragment.class.getSimpleName();

    @Bind(R.id.no_network_layout) RelativeLayout noNetworkLayout;
    @Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout loadingBarLayout;
    @Bind(R.id.error_layout) RelativeLayout errorLayout;
    @Bind(R.id.invite_friends_main_layout) RelativeLayout mainLayout;
    @Bind(R.id.search_people_field) EditText searchFriendsField;
    @Bind(R.id.search_people_list_view) ListView usersListView;
    @Bind(R.id.tool_bar) Toolbar toolbar;

    /**
     * Filled from the "marketId" argument by InviteFreindsFragmentBuilder.injectArguments.
     * getModule passes this value into the graph.
     */
    @Arg String marketId;

    @Inject InviteFriendsPresenter presenter;
    @Inject SoftKeyboard softKeyboard;

    private InviteFriendsAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_invite_friends, container, false);
        // This must run before any of the bound view fields below are used.
        ButterKnife.bind(this, v);

        // Setup layouts

        MiscUtil.setupLayoutAnimations(mainLayout, false);

        searchFriendsField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handeled = false;
                // Only the search action is consumed. Other editor actions return false, so the
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // remove keyboard
                    removeKeyboard();
                    // The loading bar shown here is hidden again by errorInSearch, or by
                    // setAdapter through setMainLayout.
                    loadingBarLayout.setVisibility(View.VISIBLE);
                    List<String> searchList = MiscUtil.buildTextList(textView.getText().toString());
                    presenter.findFriends(searchList);
                    handeled = true;
                }
                return handeled;
            }
        });

        usersListView.setOnScrollListener(onAnswersScrolled);

        return v;

    }

    /**
     * Building through the builder stores marketId in the fragment's arguments Bundle, which
     * Android keeps when it recreates the fragment.
     */
    public static InviteFreindsFragment create(String marketId){
        return InviteFreindsFragmentBuilder.newInviteFreindsFragment(marketId);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * addsTo means this module extends the graph of HappyActivity.Module, so dependencies from the
     * activity graph are available here.
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = InviteFreindsFragment.class
    )
    public static class Module {

        private final String marketId;

        Module(String marketId){
            this.marketId = marketId;
        }

        @Provides
        @Singleton
        public InviteFriendsFragmentArguments provideArguments(){
            return new InviteFriendsFragmentArguments(marketId);
        }


    }

    public static class InviteFriendsFragmentArguments{

        private final String marketId;

        public InviteFriendsFragmentArguments(String marketId) {
            this.marketId = marketId;
        }

        public String getMarketId() {
            return marketId;
        }
    }


    private void removeKeyboard(){
        // getView() returns the fragment's root view, which is null once the view has been
        // destroyed.
        softKeyboard.hide(getView());
    }

    public enum MainLayout {
        InviteFriends, LoadingBar, NoNetwork, Error
    }

    /**
     * Only the three overlays are toggled. For example, LoadingBar shows the loading bar and hides
     * the no-network and error layouts, while InviteFriends hides all three. mainLayout's own
     * visibility is never changed here.
     */
    public void setMainLayout(MainLayout mainLayout){
        noNetworkLayout.setVisibility(mainLayout == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility(mainLayout == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(mainLayout == MainLayout.Error ? View.VISIBLE : View.GONE);
    }


    /**
     * A new adapter is built for each call, so the list is replaced rather than appended to, and
     * the loading overlay is hidden.
     */
    public void setAdapter(List<User> users){

        setMainLayout(MainLayout.InviteFriends);

        adapter = new InviteFriendsAdapter(getActivity(), users);
        usersListView.setAdapter(adapter);

    }



    public void noResults(){

        showToast(R.string.no_users_found, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, so view-touching methods must not be called until
        // the next onCreateView.
        ButterKnife.unbind(this);
    }

    public void usersWereAdded(){
        showToast(R.string.users_were_added, Toast.LENGTH_SHORT);
    }

    public void errorInSearch(){
        loadingBarLayout.setVisibility(View.GONE);
        showToast(R.string.find_users_error, Toast.LENGTH_SHORT);
    }

    @Override
    Object getModule() {
        return new Module(marketId);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * onScrollStateChanged fires whenever scrolling starts, stops or flings. The isVisible check
     * skips hiding the keyboard when the fragment is not shown. Per-position onScroll events are
     * ignored.
     */
    private final AbsListView.OnScrollListener onAnswersScrolled = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (isVisible()) {
                softKeyboard.hide(searchFriendsField);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden so it does not stay open after the fragment leaves the
        // foreground.
        softKeyboard.hide(searchFriendsField);
    }

    public InviteFriendsAdapter getAdapter() {
        return adapter;
    }

    public void clearSearchField(){
        searchFriendsField.setText("");
    }
}
