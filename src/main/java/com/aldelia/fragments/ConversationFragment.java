/*
 * Shows one conversation: a message list, a send box, loading, no-network and error screens, and a
 * scam warning banner, with the injected presenter deciding what to show. onCreateView binds the
 * views and attaches a scroll listener that pages in more entries. setMainLayout switches between
 * the full-screen states, and createAdapter and updateAdapter drive the list, whose adapter
 * reports back through messagesLoaeded and the click callbacks. showBottomLoadingBar sets
 * cantSend, which blocks further sends until hideBottomLoadingBar clears it.
 */
package com.aldelia.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.adapters.ConversationAdapter;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Conversation;
import com.aldelia.dialogs.ScammersWarningDialog;
import com.aldelia.presenters.ConversationPresenter;
import com.aldelia.util.Anim;
import com.aldelia.util.DefaultAnimatorListener;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.SoftKeyboard;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

public class ConversationFragment extends InjectedFragment implements ConversationAdapter.ConversationAdapterListener {

	public static final String TAG = ConversationFragment.class.getSimpleName();

	@Inject SoftKeyboard softKeyboard;
	@Inject DialogManagerController dialogManagerController;
	@Inject ConversationPresenter presenter;

	/**
	 * Both values are filled from the fragment's arguments bundle by
	 * ConversationFragmentBuilder.injectArguments, and getModule hands them to the injection
	 * module.
	 */
	@Arg String conversationId;
	@Arg String pitcherName;

	@Bind(R.id.conversation_list_view)
	ListView conversationView;
	@Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout loadingBarLayout;
	@Bind(R.id.message_comment) EditText messageEditText;
	@Bind(R.id.add_comment_progress_bar) RelativeLayout bottomLoadingBarLayout;
	@Bind(R.id.conversation_add_message) LinearLayout addCommentLayout;
	@Bind(R.id.no_network_layout) RelativeLayout noNetworkLayout;
	@Bind(R.id.error_layout) RelativeLayout errorLayout;
	@Bind(R.id.conversation_scammers_warning) RelativeLayout scammersLayout;
	@Bind(R.id.tool_bar) Toolbar toolbar;


	/**
	 * Index just past the last visible row at the previous scroll callback, used to skip callbacks
	 * that did not move the list's bottom edge.
	 */
	private int lastVisibleItem = 0;

	public void showScammersLayout(){
		scammersLayout.setVisibility(View.VISIBLE);
	}

	public Toolbar getToolbar(){
		return toolbar;
	}


