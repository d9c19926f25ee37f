/*
 * Shows a search box over a list of markets. A search action from the keyboard hides the keyboard,
 * shows the loading bar and hands the typed text and the current geo point to the presenter.
 * setAdapter and errorInSearch are the two outcomes, and each hides the loading bar again. Views
 * are bound by Butter Knife in onCreateView and released in onDestroyView, while the presenter,
 * keyboard helper and location arrive as Dagger-injected fields, with getModule supplying the
 * Module that names this fragment. setMainLayout switches between the status panels, and tapping a
 * row forwards its market to the presenter.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.adapters.FindMarketAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Market;
import com.aldelia.presenters.FindMarketPresenter;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.SoftKeyboard;
import com.aldelia.util.location.HappyLocation;
import com.aldelia.widgets.EditTextWithSearch;

import java.util.List;

import javax.inject.Inject;

public class FindMarketFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener, FindMarketAdapter.FindMarketListenr {
    @Bind(R.id.find_market_main_layout)
    RelativeLayout mainLayout;

    @Bind(R.id.find_market_list_view)
    ListView marketsListView;

    @Bind(R.id.search_market_field)
    EditTextWithSearch searchMarketField;

    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout loadingBarLayout;

    @Bind(R.id.error_layout)
    RelativeLayout errorLayout;

    @Bind(R.id.no_markets_layout)
    LinearLayout noMarketsLayout;

    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Inject
    FindMarketPresenter presenter;

    @Inject
    SoftKeyboard softKeyboard;

    @Inject
    HappyLocation location;

    public static final String TAG = FindMarketFragment.class.getSimpleName();

    /**
     * Hides the keyboard on every scroll-state change while the fragment is visible; per-item
     * scroll positions are ignored.
     */
    private final AbsListView.OnScrollListener onAnswersScrolled = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (isVisible()) {
                softKeyboard.hide(searchMarketField);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_find_market, container, false);
        ButterKnife.bind(this, layout);

        MiscUtil.setupLayoutAnimations(mainLayout, true);

        // On landscape tablets the main layout is narrowed to four fifths of the screen width. The
        // division is done in integers first: a width of 1281 px gives 1281 / 5 = 256, then 256 *
        // 4 = 1024 px.
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()){
            ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
            params.width = MiscUtil.screenSize().x / 5 * 4;
            mainLayout.setLayoutParams(params);
        }

        searchMarketField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. Returning false for any other action leaves
                // it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    removeKeyboard();
                    loadingBarLayout.setVisibility(View.VISIBLE);
                    // The loading bar is shown before the search starts; setAdapter or
                    // errorInSearch hides it again.
                    presenter.startSearch(v.getText().toString(), location.getGeoPoint());
                    handled = true;
                }
                return handled;
            }
        });

        marketsListView.setOnScrollListener(onAnswersScrolled);

        return layout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void clearSearch() {
        searchMarketField.setText(new String());
    }

    public HappyLocation getLoctaion() {
        return location;
    }

    /**
     * An empty list still installs a new, empty adapter after the toast, so results from an
     * earlier search are replaced rather than left showing.
     */
    public void setAdapter(List<Market> markets) {
        loadingBarLayout.setVisibility(View.GONE);
        if (markets.isEmpty()) {
            showToast(R.string.no_markets_found, Toast.LENGTH_SHORT);
        }
        marketsListView.setAdapter(new FindMarketAdapter(getActivity(), markets, this));
    }

    public void errorInSearch() {
        loadingBarLayout.setVisibility(View.GONE);
        showToast(R.string.find_markets_error, Toast.LENGTH_SHORT);
    }

    /**
     * Hides the keyboard through the fragment's root view, whereas the scroll listener and onPause
     * pass the search field.
     */
    private void removeKeyboard() {
        softKeyboard.hide(getView());
    }

    public static FindMarketFragment create() {
        return new FindMarketFragment();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    Object getModule() {
        return new Module();
    }

    /**
     * Always returns false, so this fragment claims no back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard on each pause means leaving the screen does not leave the keyboard
        // open.
        softKeyboard.hide(searchMarketField);
    }

    @Override
    public void onClickMarket(Market market) {
        presenter.goToMarket(market);
    }

    /**
     * Each of the four panels is visible only when it matches main. FindMarket matches none of
     * them, so passing it hides all four without touching mainLayout.
     */
    public void setMainLayout(MainLayout main) {
        noNetworkLayout.setVisibility(main == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility(main == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(main == MainLayout.Error ? View.VISIBLE : View.GONE);
        noMarketsLayout.setVisibility(main == MainLayout.NoMarkets ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, the bound view fields are null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.no_markets_contact_us)
    public void onClickContactUs() {
        MiscUtil.startEmail(getActivity(), getResources().getString(R.string.aldelia_markets), "info@market.example");
    }

    @dagger.Module(
            injects = {
                    FindMarketFragment.class
            },
            addsTo = HappyActivity.Module.class
    )
    public static class Module {}

    /**
     * FindMarket has no panel of its own in setMainLayout, while each of the other four maps to
     * exactly one panel.
     */
    public enum MainLayout {
        FindMarket,
        NoMarkets,
        LoadingBar,
        NoNetwork,
        Error,
    }
}
