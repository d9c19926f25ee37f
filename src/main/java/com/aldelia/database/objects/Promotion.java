/*
 * Stores time-limited promotions for an item in Parse and looks up the one still running. create
 * writes the item pointer plus an end timestamp derived from a Length. getCurrent queries that
 * item's promotions whose end has not yet passed. Both wrap Parse's background callbacks in a
 * Bolts task that completes with the promotion, with null when nothing matches, or with the
 * ParseException.
 */
package com.aldelia.database.objects;

import bolts.Task;

import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.Date;
import java.util.List;

@ParseClassName("Promotion")
public class Promotion extends ParseObject {

    /**
     * Each constant computes its end from the moment endDate is called, so the period starts when
     * create runs, not when the enum is loaded.
     */
    public enum Length {
        Day {
            @Override
            Date endDate() {
                // 86400000 ms is 24 × 60 × 60 × 1000, one day; ThreeDays and Week add three and
                // seven times that, 259200000 and 604800000.
                return new Date(new Date().getTime() + 86400000L);
            }
        },
        ThreeDays {
            @Override
            Date endDate() {
                return new Date(new Date().getTime() + 259200000L);
            }
        },
        Week {
            @Override
            Date endDate() {
                return new Date(new Date().getTime() + 604800000L);
            }
        };

        abstract Date endDate();
    }

    private static final String ITEM_KEY = "item";

    private static final String END_KEY = "endsAt";

    // Getters

    public Date getEndsAt() {
        return getDate(END_KEY);
    }

    // Static Helpers

    public static Task<Promotion> create(Item item, Length length) {
        Task<Promotion>.TaskCompletionSource tcs = Task.create();
        final Promotion p = new Promotion();
        p.put(ITEM_KEY, item);
        p.put(END_KEY, length.endDate());
        p.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException error) {
                if (error != null) {
                    tcs.setError(error);
                } else {
                    tcs.setResult(p);
                }
            }
        });
        return tcs.getTask();
    }

    public static Task<Promotion> getCurrent(Item item) {
        Task<Promotion>.TaskCompletionSource tcs = Task.create();

        ParseQuery<Promotion> q = ParseQuery.getQuery(Promotion.class);
        q.whereEqualTo(ITEM_KEY, item);
        // The comparison is inclusive, so a promotion whose end equals the current instant still
        // counts as current.
        q.whereGreaterThanOrEqualTo(END_KEY, new Date());

        q.findInBackground(new FindCallback<Promotion>() {
            @Override
            public void done(List<Promotion> promotionList, ParseException error) {
                if (error != null) {
                    tcs.setError(error);
                } else if (promotionList.isEmpty()) {
                    tcs.setResult(null);
                } else {
                    // The query sets no order, so when several promotions are active the one
                    // returned is whichever the server lists first.
                    tcs.setResult(promotionList.get(0));
                }
            }
        });

        return tcs.getTask();
    }
}
