/*
 * Builds the notification for one chat message: the message is fetched by its id, then turned into
 * text, a sender picture URL and a tap intent that opens the conversation. Messages from the same
 * sender are grouped through a per-sender counter. The first message shows the sender's name and
 * the message text, and later ones show a count instead.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Message;

public class NotificationMessage extends AbstractNotification<Message> {

    public NotificationMessage(Context context, String messageId) {
        super(context, messageId);
    }

    @Override
    protected Task<Message> fetchObject(String messageId) {
        return Message.getMessage(messageId);
    }

    @Override
    protected Task<String> getText(final Message message) {
        final Context context = getContext();
        // The key is "5" plus the sender's object id, the same number getNotificationType returns.
        // The conversation is not part of the key, so all messages from one sender share one
        // counter.
        setAggregatorId("5" + message.getPitcher().getObjectId());
        int setCount = getCounter(getAggregatorId());
        StringBuilder sb = new StringBuilder(getLanguageDirectionCharacter());

        // Include market name in notification as title, if it is set
        if (message.getMarket() != null) {
            super.setTitle(message.getMarket().getName());
        }

        // The counter is read before it is incremented below, so 0 means no earlier message from
        // this sender was counted. With a stored count of 2, the grouped text reports 3 messages.
        if (setCount == 0) {
            sb.append(message.getPitcher().getName()).append(": ").append(message.getText());
        } else {
            sb.append(context.getString(R.string.notification_message_2or_more, message.getPitcher().getName(), setCount + 1));
        }

        incrementCounter(getAggregatorId());
        return Task.forResult(sb.toString());
    }

    @Override
    protected String getBitmapUrl(Message message, int width, int height) {
        return message.getPitcher().profilePictureUrl(width, height, 0, 0);
    }

    @Override
    protected Intent getIntent(Message message) {
        return HappyActivity.getStartConversationIntent(getContext(), message.getConversation().getObjectId(), message.getPitcher().getName());
    }

    @Override
    public boolean enabledInSettings() {
        // Shown only when both the general switch and the messages switch are on.
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalMessages();
    }

    @Override
    public int getNotificationType() {
        return 5;
    }
}
