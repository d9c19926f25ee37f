/*
 * Models gamification badges stored as Parse objects of class Badge, whose stored fields give
 * points, a type, a subtype and an object type. Display data (title, images, description and event
 * string) comes from the SubType enum, except for FirstItem badges, where the ObjectType enum
 * supplies it because every FirstItem accessor throws. The full badge list is fetched once in the
 * background through getBadges(), kept in a static cache, and reused by later calls and by
 * getBadgeFromId. BadgeComparator orders badges by a local sortingOrder that callers set and that
 * lives only in the Java object, not in the Parse fields.
 */
package com.aldelia.database.objects;

import bolts.Task;

import com.aldelia.R;
import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@ParseClassName("Badge")
public class Badge extends ParseObject
{
    /**
     * Column names in the Parse Badge class, read by the getters below.
     */
    private static final String POINTS_KEY = "points";
    private static final String OBJECT_TYPE_KEY = "objectType";
    private static final String TYPE_KEY = "type";
    private static final String SUB_TYPE_KEY = "subtype";

    /**
     * Static cache shared by every caller. It stays null until the first successful getBadges()
     * query, and once set it is returned as is for the rest of the process.
     */
    private static List<Badge> badges;

    /**
     * Local ordering value set through setSortingOrder. It defaults to 0 and is not one of the
     * stored Parse fields.
     */
    private int sortingOrder;

    // Sorts badges by descending sorting order
    public static final Comparator<Badge> BadgeComparator = new Comparator<Badge>()
    {
        @Override
        public int compare(Badge badge1, Badge badge2)
        {
            final int badge1sorting = badge1.getSortingOrder();
            final int badge2sorting = badge2.getSortingOrder();

            // Higher orders come first: with orders 3 and 1, compare returns -1 for (3, 1) and 1
            // for (1, 3). Equal orders compare as 0.
            return badge1sorting == badge2sorting ? 0 : badge1sorting < badge2sorting ? 1 : -1;
        }};

    /**
     * FirstItem subtypes throw from their own accessors, so for them the title comes from the
     * object type instead: subtype "1st" with objectType "Like" yields the first-like title
     * resource. Every other subtype, including Unknown, answers for itself.
     */
    public int getTitleResId() {
        SubType subType = getSubType();
        return subType != SubType.FirstItem ? subType.getTitleResId() : getObjectType().getTitleResId();
    }

    /**
     * Follows the same FirstItem rule as getTitleResId; for example, subtype "10th" gives
     * badge_profile_10sale directly from SubType.
     */
    public int getSalePageImageResId() {
        SubType subType = getSubType();
        return subType != SubType.FirstItem ? subType.getSalePageImageResId() : getObjectType().getSalePageImageResId();
    }

    public int getHeroMomentImageResId() {
        SubType subType = getSubType();
        return subType != SubType.FirstItem ? subType.getHeroMomentImageResId() : getObjectType().getHeroMomentImageResId();
    }

    public int getHeroMomentDescriptionResId() {
        SubType subType = getSubType();
        return subType != SubType.FirstItem ? subType.getHeroMomentDescriptionResId() : getObjectType().getHeroMomentDescriptionResId();
    }

    /**
     * Uses the same delegation as the resource getters, returning the event string of either the
     * subtype or, for FirstItem, the object type.
     */
    public String getMixPanelEvent() {
        SubType subType = getSubType();
        return subType != SubType.FirstItem ? subType.getMixPanelEvent() : getObjectType().getMixPanelEvent();
    }

    /**
     * Reads the stored points. Parse's getInt returns 0 when the field is missing.
     */
    public int getPoints()
    {
        return getInt(POINTS_KEY);
    }


    /**
     * valueOf needs the stored string to match a constant name exactly (Item, Like or Comment).
     * Other text throws IllegalArgumentException, and a missing field gives null, which makes
     * valueOf throw NullPointerException. The getters above call this only for FirstItem badges.
     */
    ObjectType getObjectType()
    {
        return ObjectType.valueOf(getString(OBJECT_TYPE_KEY));
    }


    /**
     * Unknown or missing type strings map to Type.Unknown rather than throwing.
     */
    public Type getType()
    {
        return Type.fromName(getString(TYPE_KEY));
    }


    /**
     * Unrecognized or missing subtype strings map to SubType.Unknown, whose accessors return the
     * empty-badge drawables and the unknown-badge title.
     */
    public SubType getSubType()
    {
        return SubType.fromName(getString(SUB_TYPE_KEY));
    }

