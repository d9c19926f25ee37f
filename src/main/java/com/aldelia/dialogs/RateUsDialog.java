/*
 * Inflates the rate prompt and gives its three buttons the Roboto Medium face; every handler ends
 * in dismiss(). Rate opens the store listing for this app's own package name. Recording the choice
 * writes a flag on the current User and saves it without waiting. For a logged-out user nothing is
 * written.
 */
package com.aldelia.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;

/**
 * Shown by RateUsController. Rate opens this app's store listing; rate and never both stop the
 * prompt for this user; later only closes it.
 */
public class RateUsDialog extends HappyDialog {

    @Bind(R.id.rate_us_never_button) Button neverButton;
    @Bind(R.id.rate_us_later_button) Button laterButton;
    @Bind(R.id.rate_us_rate_button) Button rateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_rate_us, container, false);
        ButterKnife.bind(this, v);

        MiscUtil.setRobotoMedium(neverButton);
        MiscUtil.setRobotoMedium(laterButton);
        MiscUtil.setRobotoMedium(rateButton);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rate_us_rate_button)
    public void onClickRate() {
        String packageName = getActivity().getPackageName();
        try {
            // The market: scheme is handled by an installed store app; without one, startActivity
            // throws ActivityNotFoundException and the catch uses the web address.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app on the device: the listing opens in the browser instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        // Runs after either branch, so the flag is set whether the store app or the browser opened
        // the listing.
        dontShowAgain();
        dismiss();
    }

    @OnClick(R.id.rate_us_later_button)
    public void onClickLater() {
        dismiss();
    }

    @OnClick(R.id.rate_us_never_button)
    public void onClickNever() {
        dontShowAgain();
        dismiss();
    }

    private void dontShowAgain() {
        if (User.isLoggedIn()) {
            // saveInBackground returns at once; the dialog never learns whether the save worked.
            User.me().setDontShowRateUsPopup().saveInBackground();
        }
    }

    public static RateUsDialog create() {
        return new RateUsDialog();
    }
}
