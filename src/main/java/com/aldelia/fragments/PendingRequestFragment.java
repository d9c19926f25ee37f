/*
 * Shows the pending requests of one market, named by the marketId argument, and passes each action
 * on a request to the injected presenter. getModule puts marketId into the Dagger graph as
 * PendingRequestsFragmentArguments. setMainLayout, setAdapter and noRequests let callers switch
 * the visible panel and fill the list, and the adapter's callbacks are passed straight to the
 * presenter.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.PendingRequestsAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.presenters.PendingRequestsPresnter;
import com.aldelia.util.MiscUtil;

import dagger.Provides;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class PendingRequestFragment extends InjectedFragment
        implements HappyActivity.OnBackPressedListener, PendingRequestsAdapter.PendingReqeustListenr {

    public static final String TAG = PendingRequestFragment.class.getSimpleName();

    public static PendingRequestFragment create(final String marketId) {
        return PendingRequestFragmentBuilder.newPendingRequestFragment(marketId);
    }

    @Bind(R.id.pending_requests_list_view)         ListView requestsList;
    @Bind(R.id.no_network_layout)                 RelativeLayout noNetworkLayout;
    @Bind(R.id.progress_bar_smooth_progress_bar)     RelativeLayout loadingBarLayout;
    @Bind(R.id.error_layout)                        RelativeLayout errorLayout;
    @Bind(R.id.pending_requests_main_layout)         RelativeLayout mainLayout;
    @Bind(R.id.tool_bar)                              Toolbar toolbar;

    @Inject PendingRequestsPresnter presenter;

    @Arg String marketId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pending_requsts, container, false);

        ButterKnife.bind(this, v);

        MiscUtil.setupLayoutAnimations(mainLayout, true);

        // On a landscape tablet the list is narrowed to four fifths of the screen width; for
        // example, 1280 px becomes 1024 px. In all other cases the layout's own width is kept.
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            ViewGroup.LayoutParams params = requestsList.getLayoutParams();
            params.width = (int) (MiscUtil.screenSize().x / 5 * 4);

            requestsList.setLayoutParams(params);
        }

        return v;
    }

    public Toolbar getToolbar() {

        return toolbar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Makes each of the three overlays visible only when it matches the given type. For example,
     * LoadingBar shows the loading bar and hides the no-network and error panels, while
     * PendingRequests hides all three. requestsList itself is not changed.
     */
    public void setMainLayout(final MainLayout mainLayoutType) {

        noNetworkLayout.setVisibility(mainLayoutType == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility(mainLayoutType == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(mainLayoutType == MainLayout.Error ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(List<MarketMember> requests) {
        // Hides the loading bar and installs a new adapter even for an empty list, then shows a
        // short toast in the empty case.
        loadingBarLayout.setVisibility(View.GONE);
        requestsList.setAdapter(new PendingRequestsAdapter(requests, this, getActivity()));

        if (requests.isEmpty()) {
            noRequests();
        }
    }

    public void noRequests() {

        showToast(R.string.no_pending_reqeusts, Toast.LENGTH_SHORT);
    }

    @Override
    Object getModule() {
        // Passes the marketId argument into a new Module, whose provider exposes it to the graph
        // as PendingRequestsFragmentArguments.
        return new Module(marketId);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public boolean onBackPressed() {

        // Returns false without acting on the press.
        return false;
    }

    @Override
    public void onClickIgonreRequest(MarketMember marketMember) {

        // Each adapter callback is handed to the presenter unchanged.
        presenter.ignoreRequst(marketMember);
    }

    @Override
    public void onClickApproveRequest(MarketMember marketMember) {

        presenter.approveRequest(marketMember);
    }

    @Override
    public void onClickMessageUser(User user) {

        presenter.messageUser(user);
    }

    @Override
    public void onClickGoToProfile(String userId) {

        presenter.goToProfile(userId);
    }

    @dagger.Module(
            addsTo       =   HappyActivity.Module.class,
            injects      =   PendingRequestFragment.class
    )
    public static class Module {

        /**
         * Set once from the fragment's marketId and read by provideArguments.
         */
        private final String marketId;

        Module(final String mMarketId) {
            marketId = mMarketId;
        }

        @Provides
        @Singleton
        public PendingRequestsFragmentArguments provideArguments() {

            return new PendingRequestsFragmentArguments(marketId);
        }

    }

    /**
     * Picks which overlay setMainLayout shows; PendingRequests shows none of them.
     */
    public enum MainLayout {
        PendingRequests,
        LoadingBar,
        NoNetwork,
        Error
    }

    /**
     * Immutable holder that carries marketId into the injection graph.
     */
    public static class PendingRequestsFragmentArguments {

        private final String marketId;

        public PendingRequestsFragmentArguments(final String marketId) {
            this.marketId = marketId;
        }

        public String getMarketId() {
            return marketId;
        }
    }

}
