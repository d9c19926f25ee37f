/*
 * Confirmation dialog that asks whether to clear the ongoing story. onCreateView inflates the
 * layout, binds the two buttons through ButterKnife and sets their typeface. Yes posts a
 * ClearUserStoryEvent on the inherited bus and dismisses; no only dismisses.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.util.MiscUtil;

public class OngoingStoryDialog extends HappyDialog {

    public static OngoingStoryDialog create() {
        return new OngoingStoryDialog();
    }

    @Bind(R.id.ongoing_story_no_button) Button noButton;
    @Bind(R.id.ongoing_story_yes_button) Button yesButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_ongoing_story, container, false);

        ButterKnife.bind(this, v);
        MiscUtil.setRobotoMedium(noButton);
        MiscUtil.setRobotoMedium(yesButton);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls the button fields, so the dialog keeps no
        // stale views.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.ongoing_story_yes_button)
    public void onClickClearStory() {
        bus.post(new ClearUserStoryEvent());
        dismiss();
    }

    @OnClick(R.id.ongoing_story_no_button)
    public void onClickCancel() {
          dismiss();
    }

    /**
     * Carries no data; subscribers react to its type alone.
     */
    public static class ClearUserStoryEvent {
        public ClearUserStoryEvent() { }
    }
}
