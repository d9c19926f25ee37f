/*
 * Shows one market's details and sends taps either to MarketInfoPresenter or, for leave and
 * delete, to a DeleteSaleDialog. The fragment carries a marketId argument. It receives the
 * presenter and dialog controller from Dagger through the Module that getModule returns, and binds
 * its views with ButterKnife in onCreateView. The public setters fill the screen. setMainLayout
 * chooses which of four states is visible, and the owner, leave/delete and admin sections live in
 * ViewStubs that are inflated on first use and reused afterwards. Views are unbound in
 * onDestroyView, so the setters need the view to exist.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.User;
import com.aldelia.dialogs.DeleteSaleDialog;
import com.aldelia.presenters.MarketInfoPresenter;
import com.aldelia.util.MiscUtil;
import com.aldelia.widgets.EdgeEffectScrollView;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

public class MarketInfoFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener {

    public static final String TAG = MarketInfoFragment.class.getSimpleName();

    @Inject
    MarketInfoPresenter presenter;

    @Inject
    DialogManagerController dialogManagerController;

    /**
     * MarketInfoFragmentBuilder.injectArguments fills this from the arguments bundle under the key
     * marketId. getModule reads it, so it must be set before the module is built, or the module
     * carries null.
     */
    @Arg
    String marketId;

    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;

    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout loadingBarLayout;

    @Bind(R.id.error_layout)
    RelativeLayout errorLayout;

    @Bind(R.id.find_market_main_container)
    RelativeLayout mainLayout;

    @Bind(R.id.market_info_scroll_view)
    EdgeEffectScrollView scrollView;

    @Bind(R.id.market_description_text_view)
    TextView marketDesc;

    @Bind(R.id.market_description_type)
    TextView marketType;

    @Bind(R.id.owner_layout_stub)
    ViewStub ownerLayoutStub;

    @Bind(R.id.leave_market_stub)
    ViewStub leaveMarketStub;

    @Bind(R.id.number_of_users)
    TextView numberOfMembers;

    @Bind(R.id.market_members_layout)
    LinearLayout marketMembersLayout;

    @Bind(R.id.invite_friends_layout)
    RelativeLayout friendsLayout;

    @Bind(R.id.market_info_friends_separtor)
    View friendsLayoutSeprator;

    @Bind(R.id.market_into_location_title)
    TextView marketLocation;

    @Bind(R.id.market_info_location_layout)
    LinearLayout locationLayout;

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * Goes through the builder so marketId is stored in the arguments bundle, which survives
     * fragment recreation, and not only in the field.
     */
    public static MarketInfoFragment create(final String marketId) {
        return MarketInfoFragmentBuilder.newMarketInfoFragment(marketId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_market_info, container, false);
        ButterKnife.bind(this, view);
        MiscUtil.setupLayoutAnimations(mainLayout, true);
        // On landscape tablets the content only takes four fifths of the screen width
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            ViewGroup.LayoutParams params = scrollView.getLayoutParams();
            // Example: a landscape tablet 1280 pixels wide gives 1280 / 5 * 4 = 1024. The division
            // runs first in integer arithmetic, so a width of 1283 also gives 256 * 4 = 1024.
            params.width = MiscUtil.screenSize().x / 5 * 4;
            scrollView.setLayoutParams(params);
        }
        return view;
    }

    public Toolbar getToolbar() {

        return toolbar;
    }

    /**
     * Exactly one of the four state layouts ends up VISIBLE and the other three GONE. For example,
     * LoadingBar shows only loadingBarLayout and hides the scroll view that holds the market info.
     */
    public void setMainLayout(MainLayout layout) {

        noNetworkLayout.setVisibility(layout == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility(layout == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(layout == MainLayout.Error ? View.VISIBLE : View.GONE);
        scrollView.setVisibility(layout == MainLayout.MarketInfo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so any setter called after this point hits a null view.
        ButterKnife.unbind(this);
    }

    public void showLeaveMarketLayout(boolean owner) {

       // This local shadows the bound field. An inflated ViewStub is replaced in the hierarchy, so
       // this lookup returns null on every call after the first and the stub is inflated only
       // once.
       ViewStub leaveMarketStub = ButterKnife.findById(getView(), R.id.leave_market_stub);

        if(leaveMarketStub != null) {
            leaveMarketStub.inflate();
        }

        // These ids come from the inflated leave_market_stub layout, so they resolve only after
        // the inflate above.
        RelativeLayout deleteLayout = ButterKnife.findById(getView(), R.id.delete_market_layout);

        RelativeLayout leaveLayout = ButterKnife.findById(getView(), R.id.leave_layout);

        // Owners get the delete action and others get the leave action. The other layout is
        // hidden, so a later call with a different owner flag swaps them.
        if(owner) {

            deleteLayout.setVisibility(View.VISIBLE);

            leaveLayout.setVisibility(View.GONE);

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickDeleteMarket();
                }
            });
        } else {

            leaveLayout.setVisibility(View.VISIBLE);

            deleteLayout.setVisibility(View.GONE);

            leaveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickLeaveMarket();
                }
            });
        }
    }


    /**
     * The four mutually exclusive states that setMainLayout toggles.
     */
    public static enum MainLayout {
        MarketInfo, LoadingBar, NoNetwork, Error
    }

    public void setOwnerDetails(final User user) {

        // Uses the same one-time inflation pattern as showLeaveMarketLayout. Repeated calls only
        // refresh the name, the picture and the listener.
        final ViewStub ownerLayoutStub = ButterKnife.findById(getView(), R.id.owner_layout_stub);

        if(ownerLayoutStub != null) {

            ownerLayoutStub.inflate();
        }

        final ImageView ownerPicture = ButterKnife.findById(getView(), R.id.market_owner_picture);

        final TextView ownerName = ButterKnife.findById(getView(), R.id.market_owner_name);

        ownerName.setText(user.getName());

        // The picture is requested at the width and height taken from the image view's layout
        // parameters.
        final String url = user.profilePictureUrl(ownerPicture.getLayoutParams().width, ownerPicture.getLayoutParams().height, 90, 1);

        // Picasso shows the placeholder until the download finishes. Loading into the same view
        // again replaces any earlier request.
        Picasso.with(getActivity()).load(url).placeholder(R.drawable.user_placeholder).into(ownerPicture);

        LinearLayout ownerLayout = ButterKnife.findById(getView(), R.id.market_owner_layout);

        ownerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.onClickOwner();
            }
        });
    }


    public void setNumberOfMembers(int users) {

        marketMembersLayout.setVisibility(View.VISIBLE);

        // Example: 12 users gives "12 " followed by the members string resource.
        numberOfMembers.setText(users + " " + getResources().getString(R.string.members));
    }

    @Override
    Object getModule() {
        // Each call builds a new Module holding the current marketId, which binds
        // MarketInfoFragmentArguments for this fragment's graph.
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

    public void setDescription(String desc) {

        marketDesc.setText(desc);
    }

    public void setMarketType(String type) {

        marketType.setText(type);
    }

    public void setMarketLocation(String location) {

        marketLocation.setText(location);
        // The location row is shown only after a location has been set.
        locationLayout.setVisibility(View.VISIBLE);
    }

    public void showInviteFriends() {
        friendsLayout.setVisibility(View.VISIBLE);
        friendsLayoutSeprator.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the invite, leave and member-count rows, then switches to the market info state. The
     * description, type and location keep whatever was last set.
     */
    public void showOnlyBasicFunctionality() {
        friendsLayout.setVisibility(View.GONE);
        friendsLayoutSeprator.setVisibility(View.GONE);
        leaveMarketStub.setVisibility(View.GONE);
        marketMembersLayout.setVisibility(View.GONE);
        setMainLayout(MainLayout.MarketInfo);
    }

    public void showAdminToolsLayout(String pendingRequstNumber) {

        // Uses the same one-time ViewStub inflation as the other sections. The counter text is
        // replaced on each call, and all three listeners are set again.
        ViewStub adminLayoutStub = ButterKnife.findById(getView(), R.id.admin_tools_stub);

        if(adminLayoutStub != null) {

            adminLayoutStub.inflate();
        }

        TextView pendingRequestCounter = ButterKnife.findById(getView(), R.id.pending_request_counter);

        pendingRequestCounter.setText(pendingRequstNumber);

        RelativeLayout pendingRequestLayout = ButterKnife.findById(getView(), R.id.admin_tools_pending_request_layout);

        pendingRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickPendingRequests();
            }
        });

        RelativeLayout editMarketLayout = ButterKnife.findById(getView(), R.id.edit_market_info_layout);

        editMarketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickEditMarketInfo();
            }
        });

        RelativeLayout broadcastLayout = ButterKnife.findById(getView(), R.id.broadcast_layout);

        broadcastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickBroadcast();
            }
        });
    }

    /**
     * The view binder wires this through a debounced listener, unlike the listeners this class
     * sets by hand.
     */
    @OnClick(R.id.members_layout)
    public void onClickMembersLayout() {

        presenter.onClickMembers();
    }

    @OnClick(R.id.invite_friends_layout)
    public void obClickInviteFriendsLayout() {

        presenter.startInviteFriends();
    }

    public void onClickLeaveMarket() {

        // The leave dialog passes an extra true flag that the delete dialog below omits. Apart
        // from that, only the title text differs.
        dialogManagerController.show(DeleteSaleDialog.create(getResources().getString(R.string.leave_this_market), true));
    }

    public void onClickDeleteMarket() {

        dialogManagerController.show(DeleteSaleDialog.create(getResources().getString(R.string.delete_this_market)));
    }

    public void onClickPendingRequests(){

        presenter.onClickPendingRequests();
    }

    public void onClickEditMarketInfo() {

        presenter.startEditMarket();
    }

    public void onClickBroadcast() {
    }

    public void lastActionFailed() {

        showToast(R.string.error_at_market_action, Toast.LENGTH_SHORT);
    }

    /**
     * addsTo makes this module extend the graph of HappyActivity.Module, so the fragment is
     * injected with the activity's bindings plus the arguments binding.
     */
    @dagger.Module(addsTo = HappyActivity.Module.class, injects = MarketInfoFragment.class)
    public static class Module {

        private final String marketId;

        Module(final String marketId) {
            this.marketId = marketId;
        }

        @Provides
        @Singleton
        public MarketInfoFragmentArguments provideArguments() {
            return new MarketInfoFragmentArguments(marketId);
        }
    }

    /**
     * Immutable holder that exposes the fragment's marketId to anything injected from the
     * fragment's graph.
     */
    public static class MarketInfoFragmentArguments {

        private final String marketId;

        public MarketInfoFragmentArguments(final String marketId) {
            this.marketId = marketId;
        }

        public String getMarketId() {
            return marketId;
        }
    }
}
