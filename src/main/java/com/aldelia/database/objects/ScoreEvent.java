/*
 * Reads a score event record from Parse: its point count and three string-coded classifiers. Each
 * classifier is a small class with private construction and one shared instance per allowed name.
 * fromName maps a stored string back to that instance and throws a RuntimeException for anything
 * else, so the getters fail on a missing or unknown value rather than returning null. The tag
 * constants in each nested class are the exact strings held in the record's fields.
 */
package com.aldelia.database.objects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ScoreEvent")
public class ScoreEvent extends ParseObject {

    /**
     *  TYPES
     */

    private static final String TYPE_KEY = "type";
    /**
     * Enum-like type: the constructor is private and create is only called from the static fields,
     * so Participant, New, Seller and Update are the only instances.
     */
    public static class Type {

        private static final String PARTICIPANT_TAG = "participant";
        private static final String NEW_TAG = "new";
        private static final String SELLER_TAG = "seller";
        private static final String UPDATE_TAG = "update";

        public static final Type Participant = create(PARTICIPANT_TAG);
        public static final Type New = create(NEW_TAG);
        public static final Type Seller = create(SELLER_TAG);
        public static final Type Update = create(UPDATE_TAG);

        /**
         * Matching is exact and case-sensitive; for example "seller" gives Seller, while "Seller"
         * or null reaches the throw.
         */
        public static Type fromName(String name) {
            Type type;
            if (PARTICIPANT_TAG.equals(name)) {
                type = Participant;
            } else if (SELLER_TAG.equals(name)) {
                type = Seller;
            } else if (NEW_TAG.equals(name)) {
                type = New;
            } else if (UPDATE_TAG.equals(name)) {
                type = Update;
            } else {
                throw new RuntimeException("Invalid Score Event type name: " + name);
            }
            return type;
        }

        /**
         * Private factory used only by the static fields; it assigns the name after construction
         * because the constructor takes no arguments.
         */
        private static Type create(String name) {
            Type object = new Type();
            object.name = name;
            return object;
        }

        private Type() {}

        private String name;

        public String getName() {
            return name;
        }

        /**
         * These overloads don't override Object.equals; they compare stored names, which for the
         * shared instances agrees with comparing references.
         */
        public boolean equals(String type) {
            return this.name.equals(type);
        }

        public boolean equals(Type type) {
            return this.name.equals(type.name);
        }
    }

    private static final String SUB_TYPE_KEY = "subtype";
    /**
     * Same pattern as Type, with Insert, Sold and FastResponse as the only instances.
     */
    public static class SubType {

        private static final String INSERT_TAG = "insert";
        private static final String SOLD_TAG = "sold";
        /**
         * Stored in camel case, so fromName needs exactly "fastResponse".
         */
        private static final String FAST_RESPONSE_TAG = "fastResponse";

        public static final SubType Insert = create(INSERT_TAG);
        public static final SubType Sold = create(SOLD_TAG);
        public static final SubType FastResponse = create(FAST_RESPONSE_TAG);

        public static SubType fromName(String name) {
            SubType type;
            if (INSERT_TAG.equals(name)) {
                type = Insert;
            } else if (SOLD_TAG.equals(name)) {
                type = Sold;
            } else if (FAST_RESPONSE_TAG.equals(name)) {
                type = FastResponse;
            } else {
                throw new RuntimeException("Invalid ScoreEvent sub type name: " + name);
            }
            return type;
        }

        private static SubType create(String name) {
            SubType object = new SubType();
            object.name = name;
            return object;
        }

        private SubType() {}

        private String name;

        public String getName() {
            return name;
        }

        public boolean equals(String type) {
            return this.name.equals(type);
        }

        public boolean equals(SubType type) {
            return this.name.equals(type.name);
        }
    }

    private static final String OBJECT_TYPE_KEY = "objectType";
    /**
     * Same pattern again; its tags are capitalized, so fromName accepts "Item" but not "item".
     */
    public static class ObjectType {

        private static final String CONVERSATION_TAG = "Conversation";
        private static final String ITEM_TAG = "Item";
        private static final String COMMENT_TAG = "Comment";

        public static final ObjectType Conversation = create(CONVERSATION_TAG);
        public static final ObjectType Item = create(ITEM_TAG);
        public static final ObjectType Comment = create(COMMENT_TAG);

        public static ObjectType fromName(String name) {
            ObjectType type;
            if (CONVERSATION_TAG.equals(name)) {
                type = Conversation;
            } else if (ITEM_TAG.equals(name)) {
                type = Item;
            } else if (COMMENT_TAG.equals(name)) {
                type = Comment;
            } else {
                throw new RuntimeException("Invalid Score Event objectType name: " + name);
            }
            return type;
        }

        private static ObjectType create(String name) {
            ObjectType object = new ObjectType();
            object.name = name;
            return object;
        }

        private ObjectType() {}

        private String name;

        public String getName() {
            return name;
        }

        public boolean equals(String type) {
            return this.name.equals(type);
        }

        public boolean equals(Type type) {
            return this.name.equals(type.name);
        }

        public boolean equals(ObjectType type) {
            return this.name.equals(type.name);
        }
    }

    private static final String POINTS_KEY = "points";

    public int getPoints() {
        // getInt yields 0 when the field is absent or not a number, so a missing count reads as
        // zero points.
        return getInt(POINTS_KEY);
    }

    public Type getType() {
        // Rebuilt on each call from the stored string, so it always reflects the record's current
        // field value.
        return Type.fromName(getString(TYPE_KEY));
    }

    public SubType getSubType() {
        return SubType.fromName(getString(SUB_TYPE_KEY));
    }

    public ObjectType getObjectType() {
        return ObjectType.fromName(getString(OBJECT_TYPE_KEY));
    }
}
