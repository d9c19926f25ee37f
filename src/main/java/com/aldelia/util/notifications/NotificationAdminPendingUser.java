/*
 * Tells a market admin that members wait for approval, using the market and member ids from the
 * push data. getText keeps the set of pending member ids per market in preferences, naming the
 * user for the first one and using a general text once any are stored; tapping opens the market's
 * pending requests.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.MarketMember;

public class NotificationAdminPendingUser extends AbstractNotification<MarketMember> {

    String marketId;
    String marketMemberId;

    public NotificationAdminPendingUser(Context context, Bundle mMessageData) {
        super(context, mMessageData.getString("marketId"));
        marketId = mMessageData.getString("marketId");
        marketMemberId = mMessageData.getString("memberId");

    }

    /**
     * Loads the member by marketMemberId from the push data; the argument, which is the market id,
     * is not used.
     */
    @Override
    protected Task<MarketMember> fetchObject(String marketId) {
        return MarketMember.getMarketMember(marketMemberId);
    }

    @Override
    protected Task<String> getText(MarketMember object) {
        Context context = getContext();
        String text;
        // Key is "14" plus the market id, matching getNotificationType.
        setAggregatorId("14" + marketId);
        // count is taken before this member is added, so the first member seen for a market gets
        // the named text and any later one the general text.
        int count = getSet(getAggregatorId()).size();
        if (count == 0)
            text = object.getUser().getName() + " " + context.getString(R.string.approval_needed);
        else
            text = context.getString(R.string.approval_needed_more_than_one);

        addValueToSet(getAggregatorId(), marketMemberId);

        return Task.forResult(text);
    }

    @Override
    protected String getBitmapUrl(MarketMember object, int width, int height) {
        return object.getUser().profilePictureUrl(width, height, 90, 1);
    }

    @Override
    protected Intent getIntent(MarketMember object) {
        return HappyActivity.getStartPendingRequestIntent(getContext(), marketId);
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalOffers();
    }

    @Override
    public int getNotificationType() {
        return 14;
    }
}
