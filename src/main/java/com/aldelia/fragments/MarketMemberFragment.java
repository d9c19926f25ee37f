/*
 * Fragment that lists a market's members and shows a no-network, loading or error panel instead of
 * the list when needed. The market id arrives through the arguments bundle and is copied into
 * marketId by MarketMemberFragmentBuilder.injectArguments. getModule passes it into a Dagger
 * Module that provides MarketMemberFragmentArguments, and the injected presenter handles member
 * menu actions. Views are bound in onCreateView and unbound in onDestroyView, so setMainLayout,
 * setAdapter and setNumberOfMembers only work while the view exists. Tapping a member's options
 * opens a MembersPopup that gets the admin and "is me" flags.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.MarketMemberAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.presenters.MarketMemberPresnter;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.markets.MembersPopup;

import dagger.Provides;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class MarketMemberFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener,
        MarketMemberAdapter.MarketMemberListener, MembersPopup.MembersMenuListener {
//.....Variable definition.........................................................................
    public static final String TAG = MarketMemberFragment.class.getSimpleName();

    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;

    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout loadingBarLayout;

    @Bind(R.id.error_layout)
    RelativeLayout errorLayout;

    @Bind(R.id.members_number_text_view)
    TextView memberTextView;

    @Bind(R.id.members_list_view)
    ListView membersList;

    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * Filled from the "marketId" bundle entry by MarketMemberFragmentBuilder.injectArguments, and
     * create() is what puts that entry into the bundle.
     */
    @Arg
    String marketId;

    @Inject
    MarketMemberPresnter presenter;

    /**
     * Passed unchanged to each MembersPopup. Nothing in this class assigns it, so it stays 0
     * unless set from outside.
     */
    public int type;

//.....Main layout types............................................................................
    public enum MainLayout {
        MarketMembers,
        LoadingBar,
        NoNetwork,
        Error
    }
//.....Override method..............................................................................
    @Override
    Object getModule() {
        // Builds a new Module around the current marketId, so marketId must already be copied from
        // the arguments or the module holds null.
        return new Module(marketId);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_members,container,false);
        // Must run before mainLayout is read below, since the field stays null until bound.
        ButterKnife.bind(this,view);

        // On landscape tablets the list takes four fifths of the screen width
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
            ViewGroup.LayoutParams layoutParams = mainLayout.getLayoutParams();
            // Divides before multiplying in integer math: a width of 1082 gives 1082 / 5 = 216,
            // then 216 * 4 = 864, and the remainder is dropped.
            layoutParams.width = MiscUtil.screenSize().x / 5 * 4;
            // Assigns the changed params back to the view so the new width is applied.
            mainLayout.setLayoutParams(layoutParams);
        }

        return view;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onItemClicked(int itemId,MarketMember marketMember) {
        // Forwards the chosen menu item id and its member to the presenter without changing them.
        presenter.onMenuClicked(itemId,marketMember);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false, reporting the menu click as not handled here.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is always reported as not consumed.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and clears the bound view fields so the fragment holds no views once
        // its view is destroyed.
        ButterKnife.unbind(this);
    }
//.....Custom methods...............................................................................
    public static MarketMemberFragment create(String marketId) {
        // Goes through the builder so marketId is stored in the arguments bundle rather than set
        // directly on the field.
        return MarketMemberFragmentBuilder.newMarketMemberFragment(marketId);
    }

    public void setMainLayout(MainLayout mainLayout) {
        // At most one panel is visible at a time. For example, LoadingBar makes loadingBarLayout
        // VISIBLE and the other two GONE, and the member list itself is never toggled here.
        noNetworkLayout.setVisibility(mainLayout == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility(mainLayout == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(mainLayout == MainLayout.Error ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(List<MarketMember> members) {
        // Hides the loading bar even for an empty list. In that case no adapter is set, and any
        // earlier adapter stays on the list.
        loadingBarLayout.setVisibility(View.GONE);
        if(!members.isEmpty()) {
            MarketMemberAdapter adapter = new MarketMemberAdapter(members,this,getActivity());
            membersList.setAdapter(adapter);
        }
    }

    public void setNumberOfMembers(int numberOfMembers) {
        // For 12 members the text is "12 " followed by the members string resource.
        memberTextView.setText(numberOfMembers + " " + getResources().getString(R.string.members));
    }

    @Override
    public void onClickMarketMemberOptions(MarketMember member,View v) {
        boolean isMe ;

        // isMe is true only for a logged-in user whose object id equals the member's user id,
        // ignoring case. When logged out, short-circuiting keeps User.me() from being called.
        if (User.isLoggedIn() && User.me().getObjectId().equalsIgnoreCase(member.getUser().getObjectId())) {
            isMe = true;
        } else {
            isMe = false;
        }

        // The popup reports its choices back through this fragment as the MembersMenuListener.
        MembersPopup popup = new MembersPopup(getActivity(),v, type ,member,this,presenter.isAdmin(member),isMe);
        popup.show();
    }
//.....Module class.................................................................................
    @dagger.Module(addsTo = HappyActivity.Module.class,injects = MarketMemberFragment.class)
    public static class Module {
        /**
         * The id that provideArguments wraps for the object graph.
         */
        private final String marketId;

        Module(String marketId) {
            this.marketId = marketId;
        }

        @Provides
        @Singleton
        public MarketMemberFragment.MarketMemberFragmentArguments provideArguments() {
            return new MarketMemberFragment.MarketMemberFragmentArguments(marketId);
        }
    }
//.....Arguments class..............................................................................
    public static class MarketMemberFragmentArguments {
        /**
         * Set once in the constructor and only readable afterwards through getMarketId.
         */
        private final String marketId;

        public MarketMemberFragmentArguments(String marketId) {
            this.marketId = marketId;
        }

        public String getMarketId() {
            return marketId;
        }

    }
//.....End of class definition......................................................................
}
