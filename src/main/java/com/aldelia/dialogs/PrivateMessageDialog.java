/*
 * Fragment dialog for writing a private message to a user, either about an item or directly, with
 * an optional call shortcut. The create factories log the opening to MixPanel and store the user,
 * the item and the optional phone number in fields. The instance is retained, so those fields
 * survive configuration changes. onCreateView binds the views, injects bus and fills in the
 * recipient's picture and name. The yes button sends non-blank text through Message.send behind a
 * progress dialog, then turns the task's outcome into a toast and closes.
 */
package com.aldelia.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Message;
import com.aldelia.database.objects.User;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class PrivateMessageDialog extends DialogFragment {


    private static final int PROFILE_PICTURE_CORNER_RADIUS_IN_DP = 4;

    @Inject HappyBus bus;

    @Bind(R.id.private_message_recipient_image) ImageView profileImageView;
    @Bind(R.id.private_message_recipient_name) TextView recipientNameTextView;
    @Bind(R.id.private_message_edit_text) EditText textView;
    @Bind(R.id.message_popup_no_button) Button noButton;
    @Bind(R.id.message_popup_yes_button) Button yesButton;
    @Bind(R.id.message_popup_call_button) LinearLayout callLayout;
    @Bind(R.id.message_popup_call_text_view) TextView callTextView;

    /**
     * Non-null only when the three-argument create was used; it decides whether the call row is
     * wired up.
     */
    private String phoneNumber;
    private User user;
    /**
     * When null, the message goes straight to the user and analytics report the profile page.
     */
    private Item item;

    public static PrivateMessageDialog create(User user, Item item, String phoneNumber) {
        sendMixPanelEvent(MixPanelHandler.MESSAGING_OPEN, item);

        PrivateMessageDialog pm = new PrivateMessageDialog();
        // A null phoneNumber here behaves like the two-argument create: the call row gets no
        // visibility change and no listener.
        pm.setCallLayout(phoneNumber);
        pm.setStyle(STYLE_NORMAL, 0);

        return pm.setUser(user).setItem(item);
    }

    public static PrivateMessageDialog create(User user, Item item) {
        sendMixPanelEvent(MixPanelHandler.MESSAGING_OPEN, item);

        PrivateMessageDialog pm = new PrivateMessageDialog();
        pm.setStyle(STYLE_NORMAL, 0);

        return pm.setUser(user).setItem(item);
    }

    PrivateMessageDialog setUser(User user) {
        this.user = user;
        return this;
    }

    PrivateMessageDialog setItem(Item item) {
        this.item = item;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps user, item and phoneNumber across activity recreation, because they are
        // held only in fields and never written to the Bundle.
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // A retained instance keeps its dialog across configuration changes, so the old dialog
        // must not dismiss the fragment when its view is destroyed.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @OnClick(R.id.private_message_recipient_image)
    public void onRecipientImageClicked() {
        bus.post(new HappyFragmentManager.StartProfileEvent(user.getObjectId()));
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_private_message, container, false);
        ButterKnife.bind(this, v);
        // bus is injected here, after binding, so it is set only once the view exists; the click
        // handlers that post on it run after this point.
        HappyActivity.get(this).inject(this);

        // The requested picture size comes from the image view's layout width and height, with a
        // corner radius of 4 dp.
        String profileImageUrl = user.profilePictureUrl(profileImageView.getLayoutParams().width, profileImageView.getLayoutParams().height,
                PROFILE_PICTURE_CORNER_RADIUS_IN_DP, 0);

        Picasso.with(getActivity()).load(profileImageUrl)
                .placeholder(R.drawable.user_placeholder)
                .into(profileImageView);

        recipientNameTextView.setText(user.getName());
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        MiscUtil.setRobotoMedium(noButton);
        MiscUtil.setRobotoMedium(yesButton);
        MiscUtil.setRobotoMedium(callTextView);
        // Without a phone number, the call row keeps the visibility its layout gives it and gets
        // no listener.
        if (phoneNumber != null) {
            callLayout.setVisibility(View.VISIBLE);
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiscUtil.startPhoneCall(callLayout.getContext(), phoneNumber);
                }
            });
        }
        return v;
    }

    @OnClick(R.id.message_popup_no_button)
    public void onNoButtonClicked() {
        // The state-loss variant avoids the exception that a plain dismiss throws after the
        // activity has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * Builds an indeterminate spinner that neither Back nor an outside touch can cancel, so it
     * stays up until the continuation in handleMessage dismisses it.
     */
    private ProgressDialog createProgressDialog() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.private_message_sending));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public void setCallLayout(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    private void showToast(int resId) {
        String text = getResources().getString(resId);
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows the spinner, starts send and handles the result in a continuation. The spinner is
     * dismissed in every outcome, but the toast and the close happen only while this dialog is
     * visible, since showToast needs the fragment's resources and activity. Checks run in order:
     * no error means success and a MESSAGING_SENT event; then two exact server messages about
     * blocking; then network errors; anything else is logged and reported as unknown.
     */
    void handleMessage(final ProgressDialog progressDialog) {
        progressDialog.show();
        send().continueWith(new Continuation<Message, Void>() {
            @Override
            public Void then(Task<Message> task) throws Exception {
                progressDialog.dismiss();
                if (isVisible()) {
                    Exception error = task.getError();
                    if (error == null) {
                        sendMixPanelEvent(MixPanelHandler.MESSAGING_SENT, item);
                        showToast(R.string.message_sent);
                    } else if ("User is blocked".equals(error.getMessage())) {
                        showToast(R.string.your_user_was_blocked_please_contact_support);
                    } else if (("450: Pitcher was blocked by watcher. " +
                            "Can't send private message from blocked user.").equals(error.getMessage())) {
                        showToast(R.string.user_chosen_not_to_receive_pm);
                    } else if (MiscUtil.isNetworkError(error)) {
                        showToast(R.string.network_problem_try_again_later);
                    } else {
                        Timber.i(error, "Message.send failed");
                        showToast(R.string.unknown_error_contact_support);
                    }
                    dismissAllowingStateLoss();
                }
                return null;
            }
        });
    }

    private Task<Message> send() {
        // An item makes this a message about that item; without one it goes straight to the user.
        // The text is sent as typed, not trimmed.
        return item != null ? Message.send(item, textView.getText().toString()) :
                Message.send(user, textView.getText().toString());
    }

    @OnClick(R.id.message_popup_yes_button)
    public void onYesButtonClicked() {
        ProgressDialog progressDialog = createProgressDialog();

        // Text that is empty or only whitespace, such as "  ", trims to "" and is ignored: nothing
        // is sent and the dialog stays open.
        if (! TextUtils.isEmpty(textView.getText().toString().trim())) {
            handleMessage(progressDialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's title bar. This has to happen before content is set on the dialog,
        // which is why it runs right after creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The view property follows the same branching as send: "Sale page" when an item is present,
     * "Profile page" otherwise.
     */
    private static void sendMixPanelEvent(MixPanelHandler.Event event, Item item) {
        Map<String, Object> props = new HashMap<>();
        if (item != null) {
            props.put("view", "Sale page");
        }
        else {
            props.put("view", "Profile page");
        }
        MixPanelHandler.postEvent(event, props);
    }
}
