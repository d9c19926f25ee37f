/*
 * Loads the level-to-points table from the server and caches it in a static field. Once the cache
 * is filled, getLevels() returns an already finished task. Until then, each call starts a
 * background query and completes its task when the query returns.
 */
package com.aldelia.database.objects;

import android.util.SparseIntArray;

import bolts.Task;

import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

@ParseClassName("Level")
public class Level extends ParseObject {
    /**
     * Lookup from level number to points; SparseIntArray.get returns 0 for a level not in the
     * table.
     */
    public static class Levels {
        private final SparseIntArray levels;

        private Levels(List<Level> levels) {
            this.levels = new SparseIntArray();
            for (Level level : levels) {
                this.levels.append(level.getLevel(), level.getPoints());
            }
        }

        public int getPoints(int level) {
            return levels.get(level);
        }
    }

    private static final String LEVEL_KEY = "level";
    private static final String POINTS_KEY = "points";

    private static Levels levels;

    private static void getLevels(FindCallback<Level> callback) {
        ParseQuery<Level> q = ParseQuery.getQuery(Level.class);
        q.findInBackground(callback);
    }

    public int getLevel() {
        return getInt(LEVEL_KEY);
    }

    int getPoints() {
        return getInt(POINTS_KEY);
    }

    public static Task<Levels> getLevels() {
        if (levels != null) {
            return Task.forResult(levels);
        } else {
            // Calls made before the first query finishes each start their own query, and every
            // success replaces the cache.
            final Task<Levels>.TaskCompletionSource tcs = Task.create();

            getLevels(new FindCallback<Level>() {
                @Override
                public void done(List<Level> levels, ParseException e) {
                    if (e == null) {
                        Level.levels = new Levels(levels);
                        tcs.setResult(Level.levels);
                    } else {
                        // On failure the cache stays null, so the next call queries again.
                        tcs.setError(e);
                    }
                }
            });

            return tcs.getTask();
        }
    }

}
