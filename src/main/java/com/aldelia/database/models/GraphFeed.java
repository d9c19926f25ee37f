/*
 * Collects post fields into one JSONObject through a chained Builder, then wraps that object in a
 * GraphFeed that reports the fixed graph path "me/feed" and the object itself. build() hands over
 * the builder's own object, not a copy.
 */
package com.aldelia.database.models;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphFeed {
    private JSONObject jsonObject = null;

    /**
     * Takes the builder's object by reference, so setter calls made on the builder after build()
     * also change this feed's JSON.
     */
    private GraphFeed(Builder builder) {
        jsonObject = builder.jsonObject;
    }

    public String getGraphPath() {
        return "me/feed";
    }

    public JSONObject getBundle() {
        return jsonObject;
    }

    public static class Builder {
        final JSONObject jsonObject;

        public Builder() {
            jsonObject = new JSONObject();
        }

        /**
         * Each setter writes under a fixed Parameters key, replacing any earlier value; under
         * org.json, putting a null value removes the key instead.
         */
        public Builder setName(final String name) throws JSONException {
            jsonObject.put(Parameters.NAME, name);
            return this;
        }

        public Builder setMessage(final String message) throws JSONException {
            jsonObject.put(Parameters.MESSAGE, message);
            return this;
        }

        public Builder setLink(final String link) throws JSONException {
            jsonObject.put(Parameters.LINK, link);
            return this;
        }

        public Builder setPicture(final String picture) throws JSONException {
            jsonObject.put(Parameters.PICTURE, picture);
            return this;
        }

        public Builder setDescription(final String description) throws JSONException {
            jsonObject.put(Parameters.DESCRIPTION, description);
            return this;
        }

        public Builder setType(String type) throws JSONException {
            jsonObject.put(Parameters.TYPE, type);
            return this;
        }
        public GraphFeed build() {
            return new GraphFeed(this);
        }

        /**
         * The PICTURE key is stored as "image" and TYPE as "og:type", so for these two the JSON
         * key differs from the setter name.
         */
        static class Parameters {
            public static final String NAME = "name";
            public static final String MESSAGE = "message";
            public static final String LINK = "link";
            public static final String PICTURE = "image";
            public static final String DESCRIPTION = "description";
            public static final String TYPE = "og:type";
        }
    }
}