    /**
     * Queries all Badge objects in the background and hands the result or error to the callback.
     * Being private, it is reached through the Task-returning overload.
     */
    private static void getBadges(FindCallback<Badge> callback)
    {
        ParseQuery<Badge> query = ParseQuery.getQuery(Badge.class);
        query.findInBackground(callback);
    }

    int getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(int sortingOrder) {
        this.sortingOrder = sortingOrder;
    }

    /**
     * Returns an already completed Task when the cache is filled; otherwise it starts a background
     * query and returns a Task that completes when the query ends. Only success fills the cache,
     * so after an error the next call queries again, and calls made while a first query is still
     * running each start their own query.
     */
    public static Task<List<Badge>> getBadges()
    {
        Task<List<Badge>> task;

        if (badges != null)
        {
            task = Task.forResult(badges);
        }
        else
        {
            // The completion source bridges the callback API to a Task: the callback resolves it
            // with the list or fails it with the ParseException.
            final Task<List<Badge>>.TaskCompletionSource tcs = Task.create();

            getBadges(new FindCallback<Badge>() {

                @Override
                public void done(List<Badge> objects, ParseException e)
                {
                    if (e == null)
                    {
                        // The cache is filled before the Task is resolved, so code continuing from
                        // the Task already finds the list through getBadgeFromId.
                        badges = objects;
                        tcs.setResult(badges);
                    }
                    else
                    {
                        tcs.setError(e);
                    }
                }
            });

            task = tcs.getTask();
        }

        return task;
    }


    /**
     * Scans the cached list for a matching object id. It returns null when the cache is not loaded
     * yet or no badge matches, so getBadges() must complete first.
     */
    public static Badge getBadgeFromId(final String badgeId)
    {
        if (badges != null)
        {
            Iterator<Badge> iterator = badges.iterator();
            Badge badge;
            // The loop returns null once the iterator runs out and otherwise stops at the first
            // badge whose id equals badgeId. An empty cache returns null on the first pass.
            do
            {
                if (!iterator.hasNext())
                {
                    return null;
                }
                badge = iterator.next();
            }
            while (!badge.getObjectId().equals(badgeId));

            return badge;
        }

        return null;
    }


    /**
     * Badge categories, keyed by the lowercase strings stored in the type field.
     */
    public enum Type
    {
        Count
        {
            @Override
            public String getName()
            {
                return "count";
            }
        },
        Location
        {
            @Override
            public String getName()
            {
                return "location";
            }
        },
        GreatSeller
        {
            @Override
            public String getName()
            {
                return "great_seller";
            }
        },
        Unknown
        {
            @Override
            public String getName()
            {
                return "unknown";
            }
        };

        public abstract String getName();

        /**
         * Exact, case-sensitive match on getName(): "Count" or null fall back to Unknown, since
         * neither equals "count".
         */
        public static Type fromName(final String name)
        {
            List<Type> types = Arrays.asList(Type.values());

            for (Type type : types)
            {
                if (type.getName().equals(name))
                {
                    return type;
                }
            }

            return Type.Unknown;
        }
    }


