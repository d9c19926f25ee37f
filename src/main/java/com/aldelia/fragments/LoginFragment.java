/*
 * Offers social-network login buttons and passes each choice to the injected LoginPresenter. The
 * intentSource argument travels in the fragment's arguments Bundle via LoginFragmentBuilder.
 * getModule puts it into the Dagger module so the rest of the graph can receive it. If a user is
 * already logged in when the fragment resumes, it triggers a back press.
 */
package com.aldelia.fragments;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.User;
import com.aldelia.presenters.LoginPresenter;
import com.aldelia.util.IntentSource;
import com.aldelia.util.SocialNetwork;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

public class LoginFragment extends InjectedFragment {

	public static final String TAG = LoginFragment.class.getSimpleName();

	@Inject
	LoginPresenter presenter;

	@Bind(R.id.tool_bar) Toolbar toolbar;

	/**
	 * Filled from the "intentSource" argument by LoginFragmentBuilder.injectArguments; it stays
	 * null until that runs.
	 */
	@Arg
	IntentSource intentSource;

	public static LoginFragment create(IntentSource intentSource) {
		// Stores intentSource in the arguments Bundle instead of a field, so the value is kept
		// across fragment re-creation.
		return LoginFragmentBuilder.newLoginFragment(intentSource);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// An already logged-in user is sent back through the activity's normal back handling.
		if (User.isLoggedIn()) getActivity().onBackPressed();
	}

	@OnClick(R.id.fragment_login_facebook) public void onClickLoginViaFacebook() {
		presenter.loginFragmentClicked(SocialNetwork.Facebook);
	}

	@OnClick(R.id.fragment_login_google) public void onClickLoginViaGplus() {
		presenter.loginFragmentClicked(SocialNetwork.GooglePlus);
	}

	@OnClick(R.id.fragment_login_twitter) public void onClickLoginViaTwitter() {
		presenter.loginFragmentClicked(SocialNetwork.Twitter);
	}

	@dagger.Module(injects = LoginFragment.class
		, addsTo = HappyActivity.Module.class
	)
	public static class Module {

		/**
		 * Holds the value that provideIntentSource hands out as the graph's single IntentSource.
		 */
		private final IntentSource source;

		public Module(IntentSource source) {
			this.source = source;
		}

		@Provides
		@Singleton
		public IntentSource provideIntentSource() {
			return this.source;
		}

	}

	@Override
	Object getModule() {
		// Passes the current intentSource field; if injectArguments has not run yet, the module
		// provides null.
		return new Module(intentSource);
	}

	@Override
	FragmentPresenter getPresenter() {
		return presenter;
	}

	public Toolbar getToolbar() {
		return toolbar;
	}
}
