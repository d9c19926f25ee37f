/*
 * Gathers the fields of a like into one JSONObject. The caller creates a Builder and calls
 * whichever setters it needs, in any order; each setter writes one fixed key and returns the
 * builder for chaining. build() then hands that same object to a new GraphLike, which pairs it
 * with the fixed graph path.
 */
package com.aldelia.database.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payload for an Open Graph like ("me/og.likes") of an item page, built as a JSONObject through
 * Builder, like GraphFeed.
 */
public class GraphLike {
    private final JSONObject jsonObject;

    private GraphLike(Builder builder) {
        // The reference is taken, not copied, so a setter called on the builder after build()
        // still changes this object's bundle, and two builds from one builder share one object.
        jsonObject = builder.jsonObject;
    }

    public String getGraphPath() {
        return "me/og.likes";
    }

    public JSONObject getBundle() {
        return jsonObject;
    }

    public static class Builder {
        /**
         * Starts empty; a key appears only once its setter runs, and calling a setter again
         * replaces the earlier value.
         */
        final JSONObject jsonObject;

        public Builder() {
            jsonObject = new JSONObject();
        }

        /**
         * The URL of the liked page.
         */
        public Builder setObject(final String url) throws JSONException {
            jsonObject.put(Parameters.OBJECT, url);
            return this;
        }

        public Builder setTitle(final String title) throws JSONException {
            jsonObject.put(Parameters.TITLE, title);
            return this;
        }

        public Builder setLink(final String link) throws JSONException {
            jsonObject.put(Parameters.LINK, link);
            return this;
        }

        public Builder setImage(final String image) throws JSONException {
            jsonObject.put(Parameters.IMAGE, image);
            return this;
        }

        public GraphLike build() {
            return new GraphLike(this);
        }

        static class Parameters {
            public static final String OBJECT = "object";
            public static final String TITLE = "og:title";
            public static final String LINK = "og:url";
            public static final String IMAGE = "og:image";
        }
    }
}
