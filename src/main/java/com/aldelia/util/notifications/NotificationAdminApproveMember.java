/*
 * Notifies that a market approved membership. It loads the Market by id, shows the approved text
 * followed by the market name, uses the market icon as image and opens the market on tap, only
 * when both the general and additional-offers settings are on.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Market;
import com.aldelia.util.RemoteImage;

public class NotificationAdminApproveMember extends AbstractNotification<Market> {

    public NotificationAdminApproveMember(Context context, String id) {
        super(context, id);
    }

    @Override
    protected Task<Market> fetchObject(String marketId) {
        return Market.getMarket(marketId);
    }

    @Override
    protected Task<String> getText(Market object) {
        Context context = getContext();
        // One space joins the resource string and the name, e.g. a market named "Books" gives the
        // string followed by " Books".
        String text = context.getString(R.string.market_approved) + " " + object.getName();
        return Task.forResult(text);
    }

    @Override
    protected String getBitmapUrl(Market object, int width, int height) {
        return RemoteImage.url(object.getIconURL(), width, height, 90, 1);
    }

    @Override
    protected Intent getIntent(Market object) {
        return HappyActivity.getStartMarketIntent(getContext(), object.getObjectId());
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalOffers();
    }

    @Override
    public int getNotificationType() {
        return 15;
    }
}
