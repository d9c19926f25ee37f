/*
 * Builds comment notifications merged by item. Under a key of "0" plus the item id it keeps the
 * names of everyone who commented, picks a one-person, same-person, two-people or two-and-more
 * text from that set, then adds the current commenter.
 */
package com.aldelia.util.notifications;

import android.content.Context;

import bolts.Task;

import com.aldelia.R;
import com.aldelia.database.objects.Event;

import java.util.Set;

public class NotificationComment extends NotificationAbsEvent {

    public NotificationComment(Context context, String id) {
        super(context, id);
    }

    @Override
    protected Task<String> getText(Event object) {

        Context context = getContext();

        setAggregatorId("0"+ object.getItem().getObjectId());
        Set<String> set = getSet(getAggregatorId());
        int count = set.size();
        StringBuilder sb = new StringBuilder(getLanguageDirectionCharacter());
        // With commenter A: an empty set gives A, the item title and the comment text; {A} gives
        // the several-comments text; {B} names A and B.
        if(count == 0)
            sb.append(context.getString(R.string.notification_comment_1person, object.getPitcher().getName(), object.getItem().getTitle(), object.getText()));
        else if(count == 1) {
            if(set.contains(object.getPitcher().getName())) // Few comments from same buyer
                sb.append(context.getString(R.string.notification_comment_1person_few_comments, object.getPitcher().getName(), object.getItem().getTitle()));
            else
                sb.append(context.getString(R.string.notification_comment_2people, object.getPitcher().getName(), set.iterator().next(), object.getItem().getTitle()));
        }
        else  {
            if(set.contains(object.getPitcher().getName())&&set.size() == 2) {
                for(String name : set)
                    if(!name.equals(object.getPitcher().getName())) {
                        sb.append(context.getString(R.string.notification_comment_2people, object.getPitcher().getName(), name, object.getItem().getTitle()));
                        break;
                    }
            }
            else {
                // The set has no order, so other is whichever non-commenter name iteration meets
                // first, not necessarily the earliest commenter.
                String other = null;
                for(String name : set)
                    if(!name.equals(object.getPitcher().getName())) {
                        other = name;
                        break;
                    }
                // more counts names beyond the commenter and the one named: {B,C} gives 2-1=1, and
                // {A,B,C} with commenter A gives 3-2=1.
                int more = set.contains(object.getPitcher().getName()) ? set.size()-2 : set.size()-1;
                sb.append(context.getString(R.string.notification_comment_2people_and_more, object.getPitcher().getName(), other, more, object.getItem().getTitle()));
            }
        }

        // Added after the text is chosen, so the current commenter counts only toward later
        // notifications.
        addValueToSet(getAggregatorId(), object.getPitcher().getName());

        return Task.forResult(sb.toString());
    }

    @Override
    public boolean enabledInSettings() {
        return getHappyPreferences().getSettingsNotifications() && getHappyPreferences().getSettingsAdditionalComments();
    }

    @Override
    public int getNotificationType() {
        return 0;
    }
}
