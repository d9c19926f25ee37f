/*
 * Builds the notification for an offer on an item: the offer is fetched by id, then turned into
 * text, the item's image URL and a tap intent that opens an anonymous conversation. Offers on the
 * same item are grouped through a per-item counter. The first offer shows the offer name, currency
 * symbol and formatted price, and later ones show a count with the item title.
 */
package com.aldelia.util.notifications;

import android.content.Context;
import android.content.Intent;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.database.objects.Offer;
import com.aldelia.util.HappyCurrency;
import com.aldelia.util.MiscUtil;

public class NotificationOffer extends AbstractNotification<Offer> {

    public NotificationOffer(Context context, String messageId) {
        super(context, messageId);
    }

    @Override
    protected Task<Offer> fetchObject(String messageId) {
        return Offer.getOffer(messageId);
    }

    @Override
    protected Task<String> getText(final Offer offer) {
        final Context context = getContext();
        // The key holds the item's id, not the offer's, so different offers on one item share a
        // counter. The "6" prefix matches getNotificationType.
        setAggregatorId("6" + offer.getItem().getObjectId());
        int setCount = getCounter(getAggregatorId());
        StringBuilder sb = new StringBuilder(getLanguageDirectionCharacter());

        // The counter is read before it is incremented below, so 0 means no earlier offer on this
        // item was counted. A stored count of 1 yields a text for 2 offers.
        if (setCount == 0) {
            sb.append(context.getString(R.string.notification_offer_single, offer.getName(),
                    HappyCurrency.getSymbolFromCode(offer.getItem().getCurrency()),
                    MiscUtil.priceAsFormattedString(offer.getPrice().doubleValue())));

        } else {
            sb.append(context.getString(R.string.notification_offer_multiple, setCount + 1, offer.getItem().getTitle()));
        }

        incrementCounter(getAggregatorId());
        return Task.forResult(sb.toString());
    }

    @Override
    protected String getBitmapUrl(Offer offer, int width, int height) {
        return offer.getItem().getImageUrl(width, height);
    }

    @Override
    protected Intent getIntent(Offer offer) {
        return HappyActivity.getStartAnonymousConversationIntent(getContext(), offer.getConversation().getObjectId());
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalOffers();
    }

    @Override
    public int getNotificationType() { return 6; }
}
