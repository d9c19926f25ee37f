/*
 * Builds like notifications merged by item, storing likers' names under "1" plus the item id. The
 * current liker is left out of the count, so a repeated like from the same person does not raise
 * it.
 */
package com.aldelia.util.notifications;

import android.content.Context;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.database.objects.Event;

public class NotificationLike extends NotificationAbsEvent {

    public NotificationLike(Context context, String id) {
        super(context, id);
    }

    @Override
    protected Task<String> getText(Event object) {
        final Context context = getContext();

        setAggregatorId("1"+object.getItem().getObjectId());
        boolean repeat = getSet(getAggregatorId()).contains(object.getPitcher().getName());
        // With liker A: {} gives count 0; {B} or {A,B} gives 1 and names B; {B,C,D} gives 3 and
        // the and-more text with 3-1=2.
        int count = getSet(getAggregatorId()).size() - (repeat ? 1 : 0);

        StringBuilder sb = new StringBuilder(getLanguageDirectionCharacter());
        if(count == 0)
            sb.append(context.getString(R.string.notification_like_1person, object.getPitcher().getName(), object.getItem().getTitle()));
        else if(count == 1)
            sb.append(context.getString(R.string.notification_like_2people, object.getPitcher().getName(), firstOtherName(object.getPitcher().getName()), object.getItem().getTitle()));
        else
            sb.append(context.getString(R.string.notification_like_2people_and_more, object.getPitcher().getName(), firstOtherName(object.getPitcher().getName()), count - 1, object.getItem().getTitle()));

        addValueToSet(getAggregatorId(), object.getPitcher().getName());

        return Task.forResult(sb.toString());
    }

    /**
     * Returns the first stored name other than name, in set order. getText calls it only when
     * count is at least 1, so such a name exists then.
     */
    private String firstOtherName(String name) {
        for (Object other : getSet(getAggregatorId()))
            if (!other.equals(name))
                return other.toString();
        return name;
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalLikes();
    }

    @Override
    public int getNotificationType() {
        return 1;
    }
}
