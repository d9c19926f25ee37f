/*
 * A sliding drawer that lists the current user's markets so that some can be selected. open()
 * shows a progress dialog and fetches the user's market memberships in the background. On the UI
 * thread it then fills the list view given through setList with sorted BasicMarket entries, and
 * only after that calls the parent's open(). getSelectedMarkets later reads the choice back from
 * the adapter that open() installed, so setList must be called before open().
 */
package com.aldelia.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.adapters.MarketSelectorAdapter;
import com.aldelia.core.HappyApp;
import com.aldelia.database.objects.MarketMember;
import com.aldelia.database.objects.User;
import com.aldelia.util.markets.BasicMarket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MarketsSelector extends HappySlidingDrawer {

    /**
     * Set by HappyApp's injector in the three-argument constructor; open() uses it to report a
     * failed fetch.
     */
    @Inject
    Toaster toaster;
    private ListView mListView;
    /**
     * Holds the layout's own headline text, read on the first open, so a later open can put it
     * back after an empty list replaced it.
     */
    private CharSequence mHeadline;

    public MarketsSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection runs in the constructor, so toaster is set before open() can use it.
        HappyApp.get(context).inject(this);
    }

    public MarketsSelector(Context context, AttributeSet attrs) {
        // Passes defStyle 0 and goes through the three-argument constructor, so injection happens
        // on both paths.
        this(context, attrs, 0);
    }

    public void setList(ListView listView) {
        mListView = listView;
    }

    @Override
    public void open() {
        final TextView titleText = (TextView) findViewById(R.id.markets_window_headline);
        // Only the first open reads the title, because on later opens it may still show the
        // empty-list text.
        if (mHeadline == null) {
            mHeadline = titleText.getText();
        }

        final ProgressDialog connectionProgressDialog = new ProgressDialog(getContext());
        connectionProgressDialog.setTitle("Getting the data");
        connectionProgressDialog.setMessage("Please wait...");
        connectionProgressDialog.show();

        User user = User.me();
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so the dialog, list and title are
        // changed on the main thread as Android requires.
        MarketMember.getMyMarkets(user, true).continueWith(new Continuation<List<MarketMember>, Object>() {
            @Override
            public Object then(Task<List<MarketMember>> task) throws Exception {
                connectionProgressDialog.dismiss();
                // On a fault or cancellation only a toast is shown and the drawer stays closed.
                if (task.isFaulted() || task.isCancelled()) {
                    toaster.show("Failed to get markets list");
                }
                else {
                    List<BasicMarket> myMarkets = new ArrayList<>();
                    for (MarketMember marketMember : task.getResult()) {
                        // Null memberships are skipped, so a result of only nulls takes the empty
                        // branch.
                        if (marketMember != null) {
                            myMarkets.add(new BasicMarket(marketMember.getMarket()));
                        }
                    }
                    if (!myMarkets.isEmpty()) {
                        // Sorting uses BasicMarket's own natural ordering.
                        Collections.sort(myMarkets);
                        mListView.setAdapter(new MarketSelectorAdapter(getContext(), myMarkets));
                        titleText.setText(mHeadline);
                    }
                    else {
                        // The adapter is cleared here, so no list from an earlier open stays
                        // visible under the "empty" headline.
                        mListView.setAdapter(null);
                        Resources res = getContext().getResources();
                        String emptyText = res.getString(R.string.markets_empty);
                        titleText.setText(emptyText);
                    }
                    // The drawer opens only after the adapter and headline are set, in both the
                    // empty and non-empty cases.
                    MarketsSelector.super.open();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    public List<BasicMarket> getSelectedMarkets() {
        MarketSelectorAdapter adapter = (MarketSelectorAdapter) mListView.getAdapter();
        // Returns null before any successful open, or after an open that found no markets and
        // cleared the adapter.
        return adapter == null ? null : adapter.getSelectedMarketList();
    }
}