    /**
     * Badge subtypes, keyed by the stored subtype strings. Each constant supplies the resources
     * and event string used by Badge's getters, except FirstItem.
     */
    public enum SubType
    {
        FirstItem
                {
                    @Override
                    public String getName() {
                        return "1st";
                    }

                    // Every FirstItem accessor throws, because its data depends on the object
                    // type. Badge's getters check for FirstItem first and ask ObjectType instead,
                    // so calling these directly on FirstItem fails.
                    @Override
                    public int getTitleResId() {
                        throw new RuntimeException("for FirstItem badges, call getTitleResId on ObjectType");
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        throw new RuntimeException("for FirstItem badges, call getSalePageImageResId on ObjectType");
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        throw new RuntimeException("for FirstItem badges, call getHeroMomentImageResId on ObjectType");
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        throw new RuntimeException("for FirstItem badges, call getHeroMomentDescriptionResId on ObjectType");
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        throw new RuntimeException("for FirstItem badges, call getMixPanelEvent on ObjectType");
                    }
                },
        FifthItem
                {
                    @Override
                    public String getName()
                    {
                        return "5th";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_fifth_sale_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_5sale;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_5sale;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_fifth_sale_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "fifth item";
                    }
                },
        TenthItem
                {
                    @Override
                    public String getName()
                    {
                        return "10th";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_tenth_sale_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_10sale;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_10sale;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_tenth_sale_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "tenth item";
                    }
                },
        /**
         * The location subtypes share the badge_profile_location sale-page image and differ only
         * in hero image, texts and event string.
         */
        LocationTelAviv
                {
                    @Override
                    public String getName()
                    {
                        return "tel_aviv";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_tel_aviv_sale_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_location;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_telaviv;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_tel_aviv_sale_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "tel aviv seller";
                    }
                },
        LocationNewYork
                {
                    @Override
                    public String getName()
                    {
                        return "new_york_city";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_nyc_sale_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_location;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_newyork;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_nyc_sale_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "new york seller";
                    }
                },
        LocationPhiladelphia
                {
                    @Override
                    public String getName()
                    {
                        return "philadelphia";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_philadelphia_sale_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_location;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_phili;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_philadelphia_sale_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "philadelphia seller";
                    }
                },
        LocationJohannesburg
                {
                    @Override
                    public String getName()
                    {
                        return "johannesburg";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_johannesburg_sale_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_location;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_johan;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_johannesburg_sale_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "johannesburg seller";
                    }
                },
        LocationLondon
                {
                    @Override
                    public String getName()
                    {
                        return "london";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_london_sale_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_location;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_london;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_london_sale_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "london seller";
                    }
        },
        StoryTeller
                {
                    @Override
                    public String getName()
                    {
                        return "story_teller";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_story_teller_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.profile_storyteller;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_storyteller;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_story_teller_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "storyTeller";
                    }
        },
        Photographer
                {
                    @Override
                    public String getName()
                    {
                        return "photographer";
                    }

                    @Override
                    public int getTitleResId() {
                        return R.string.gamification_photographer_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.profile_photographer;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_photographer;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_photographer_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "photographer";
                    }
        },
        /**
         * Fallback for unrecognized subtype strings. It returns the empty-badge drawable for both
         * images and the unknown-badge title as both title and description, so it never throws.
         */
        Unknown
                {
                    @Override
                    public String getName()
                    {
                        return "unknown";
                    }

                    @Override
                    protected int getTitleResId() {
                        return R.string.gamification_unknown_badge_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_empty;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_profile_empty;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_unknown_badge_title;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "unknown";
                    }
        };


        /**
         * getName is public for lookup. The resource accessors are protected, yet Badge and the
         * rest of the package can still call them.
         */
        public abstract String getName();
        protected abstract int getTitleResId();
        protected abstract int getSalePageImageResId();
        protected abstract int getHeroMomentImageResId();
        protected abstract int getHeroMomentDescriptionResId();
        protected abstract String getMixPanelEvent();


        /**
         * Uses the same exact-match lookup as Type.fromName: "5th" gives FifthItem, while "5TH" or
         * null gives Unknown.
         */
        public static SubType fromName(final String name)
        {
            List<SubType> types = Arrays.asList(SubType.values());

            for (SubType type : types)
            {
                if (type.getName().equals(name))
                {
                    return type;
                }
            }

            return SubType.Unknown;
        }
    }

    /**
     * The kind of object a FirstItem badge was earned for. It is matched by constant name through
     * valueOf in getObjectType and supplies the five values that FirstItem cannot.
     */
    public enum ObjectType
    {
        Item
                {
                    @Override
                    protected int getTitleResId() {
                        return R.string.gamification_first_sale_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_1sale;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_1sale;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_first_sale_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "first item";
                    }
                },
        Like
                {
                    @Override
                    protected int getTitleResId() {
                        return R.string.gamification_first_like_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.badge_profile_firstlike;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_1like;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_first_like_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "like";
                    }
                },
        Comment
                {
                    @Override
                    protected int getTitleResId() {
                        return R.string.gamification_first_comment_title;
                    }

                    @Override
                    protected int getSalePageImageResId() {
                        return R.drawable.profile_1comment;
                    }

                    @Override
                    protected int getHeroMomentImageResId() {
                        return R.drawable.badge_1comment;
                    }

                    @Override
                    protected int getHeroMomentDescriptionResId() {
                        return R.string.gamification_first_comment_description;
                    }

                    @Override
                    protected String getMixPanelEvent() {
                        return "comment";
                    }
                };


        /**
         * Each constant must implement all five methods. There is no getName here, because
         * objectType is parsed with valueOf on the constant name.
         */
        protected abstract int getTitleResId();
        protected abstract int getSalePageImageResId();
        protected abstract int getHeroMomentImageResId();
        protected abstract int getHeroMomentDescriptionResId();
        protected abstract String getMixPanelEvent();
    }
}