	public static ConversationFragment create(String conversationId, String pitcherName) {
		return ConversationFragmentBuilder.newConversationFragment(conversationId, pitcherName);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_conversation, container, false);
		// Binding must come before the scroll listener is attached, because conversationView stays
		// null until ButterKnife fills it.
		ButterKnife.bind(this, v);
		conversationView.setOnScrollListener(onScrollCustomListener);
		return v;
	}

	@Override public void onDestroyView() {
		// The keyboard is hidden before unbinding, since unbind sets messageEditText to null.
		softKeyboard.hide(messageEditText);
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	public enum MainLayout {
		Conversation, LoadingBar, NoNetwork, Error
	}

	/**
	 * Exactly one state view is shown, and the message entry row appears only with Conversation,
	 * so the user cannot type while loading or on an error screen.
	 */
	public void setMainLayout(MainLayout layout) {
			noNetworkLayout.setVisibility(layout == MainLayout.NoNetwork ? View.VISIBLE : View.GONE);
			conversationView.setVisibility(layout == MainLayout.Conversation ? View.VISIBLE : View.GONE);
			loadingBarLayout.setVisibility(layout == MainLayout.LoadingBar ? View.VISIBLE : View.GONE);
			addCommentLayout.setVisibility(layout == MainLayout.Conversation ? View.VISIBLE : View.GONE);
			errorLayout.setVisibility(layout == MainLayout.Error ? View.VISIBLE : View.GONE);
	}

	public void createAdapter(Conversation conversation) {
		conversationView.setAdapter(new ConversationAdapter(getActivity(), this, conversation));
		// The adapter is read back from the list rather than kept in a field; every other method
		// here reaches it the same way.
		ConversationAdapter conversationAdapter = (ConversationAdapter) conversationView.getAdapter();
		conversationAdapter.load();
	}

	public void updateAdapter() {
		// Precondition: createAdapter has already put a ConversationAdapter on the list.
		ConversationAdapter conversationAdapter = (ConversationAdapter) conversationView.getAdapter();
		conversationAdapter.reLoad();
	}

	/**
	 * Adapter callback once loading finishes: the presenter is told first, then the list and entry
	 * row replace the loading screen.
	 */
	@Override public void messagesLoaeded() {
		presenter.handleSuccess();
		setMainLayout(MainLayout.Conversation);
	}

	private final AbsListView.OnScrollListener onScrollCustomListener = new AbsListView.OnScrollListener() {
		@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The null checks make the listener do nothing when the views are unbound or no
			// adapter is set yet; any state other than a fling, such as touch scrolling or idle,
			// clears the flinging flag.
			if (conversationView != null) {
				ConversationAdapter conversationAdapter = (ConversationAdapter) conversationView.getAdapter();
				if (conversationAdapter != null) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						conversationAdapter.setFlinging(true);
					} else {
						conversationAdapter.setFlinging(false);
					}
				}
			}
		}

		@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Callbacks while the fragment is not visible are ignored, so paging only happens on
			// screen.
			if (isVisible()) {
				ConversationAdapter conversationAdapter = (ConversationAdapter) conversationView.getAdapter();
				// Example: rows 10 to 14 visible in a list of 20 give lastVisibleItem 15, and the
				// threshold is 20*4/5 = 16, so a page loads only once the bottom edge reaches 17.
				// Multiplying before dividing keeps integer division from truncating 4/5 to zero.
				if (lastVisibleItem != firstVisibleItem + visibleItemCount) {
					lastVisibleItem = firstVisibleItem + visibleItemCount;
					// load the next page once the last visible row passes 4/5 of the list
					if ((conversationAdapter == null) || conversationAdapter.isRunning() || !conversationAdapter.hasMoreItems() || (lastVisibleItem <= totalItemCount * 4 / 5))
						return;
					// This line runs only when an adapter exists, no load is running and more
					// items remain, so page loads never overlap.
					loadMore();
				}
			}
		}
	};

	private void loadMore() {
		ConversationAdapter conversationAdapter = (ConversationAdapter) conversationView.getAdapter();
		// Failures are handled in the continuation. Only network errors show a toast, while other
		// faults and successes pass silently, and null is returned because nothing reads the
		// result.
		conversationAdapter.loadMore().continueWith(new Continuation<Void, Void>() {
			@Override public Void then(Task<Void> task) throws Exception {
				if (task.isFaulted() && MiscUtil.isNetworkError(task.getError())) {
					showToast(R.string.network_problem_try_again_later, Toast.LENGTH_SHORT);
				}
				return null;
			}
		});
	}

	@Override public void onUserClicked(String userId) {
		presenter.onClickUser(userId);
	}

	@Override public void onItemClicked(String itemId) {
		presenter.onClickItem(itemId);
	}

	@OnClick(R.id.message_button)
	public void onMessageButtonClicked(){
		// Input that is only whitespace trims to empty and is ignored, as is any tap while the
		// bottom loading bar has cantSend set.
		String text = messageEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(text) && !cantSend)
		presenter.onClickSendMessage(text);
	}

	/**
	 * The module captures the two argument fields, so they must already be filled when this is
	 * called.
	 */
	@Override Object getModule() {
		return new Module(conversationId, pitcherName);
	}

	@Override FragmentPresenter getPresenter() {
		return presenter;
	}

	/**
	 * True between showBottomLoadingBar and hideBottomLoadingBar; onMessageButtonClicked refuses
	 * to send while it is set.
	 */
	boolean cantSend=false;

	public void showBottomLoadingBar() {
		// The bar is made visible before its animation so the 0-to-1 vertical scale over 200 ms
		// can be seen.
		bottomLoadingBarLayout.setVisibility(View.VISIBLE);
		cantSend = true;
		AnimatorSet anim = Anim.verticalScale(bottomLoadingBarLayout, 0f, 1f, 200);
		anim.start();
	}

	public void hideBottomLoadingBar() {
		// A 1 ms collapse hides the bar almost at once. The GONE step waits for the animation's
		// end and checks for null, because the views may have been unbound by then.
		AnimatorSet anim = Anim.verticalScale(bottomLoadingBarLayout, 1f, 0f, 1);
		anim.addListener(new DefaultAnimatorListener() {
			@Override public void onAnimationEnd(Animator animation) {
				if (bottomLoadingBarLayout != null){
					bottomLoadingBarLayout.setVisibility(View.GONE);
				}
			}
		});

		anim.start();
		// cantSend is cleared straight after start, without waiting for the animation to end.
		cantSend = false;
	}


	public void hideScammersWarninglayout(){
		// Scales the banner to zero over 180 ms and only then removes it from layout; the null
		// check covers views unbound before the animation ends.
		final AnimatorSet anim = Anim.verticalScaleUp(scammersLayout, 1f, 0f, 180);
		anim.addListener(new DefaultAnimatorListener() {
			@Override public void onAnimationEnd(Animator animation) {
				if (scammersLayout != null){
					scammersLayout.setVisibility(View.GONE);
				}
			}
		});
		anim.start();
	}


	public void setMessageEditText(String text) {
		messageEditText.setText(text);
	}

	@OnClick({R.id.no_network_retry, R.id.error_retry}) public void onClickRetry() {
		presenter.onClickRetry();
	}

	/**
	 * A child module added on top of the activity module, whose single binding supplies this
	 * fragment's two arguments to the graph.
	 */
	@dagger.Module(addsTo = HappyActivity.Module.class, injects = ConversationFragment.class) public static class Module {
		private final String conversationId;
		private final String pitcherName;

		private Module(String conversationId, String pitcherName) {
			this.conversationId = conversationId;
			this.pitcherName = pitcherName;
		}

		@Provides @Singleton public ConversationFragmentArguments provideArguments() {
			return new ConversationFragmentArguments(conversationId, pitcherName);
		}
	}

	/**
	 * Immutable holder of the two argument strings, which can only be created through Module
	 * because its constructor is private.
	 */
	public static class ConversationFragmentArguments {
		private final String conversationId;
		private final String pitcherName;

		private ConversationFragmentArguments(String conversationId, String pitcherName) {
			this.conversationId = conversationId;
			this.pitcherName = pitcherName;
		}

		public String getConversationId() {
			return conversationId;
		}

		public String getPitcherName() {
			return pitcherName;
		}
	}

	@OnClick(R.id.close_scammers_warning) public void onClickWarning() {
		presenter.onClickCloseWarning();
	}

	@OnClick(R.id.scammers_learn_more) public void onClickLearnMore() {
		dialogManagerController.show(ScammersWarningDialog.create());
	}

}
