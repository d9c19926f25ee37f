package com.aldelia.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.HappyPreferences;
import com.aldelia.util.MiscUtil;

import javax.inject.Inject;

/**
 * Help shown over the first feed (HomeFragment). Either button, back or a touch outside marks the
 * help as seen; HomeFragment's own dismiss on pause does not, so the help shows again then.
 */
public class HomeHelpDialog extends HappyDialog {

    /**
     * Posted after the dialog closed itself; HomeFragment opens its new-sale menu.
     */
    public static class HomeHelpScreenNewSaleClickedEvent {
    }

    /**
     * Posted after the dialog closed itself; HomeFragment opens its search.
     */
    public static class HomeHelpScreenStartSearchAnimationEvent {
    }

    @Inject HappyPreferences preferences;

    @Bind(R.id.home_help_new_sale_button) Button newSaleButton;
    @Bind(R.id.home_help_search_button) Button searchButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_home_help, container, false);
        ButterKnife.bind(this, v);

        MiscUtil.setRobotoMedium(newSaleButton);
        MiscUtil.setRobotoMedium(searchButton);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.home_help_new_sale_button)
    public void onClickNewSaleButton() {
        preferences.setFirstFeedLoaded();
        dismiss();
        bus.post(new HomeHelpScreenNewSaleClickedEvent());
    }

    @OnClick(R.id.home_help_search_button)
    public void onClickSearchButton() {
        preferences.setFirstFeedLoaded();
        dismiss();
        bus.post(new HomeHelpScreenStartSearchAnimationEvent());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        preferences.setFirstFeedLoaded();
    }

    public static HomeHelpDialog create() {
        return new HomeHelpDialog();
    }
}
