/*
 * Notifies that an item earned a badge. It loads the Item from the pushed item id, builds the text
 * from the badge named by the pushed badge id, shows the item image, and opens the seller page for
 * that badge and item.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Badge;
import com.aldelia.database.objects.Item;

import java.util.List;

public class NotificationBadge extends AbstractNotification<Item> {

    private final String badgeId;

    public NotificationBadge(Context context, Bundle mMessageData) {
        super(context, mMessageData.getString("itemId"));
        badgeId = mMessageData.getString("badgeId");
    }

    @Override
    protected Task<Item> fetchObject(String id) {
        return Item.getItem(id);
    }

    @Override
    protected Task<String> getText(Item object) {
        // The aggregator key is set, but no set or counter is stored under it, so badge texts are
        // never merged.
        setAggregatorId("8"+ object.getObjectId());
        // Badge.getBadges must finish before getBadgeFromId looks the badge up; if it fails, the
        // text step and so the whole builder fails.
        return Badge.getBadges().onSuccess(new Continuation<List<Badge>, String>() {
            @Override
            public String then(Task<List<Badge>> task) throws Exception {
                Context context = getContext();
                Badge badge = Badge.getBadgeFromId(badgeId);
                String notificationText = null;
                if(badge != null) {
                    // Text is prefix, space, a title for the Photographer or StoryTeller subtype,
                    // space, suffix; any other subtype gives prefix and suffix with two spaces
                    // between them.
                    StringBuilder notificationTextBuilder = new StringBuilder(context.getString(R.string.gamification_push_notification_prefix)).append(" ");
                    if (badge.getSubType().equals(Badge.SubType.Photographer))
                        notificationTextBuilder.append(context.getResources().getString(R.string.gamification_photographer_title));
                    else if (badge.getSubType().equals(Badge.SubType.StoryTeller))
                        notificationTextBuilder.append(context.getResources().getString(R.string.gamification_story_teller_title));
                    notificationTextBuilder.append(" ").append(context.getString(R.string.gamification_push_notification_suffix));
                    notificationText = notificationTextBuilder.toString();
                }
                // Stays null when no badge matches badgeId, and the notification then has null
                // text.
                return notificationText;
            }
        });
    }

    @Override
    protected String getBitmapUrl(Item object, int width, int height) {
        return object.getImageUrl(width, height);
    }

    @Override
    protected Intent getIntent(Item item) {
        return HappyActivity.getStartGreatSellerIntent(getContext(), badgeId, item.getObjectId());
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalFacebookFriends();
    }

    @Override
    public int getNotificationType() {
        return 8;
    }
}
