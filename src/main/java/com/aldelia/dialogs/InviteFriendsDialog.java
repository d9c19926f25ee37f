/*
 * Shows a friend-invite prompt whose body text is one of four strings, picked at random when
 * create builds the dialog. The picked index, type, is saved to the instance state and read back
 * in onCreateView, so a recreated dialog shows the same text. Both buttons post an event carrying
 * that index and then dismiss; only the yes button also notifies the optional callback.
 */
package com.aldelia.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.controllers.FacebookController;
import com.aldelia.util.MixPanelHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

public class InviteFriendsDialog extends HappyDialog {

    private static final String TYPE_EXTRA = "type";

    public interface FreindsCallback {
        void onClickInviteFriends();
    }
    @Bind(R.id.invite_main_text) TextView mainTextView;

    @Inject
    FacebookController facebookController;

    public FreindsCallback callback;

    private int type;
    /**
     * Indexed by type, so its four entries must match the bound passed to nextInt in create.
     */
    private static final int[] textArray = new int[] {
        R.string.invite_friends_body,
        R.string.invite_friends_body_b,
        R.string.invite_friends_body_c,
        R.string.invite_friends_body_d
    };

    public void setCallback(FreindsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_invite_friends, container, false);
        ButterKnife.bind(this, view);
        // type is restored before setText so the text stays the same across recreation. With no
        // saved state, type keeps its current value: the one set by create, or 0 for an instance
        // built directly.
        loadInstanceState(savedInstanceState);

        mainTextView.setText(textArray[type]);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.invite_yes_button)
    public void onClickYesButton() {
        // callback stays null unless create or setCallback supplied one, so it is checked before
        // use.
        if (callback != null) {
            callback.onClickInviteFriends();
        }

        Map<String, Object> props = new HashMap<>();
        props.put("Text", this.type);
        MixPanelHandler.postEvent(MixPanelHandler.INVITE_FRIENDS_INVITED, props);

        dismiss();
    }

    @OnClick(R.id.invite_not_now_button)
    public void onClickNotNowButton() {
        Map<String, Object> props = new HashMap<>();
        props.put("Text", this.type);
        MixPanelHandler.postEvent(MixPanelHandler.INVITE_FRIENDS_SKIPPED, props);
        dismiss();
    }


    public static InviteFriendsDialog create(final InviteFriendsDialog.FreindsCallback callback) {
        InviteFriendsDialog invite = new InviteFriendsDialog();
        invite.setCallback(callback);
        // Yields 0 to 3. For example, 2 selects invite_friends_body_c and the later click events
        // log Text=2.
        invite.type = new Random().nextInt(4);
        MixPanelHandler.postEvent(MixPanelHandler.INVITE_FRIENDS_OPEN);
        return invite;
    }

    private void loadInstanceState(final Bundle instanceState) {
        if (instanceState != null) {
            this.type = instanceState.getInt(TYPE_EXTRA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TYPE_EXTRA, this.type);
    }
}
