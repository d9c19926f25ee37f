package com.aldelia.dialogs;

import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.adapters.ChooseLocationAdapter;
import com.aldelia.core.HappyApp;
import com.aldelia.util.MixPanelHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * This class is responsible to provide a dialog to choose a location.
 */
public abstract class BaseLocationDialog extends HappyDialog {

	/**
	 * Posted on the bus when a result is tapped. The address comes from the Geocoder or from the
	 * HTTP fallback.
	 */
	public static class AddressSelectedEvent {

		public final Address address;

		AddressSelectedEvent(Address address) {
			this.address = address;
		}

		public Address getAddress() {
			return address;
		}
	}

	/**
	 * Starts a lookup on every text change. geocoderSearchTerm always holds the latest text, so
	 * lookups for older text cancel themselves.
	 */
	private class SearchLocationWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable editable) {
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			geocoderSearchTerm =
					charSequence.toString();

			// Needs more than SEARCH_LENGTH_THRESHOLD characters. With 3, "abc" only shows the
			// hint and "abcd" starts a search.
			if (SEARCH_LENGTH_THRESHOLD >= charSequence.length()) {
				updateUIMessages(R.string.choose_location_dialog_no_results_type_over_3chars);
			} else {
				updateUIMessages(LOADING_UI_STATE);
				getPlaceNameFromUserInput(charSequence.toString())
						.continueWith(new Continuation<List<Address>, Void>() {
							@Override
							public Void then(Task<List<Address>> listTask) throws Exception {
								// Cancelled tasks belong to superseded terms and are ignored so
								// they cannot overwrite newer state. IOException shows the
								// connection message, and IllegalArgumentException shows the
								// not-found message.
								if (listTask != null && !listTask.isCancelled()) {
									if (listTask.isFaulted()) {
										if (getActivity() == null || getActivity().isFinishing()
												|| !isVisible()) {
											return null;
										}
										if (listTask.getError() instanceof IOException) {
											updateUIMessages(
													R.string
															.choose_location_dialog_no_results_internet_issue);
										} else if (listTask.getError()
												instanceof IllegalArgumentException) {
											updateUIMessages(
													R.string
															.choose_location_dialog_no_results_found);
										}
									} else {
										if (listTask.getResult() != null) {
											// Results arrive asynchronously, so they are shown
											// only while the activity is alive and the dialog is
											// visible.
											if (getActivity() != null && !getActivity()
													.isFinishing() && isVisible()) {
												updateUIResults(listTask.getResult());
											}
										}
									}
								}
								return null;
							}
						}, Task.UI_THREAD_EXECUTOR);
			}
		}
	}

	/**
	 * Tapping a result logs the selection, posts AddressSelectedEvent with that address and closes
	 * the dialog.
	 */
	private class ResultsOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

			MixPanelHandler.postEvent(MixPanelHandler.LOCATION_DIALOG_LOCATION_SELECTED);
			Address address = (Address) searchResults.getAdapter().getItem(position);
			bus.post(new AddressSelectedEvent(address));

			dismiss();
		}
	}

	/**
	 * Length of the location list result. In other words, a user is going to look at
	 * MAX_NUMBER_OF_RESULTS and make a choice.
	 */
	private static final int MAX_NUMBER_OF_RESULTS = 3;
	/**
	 * Number of characters that the user needs to exceed before the Geocoder runs.
	 */
	private static final int SEARCH_LENGTH_THRESHOLD = 3;
	/**
	 * Names used to store information about Instance State of the {@link this}.
	 */
	private static final String SEARCH_TERM_EXTRA = "search_term";
	/**
	 * Values which describe UI states in {@link this}
	 */
	private static final int LOADING_UI_STATE = -1;

	// Status codes of the Google Geocoding API response
	private static final String GMS_CODE_ZERO_RESULTS = "ZERO_RESULTS";
	private static final String GMS_CODE_OK = "OK";

	/**
	 * Latest typed text. Each lookup compares its own term against it to drop stale results. It is
	 * saved and restored with the instance state.
	 */
	private String geocoderSearchTerm;
	/**
	 * When null, the Geocoder uses the device's default locale.
	 */
	private Locale locale;
	@Bind(R.id.choose_location_edit_text)
	EditText searchField;
	@Bind(R.id.choose_location_result_view)
	ListView searchResults;
	@Bind(R.id.choose_location_progress_bar)
	LinearLayout progressBar;
	@Bind(R.id.choose_location_edit_mode)
	TextView messageTextView;
	@Bind(R.id.no_results_text_view)
	TextView noResultsTextView;
	@Bind(R.id.no_results_layout)
	LinearLayout noResultsLayout;
	@Bind(R.id.choose_location_headline_text)
	TextView headlineTextView;
	@Bind(R.id.update_item_location_cancel)
	Button cancelButton;
	@Bind(R.id.choose_location_close_application)
	Button exitAppButton;
	private ChooseLocationAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inflate the layout
		final View v = inflater.inflate(R.layout.dialog_choose_location, container, false);

		// setting up the ButterKnife
		ButterKnife.bind(this, v);

		// Load information about the state of {@link this}.
		loadInstanceState(savedInstanceState);

		// Setting the texts
		messageTextView.setText(getMessageText());
		headlineTextView.setText(getHeadlineText());

		// Showing or hiding the buttons depending on the mode
		setCancelButtonVisibility(cancelButton);
		setExitAppButtonVisibility(exitAppButton);

		// Adding listeners
		searchField.addTextChangedListener(new SearchLocationWatcher());
		searchResults.setOnItemClickListener(new ResultsOnItemClickListener());
		// Opens the keyboard with the dialog so the user can type at once.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// Starts empty. It is refilled by updateUIResults and cleared on every message or loading
		// state.
		adapter = new ChooseLocationAdapter(getActivity(),
		                                    new ArrayList<Address>());
		searchResults.setAdapter(adapter);

		return v;
	}

	@Override
	public void onDestroyView() {
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	protected abstract void setExitAppButtonVisibility(Button exitAppButton);

	protected abstract void setCancelButtonVisibility(Button cancelButton);

	protected abstract String getHeadlineText();

	protected abstract String getMessageText();

	/**
	 * Shows the result list: hides the spinner and the no-results message, then replaces the
	 * adapter contents.
	 */
	private void updateUIResults(List<Address> addresses) {
		noResultsLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		adapter.clear();
		adapter.addAll(addresses);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the loading state if resId is {@link #LOADING_UI_STATE}, otherwise shows the given
	 * message. The result list is cleared in both cases.
	 *
	 * @param resId The string resource of the message to show, or {@link #LOADING_UI_STATE}.
	 */
	private void updateUIMessages(int resId) {
		if (resId == LOADING_UI_STATE) {
			progressBar.setVisibility(View.VISIBLE);
			noResultsLayout.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			noResultsTextView.setText(getResources().getString(resId));
			noResultsLayout.setVisibility(View.VISIBLE);
		}
		adapter.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Runs the lookup in the background. The task resolves to a non-empty list. It fails with
	 * IllegalArgumentException for a null term or no results, and with IOException when both the
	 * Geocoder and the HTTP fallback fail. It is cancelled when the term changed in the meantime.
	 */
	private Task<List<Address>> getPlaceNameFromUserInput(final String location) {
		final Task<List<Address>>.TaskCompletionSource tcs = Task.create();

		Task.callInBackground(new Callable<Void>() {

			@Override
			public Void call() throws Exception {
				// Failing if no search term passed.
				if (location == null) {
					tcs.setError(new IllegalArgumentException("null search term passed."));
				} else {

					List<Address> results;

					try {
						if (locale != null) {
							final Geocoder geocoder = new Geocoder(getActivity(), locale);
							results = geocoder.getFromLocationName(location,
							                                       MAX_NUMBER_OF_RESULTS);
						} else {
							results = new Geocoder(getActivity())
									.getFromLocationName(location, MAX_NUMBER_OF_RESULTS);
						}

					} catch (IOException e) {
						// Falls back to the HTTP API only for the current term. A failure on an
						// older term is dropped.
						if (geocoderSearchTerm.equals(location)) {
							results = getAddressInfoWithoutGoogleWrapper(location);

							if (!geocoderSearchTerm.equals(location)) {
								// Cancelling, if the search term has changed in between.
								tcs.setCancelled();
							} else if (results == null) {
								tcs.setError(new IOException(
										"GeoCoder threw an exception, probably a"
												+ " network issue.", e));
							} else {
								tcs.setResult(results);
							}
						} else {
							// Cancelling if the network issue happened on an old search term.
							tcs.setCancelled();
						}
						return null;
					}

					// Checked again after the blocking Geocoder call, because typing may have
					// continued meanwhile.
					if (!geocoderSearchTerm.equals(location)) {
						// Cancelling, if the search term has changed in between.
						tcs.setCancelled();
					} else {
						if (results == null || results.isEmpty()) {
							tcs.setError(new IllegalArgumentException(
									"GeoCoder returned an empty " + "list for: " + location));
						} else {
							tcs.setResult(results);
						}
					}
				}

				return null;
			}
		});

		return tcs.getTask();
	}

	/**
	 * Queries the Google Geocoding JSON API directly, with the term URL-encoded, so "Main St" is
	 * sent as Main%20St. Returns up to MAX_NUMBER_OF_RESULTS addresses, or null on a network
	 * error, a non-200 response, unparsable JSON, or any status other than OK.
	 */
	private List<Address> getAddressInfoWithoutGoogleWrapper(String location) {

		// This is the url we are going to use to get the content of the HTTP call to Google Geocoding
		// API
		StringBuilder urlBuilder =
				new StringBuilder(HappyApp.instance().getString(R.string.geocode_url) + "json?address=")
						.append(Uri.encode(location)).append("&language=")
						.append(Locale.getDefault().getLanguage());

		// will contain the raw JSON response as a string.
		StringBuilder jsonResults = new StringBuilder();
		HttpURLConnection httpUrlConnection = null;

		try {
			URL url = new URL(urlBuilder.toString());
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(httpUrlConnection.getInputStream()));

			if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				String line;

				// Getting the JSON as a string
				while ((line = bufferedReader.readLine()) != null) {
					jsonResults.append(line);
				}

				bufferedReader.close();
			} else {
				// unexpected response code
				bufferedReader.close();
				return null;
			}

		} catch (IOException e) {
			return null;
		} finally {
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
		}

		// we want to get "formatted_address" from "results", "geometry", "lat" and "lng"
		// so we are going to create this list to hold them
		final List<Address> resultList = new ArrayList<Address>();

		final JSONArray results;
		final String status;

		try {

			final JSONObject jsonResponse = new JSONObject(jsonResults.toString());

			results = jsonResponse.getJSONArray("results");
			status = jsonResponse.getString("status");

		} catch (JSONException ex) {
			return null;
		}

		// will be used to communicate the error code.
		if (!status.equals(GMS_CODE_OK)) {
			// ZERO_RESULTS is an expected outcome and is not logged. Other statuses are logged.
			if (!status.equals(GMS_CODE_ZERO_RESULTS)) {
				Timber.i("Google Maps API returned an error:" + status);
			}

			return null;
		}

		// keeping the resultList size to a known number and overriding the default local
		final Locale locale = new Locale("en");
		// Example: the API returns 5 results, so only the first 3 are read.
		final int adjResultCount = Math.min(MAX_NUMBER_OF_RESULTS, results.length());

		for (int i = 0; i < adjResultCount; i++) {
			try {

				// An entry missing geometry, location, lat, lng or formatted_address is skipped,
				// so the list can be shorter than adjResultCount, or even empty.
				final JSONObject result = results.getJSONObject(i);

				final JSONObject location_json =
						result.getJSONObject("geometry").getJSONObject("location");

				final Address address = new Address(locale);
				address.setLatitude(location_json.getDouble("lat"));
				address.setLongitude(location_json.getDouble("lng"));
				address.setAddressLine(0, result.getString("formatted_address"));

				resultList.add(address);

			} catch (JSONException e) {
				// skip this entry
				continue;
			}
		}

		return resultList;
	}

	@OnClick(R.id.choose_location_close_application)
	public void onClickCloseApplication(View view) {
		MixPanelHandler.postEvent(MixPanelHandler.LOCATION_DIALOG_EXITED);
		// Closes the host activity, not just the dialog.
		getActivity().finish();

	}

	@OnClick(R.id.update_item_location_cancel)
	public void onClickCancel(View view) {
		dismiss();
	}

	private void loadInstanceState(Bundle savedInstanceState) {
		// Load previous information of {@link this} if any passed.
		if (savedInstanceState != null) {
			// Restores the term so lookups finishing after recreation compare against it.
			geocoderSearchTerm = savedInstanceState.getString(SEARCH_TERM_EXTRA);
		}
	}

	/**
	 * Read when each lookup starts, so it must be set before the user types to take effect.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SEARCH_TERM_EXTRA, geocoderSearchTerm);
	}
}
