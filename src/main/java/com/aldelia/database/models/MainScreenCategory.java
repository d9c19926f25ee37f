/*
 * Defines the fixed set of item categories, each with a localized name and title, four drawable
 * ids for its background, image, selected and unselected icons, and an isInverted flag. Every
 * per-constant method returns a constant or a resource lookup, so the enum holds no mutable state.
 * postEvent reports a category choice to MixPanelHandler, keyed by the category's localized name.
 * getNames maps a list of categories to those same names. values() returns the constants in
 * declaration order, starting with EveryThing and ending with Other.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.util.MixPanelHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("All")
public enum MainScreenCategory {
    /**
     * EveryThing is the catch-all entry. It returns the same background, image and selected
     * drawables as Electronics and differs from it only in its strings, its unselected icon and
     * its isInverted value of true.
     */
    EveryThing {
        @Override
        public String getName() {
            // postEvent and getNames both use this localized name, so analytics values and name
            // lists follow the resource language in effect rather than a fixed key.
            return HappyApp.instance().getString(R.string.category_everything_near_me_name);
        }
        // Each constant takes its title from a second string resource. postEvent and getNames read
        // only getName, so changing a title never alters analytics values or name lists.
        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_everything_near_me_title);
        }
        @Override
        public int getBackgroundDrawableId() {
            // This is the same background id that Electronics returns, so changing that resource
            // changes both entries.
            return  R.drawable.category_electronics_background;
        }

        // This is the same image id as Electronics, so both entries show an identical picture
        // wherever this id is used.
        @Override
        public int getImageDrawableId() {
            return R.drawable.category_electronics_image;
        }
        @Override
        public int getSelectedDrawableId() {
            // The selected drawable is also shared with Electronics; only the unselected icon
            // below tells the two apart.
            return R.drawable.category_electronics_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            // This is the only drawable specific to EveryThing; near_me is not returned by any
            // other constant.
            return R.drawable.near_me;
        }
        @Override
        public boolean isInverted()  { return  true;}
    },
    /**
     * Electronics returns the category_electronics drawables that EveryThing reuses. Only its
     * strings and its unselected icon, electronics, belong to it alone.
     */
    Electronics {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_electronics_name);
        }
        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_electronics_title);
        }
        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_electronics_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_electronics_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_electronics_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.electronics;
        }
        @Override
        public boolean isInverted()  { return  false;}
    },
    /**
     * From here on, each constant has its own category background, image and selected drawables
     * plus a short-named unselected icon. None of these ids is shared with another constant.
     */
    FashionAndAccessories {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_fashion_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_fashion_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_fashion_background;
        }
        @Override
        public int getImageDrawableId() {
            return R.drawable.category_fashion_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_fashion_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.fashion;
        }
        @Override
        public boolean isInverted()  { return  false;}
    },
    Jewellry {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_jewellry_name);
        }
        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_jewellry_title);
        }
        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_jewellry_background;
        }
        @Override
        public int getImageDrawableId() {
            return R.drawable.category_jewellry_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_jewlery_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.jewlery;
        }
        @Override
        public boolean isInverted()  { return  false;}
    },
    FurnitureAndDecoration {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_furniture_name);
        }
        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_furniture_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_furniture_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_furniture_image;
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_furniture_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.furniture;
        }

        @Override
        public boolean isInverted()  { return  false;}
    },
    /**
     * The resource names here do not follow the constant name (transportation strings, the
     * category_transportaion_background drawable, the auotomotives icon). They are reached only
     * through these literal R fields, so renaming the constant leaves them untouched.
     */
    AutomobileAndTransportation {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_transportation_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_transportation_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_transportaion_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_transportation_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_transportation_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.auotomotives;
        }

        @Override
        public boolean isInverted()  { return  false;}
    },

    Collectibles {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_collectibles_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_collectibles_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_collectibles_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_collectibles_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_collectibles_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.collectibles;
        }

        @Override
        public boolean isInverted()  { return  false;}
    },

    SportAndCamping {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_sports_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_sports_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_sports_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_sports_image;
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_sports_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.sports_camping;
        }

        @Override
        public boolean isInverted()  { return  false;}
    },

    MusicalInstruments {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_musical_instruments_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_musical_instruments_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_musical_instruments_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_musical_instruments_image;
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_musical_instruments_selected;
        }
        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.musical;
        }

        @Override
        public boolean isInverted()  { return  false;}
    },
    Entertainment {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_entertainment_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_entertainment_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_entertainment_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_entertainment_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_entertainment_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.entertainment;
        }
        @Override
        public boolean isInverted()  { return  false;}

    },

    Babies {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_babies_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_babies_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_babies_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_babies_image;
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_babies_selected;
        }
        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.babies;
        }
        @Override
        public boolean isInverted()  { return  false;}
    },

    Appliances {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_appliances_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_appliances_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_appliances_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_appliances_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_appliances_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.appliances;
        }
        @Override
        public boolean isInverted()  { return  false;}
    },
    /**
     * Pets uses the pet_supplies strings and its background, image and selected drawables, while
     * its unselected icon is the pets drawable.
     */
    Pets {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_pet_supplies_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_pet_supplies_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_pet_supplies_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_pet_supplies_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_pet_supplies_selected;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.pets;
        }
        @Override
        public boolean isInverted()  { return  false;}

    },

    /**
     * Other is declared last, so it ends values(). Its unselected icon is the more drawable rather
     * than one that shares its name.
     */
    Other {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.category_other_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.category_other_title);
        }

        @Override
        public int getBackgroundDrawableId() {
            return  R.drawable.category_other_background;
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.category_other_image;
        }
        @Override
        public int getSelectedDrawableId() {
            return R.drawable.category_other_selected;
        }
        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.more;
        }
        @Override
        public boolean isInverted()  { return  false;}
    };

    /**
     * Each constant must override all seven abstract methods below. The enum supplies no defaults,
     * so a new constant that leaves one out does not compile.
     */
    public abstract String getName();
    public abstract String getTitle();
    public abstract int getBackgroundDrawableId();
    public abstract int getImageDrawableId();
    /**
     * Selected ids come from category_*_selected resources, while unselected ids are short-named
     * icons such as fashion or near_me. The two states therefore come from different resource
     * families.
     */
    public abstract int getSelectedDrawableId();
    public abstract int getUnSelectedDrawableId();

    /**
     * This flag is fixed per constant and does not depend on the locale, unlike getName. That lets
     * it pick out EveryThing even when that entry's localized name changes.
     */
    public abstract boolean isInverted();

    /**
     * Builds a fresh one-entry map on each call and passes it to MixPanelHandler.postEvent under
     * the CATEGORY event.
     */
    public void postEvent(){
        final Map<String, Object> param = new HashMap<String, Object>();
        // The value is the localized name resolved at call time, so the same category can post
        // different text under different languages. For Pets it is the category_pet_supplies_name
        // string.
        param.put("Category Type", getName());
        // CATEGORY names this event. RealEstateCategory posts under a separate
        // REAL_ESTATE_CATEGORY event, so the two kinds of choice are recorded apart.
        MixPanelHandler.postEvent(MixPanelHandler.CATEGORY, param);
    }

    /**
     * Collects getName for each category into a new list, in input order. Duplicates are kept, so
     * Pets listed twice yields its name twice, and an empty input yields an empty list.
     */
    public static List<String> getNames(final List<MainScreenCategory> itemCategories) {
        final List<String> names = new ArrayList<String>();
        for(MainScreenCategory category: itemCategories){
            // Each getName call looks up the string resource again, so n categories cost n
            // lookups.
            names.add(category.getName());
        }
        return names;
    }
}
