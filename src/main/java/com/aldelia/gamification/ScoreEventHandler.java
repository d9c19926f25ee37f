/*
 * Sorts a list of Parse objects by their subtype into one Event, one Item, one Message and a list
 * of Badges, which the getters then return. When a list holds several objects of one of the single
 * kinds, the last one wins. Objects of any other type, and null elements, are skipped. A getter
 * returns null when no object of its kind was found.
 */
package com.aldelia.gamification;

import com.aldelia.database.objects.Badge;
import com.aldelia.database.objects.Event;
import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.Message;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

public class ScoreEventHandler {

    private Event event;

    private Item item;

    private Message message;

    /**
     * The getter returns this list itself, not a copy, so changes made by callers show up here.
     */
    private final List<Badge> badges = new ArrayList<>();

    public ScoreEventHandler(List<ParseObject> scoringObjects) {
        for(ParseObject object : scoringObjects) {
            if(object instanceof Event) {
                event = (Event) object;
            } else if(object instanceof Item) {
                item = (Item) object;
            } else if(object instanceof Message) {
                message = (Message) object;
            } else if(object instanceof Badge) {
                badges.add((Badge) object);
            }
        }
    }

    public Event getEvent() {
        return event;
    }

    public Message getMessage() {
        return message;
    }

    public Item getItem() {
        return item;
    }

    public List<Badge> getBadges() {
        return badges;
    }


}
