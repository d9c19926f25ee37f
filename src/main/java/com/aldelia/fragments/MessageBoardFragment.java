/*
 * Shows the message board as a list of conversations and switches between that list and its
 * loading, empty, no-network and error layouts. onCreateView() binds the views and attaches a
 * scroll listener. createAdapter() must then run to attach a MessageBoardAdapter and return its
 * load task. The adapter reports back through conversationsLoaeded(), which picks the empty layout
 * or the list. Scrolling past three quarters of the loaded items asks the adapter for more. Taps
 * on items, the sell button and both retry buttons go to the injected presenter.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.adapters.MessageBoardAdapter;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Conversation;
import com.aldelia.presenters.MessageBoardPresenter;
import com.aldelia.util.Animation;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;

import javax.inject.Inject;

/**
 * message board screen which contains all conversations- more conversations are loaded when
 * the user scrolls near the end of the list-
 * The list will be handled by messageBoardAdapter
 */
public class MessageBoardFragment extends InjectedFragment implements MessageBoardAdapter.MessageboradAdapterListener {
    public static final String TAG = MessageBoardFragment.class.getSimpleName();

    @Bind(R.id.message_board_list_view)
    ListView messageBoardView;

    @Bind(R.id.progress_bar_smooth_progress_bar)
    RelativeLayout loadingBarLayout;

    @Bind(R.id.message_board_empty_layout)
    RelativeLayout emptyLayout;

    @Bind(R.id.message_board_empty_text_view)
    TextView emptyTextView;

    @Bind(R.id.no_network_layout)
    RelativeLayout noNetworkLayout;

    @Bind(R.id.error_layout)
    RelativeLayout error_layout;

    @Inject MessageBoardPresenter presenter;
    @Bind(R.id.tool_bar) Toolbar toolbar;

    /**
     * setMainLayout() shows exactly one of these layouts and hides the rest.
     */
    public enum MainLayout {
        MessageBoard,
        LoadingBar,
        Empty,
        NoNetwork,
        Error
    }


    // loads more items once the user scrolls past three quarters of the list
    private int lastVisibleItem = 0;
    /**
     * Both callbacks check messageBoardView for null because unbind() in onDestroyView() clears
     * that field while the listener object lives on.
     */
    private final AbsListView.OnScrollListener onScrollCustomListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (messageBoardView != null) {
                MessageBoardAdapter adapter = (MessageBoardAdapter) messageBoardView.getAdapter();
                if (adapter != null) {
                    // Only a fling sets the flag; touch scrolling and idle clear it again.
                    if (scrollState == SCROLL_STATE_FLING) {
                        adapter.setFlinging(true);
                    } else {
                        adapter.setFlinging(false);
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (messageBoardView == null) {
                return;
            }
            final MessageBoardAdapter adapter = (MessageBoardAdapter) messageBoardView.getAdapter();

            // lastVisibleItem holds the position just past the last visible row, so repeated
            // onScroll calls for the same position do nothing; hidden fragments never load more.
            if (isVisible() && lastVisibleItem != firstVisibleItem + visibleItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                // Example: with 40 items, 40 * 3 / 4 = 30, so 25 first plus 6 visible = 31
                // triggers a load; integer division makes 10 items give 7. The adapter must also
                // be idle and report more items.
                if (adapter != null
                        && !adapter.isRunning() && adapter.hasMoreItems()
                        && ((lastVisibleItem > totalItemCount * 3 / 4))) {
                    loadMore();
                }
            }
        }
    };

    @Override
    public void conversationsLoaeded(boolean isEmpty) {
        // The adapter calls this with whether its loaded list is empty.
        if (isEmpty)
            setMainLayout(MainLayout.Empty);
        else
            setMainLayout(MainLayout.MessageBoard);
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    public static MessageBoardFragment create(){
        return new MessageBoardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager adds the view to the container itself.
        View view = inflater.inflate(R.layout.fragment_message_board, container, false);
        // Binding must come first, as the next two lines use bound fields.
        ButterKnife.bind(this, view);

        MiscUtil.setRobotoLight(emptyTextView);
        messageBoardView.setOnScrollListener(onScrollCustomListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        // After unbinding, the view fields are null, which the scroll listener checks for.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }


    /**
     * Requires bound views; every layout is set to VISIBLE or GONE, so only the chosen one shows.
     */
    public void setMainLayout(MainLayout layout) {
        messageBoardView.setVisibility((layout == MainLayout.MessageBoard) ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility((layout == MainLayout.Empty) ? View.VISIBLE : View.GONE);
        loadingBarLayout.setVisibility((layout == MainLayout.LoadingBar) ? View.VISIBLE : View.GONE);
        noNetworkLayout.setVisibility((layout == MainLayout.NoNetwork) ? View.VISIBLE : View.GONE);
        error_layout.setVisibility((layout == MainLayout.Error) ? View.VISIBLE : View.GONE);

        // Each switch to the list fades it in with a duration argument of 400 and posts the
        // MESSAGING_LOADED event again.
        if (layout == MainLayout.MessageBoard){
            Animation.fadeIn(messageBoardView,400);
            MixPanelHandler.postEvent(MixPanelHandler.MESSAGING_LOADED);
        }
    }

    /**
     * Requires the views to be bound. The adapter is attached and the click listener is set before
     * load() runs; the presenter gets the load task to show the no-network or error layout.
     */
    public Task<Void> createAdapter() {
        // The fragment is the adapter's listener, so the adapter's load results arrive in
        // conversationsLoaeded().
        MessageBoardAdapter adapter = new MessageBoardAdapter(getActivity(), this);

        messageBoardView.setAdapter(adapter);

        messageBoardView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is read from the parent's adapter and cast to Conversation
                // before the presenter handles it.
                MessageBoardAdapter adapter = (MessageBoardAdapter) parent.getAdapter();
                Conversation conversation = (Conversation) adapter.getItem(position);

                presenter.onClickConversation(conversation);
            }
        });

        return adapter.load();
    }

    /**
     * Assumes createAdapter() has already attached an adapter; otherwise getAdapter() returns null
     * here.
     */
    public void updateAdapter() {
        MessageBoardAdapter adapter = (MessageBoardAdapter) messageBoardView.getAdapter();
        adapter.reLoad();
    }

    @OnClick(R.id.message_board_start_selling_button)
    public void onClickNewSale(View view) {
        presenter.onClickStartSelling();
    }


    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @OnClick({R.id.no_network_retry, R.id.error_retry})
    public void onClickRetry(){
        presenter.onClickRetry();
    }

    /**
     * Returns null until createAdapter() has set an adapter on the list.
     */
    public MessageBoardAdapter getAdapter() {
        return ((MessageBoardAdapter)messageBoardView.getAdapter());
    }

    /**
     * Called only from onScroll, after the adapter was checked to be non-null and idle.
     */
    private void loadMore() {
        final MessageBoardAdapter adapter = ((MessageBoardAdapter) messageBoardView.getAdapter());
        adapter.loadMore()
                .continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        // Only network failures show a toast; other failures and successes pass
                        // silently, and null is the result because the task type is Void.
                        if (task.isFaulted() && MiscUtil.isNetworkError(task.getError())) {
                            showToast(R.string.network_problem_try_again_later, Toast.LENGTH_SHORT);
                        }

                        return null;
                    }
                });
    }

    /**
     * dagger module
     */
    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = {
                    MessageBoardFragment.class
            }
    )
    public static class Module {}
}
