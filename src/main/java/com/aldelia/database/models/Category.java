/*
 * Enumerates item categories. Each one gives a name and a title, fetched from string resources
 * through HappyApp.instance() on every call, and four drawable ids: background, image, selected
 * and unselected. postEvent reports a category's name to analytics through MixPanelHandler under
 * its CATEGORY event. fromMainScreenCategory converts a MainScreenCategory into one of these
 * constants by case-insensitive name comparison, and getNames maps a list of categories to their
 * names. The name resource is the matching key, the posted analytics value and the getNames output
 * at once, so editing it affects all three.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.util.MixPanelHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * values() follows this declaration order. fromMainScreenCategory tests in its own order, with
 * MusicalInstruments last and Other never compared.
 */
public enum Category {

    /**
     * Each constant reads a category_*_name and a category_*_title resource, which are separate
     * strings. The four drawable getters return fixed R ids with no lookup.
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

        // Background and image ids are separate from the selected/unselected pair, giving each
        // category four icons where Amenity has two.
        @Override
        public int getBackgroundDrawableId() {
            return R.drawable.category_electronics_background;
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
            return R.drawable.category_electronics_unselected;
        }

    },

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
            return R.drawable.category_fashion_background;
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
            return R.drawable.category_fashion_unselected;
        }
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
            return R.drawable.category_jewellry_background;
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
            return R.drawable.category_jewlery_unselected;
        }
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
            return R.drawable.category_furniture_background;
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
            return R.drawable.category_furniture_unselected;
        }
    },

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
            return R.drawable.category_transportaion_background;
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
            return R.drawable.category_transportation_unselected;
        }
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
            return R.drawable.category_collectibles_background;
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
            return R.drawable.category_collectibles_unselected;
        }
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
            return R.drawable.category_sports_background;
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
            return R.drawable.category_sports_unselected;
        }
    },

    /**
     * Declared eighth but tested last in fromMainScreenCategory, after the other eleven non-Other
     * constants.
     */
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
            return R.drawable.category_musical_instruments_background;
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
            return R.drawable.category_musical_instruments_unselected;
        }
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
            return R.drawable.category_entertainment_background;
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
            return R.drawable.category_entertainment_unselected;
        }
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
            return R.drawable.category_babies_background;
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
            return R.drawable.category_babies_unselected;
        }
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
            return R.drawable.category_appliances_background;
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
            return R.drawable.category_appliances_unselected;
        }
    },

    /**
     * Its resources are the category_pet_supplies_* ones, so matching and analytics use that
     * resource text, not the constant's Java name.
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
            return R.drawable.category_pet_supplies_background;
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
            return R.drawable.category_pet_supplies_unselected;
        }
    },

    /**
     * Has its own name and title resources, but fromMainScreenCategory reaches it only as the
     * fallback for unmatched names, never by comparing against its name.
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
            return R.drawable.category_other_background;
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
            return R.drawable.category_other_unselected;
        }
    };

    /**
     * This one string is what fromMainScreenCategory matches on, what postEvent reports and what
     * getNames returns.
     */
    public abstract  String getName();

    /**
     * None of the static helpers or postEvent in this enum reads it.
     */
    public abstract String getTitle();

    /**
     * The four drawable getters are compile-time R constants, so unlike the string getters they
     * need no application instance.
     */
    public abstract int getBackgroundDrawableId();

    public abstract int getImageDrawableId();

    public abstract int getSelectedDrawableId();

    public abstract int getUnSelectedDrawableId();

    /**
     * Builds a new property map on each call with a single entry, "Category Type" mapped to the
     * current getName() value, and passes it with the CATEGORY key to MixPanelHandler.postEvent.
     * The reported value is therefore the resource text at that moment, not the constant's Java
     * name such as Pets.
     */
    public void postEvent() {

        // A new map per call, so no properties carry over between events.
        final Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("Category Type", getName());


        MixPanelHandler.postEvent(MixPanelHandler.CATEGORY, properties);
    }

    /**
     * Never returns null: a name matching none of the twelve tested constants yields Other. A null
     * category, or one whose getName() returns null, throws NullPointerException. For example, a
     * name equal to Pets' name ignoring case fails ten tests and matches on the eleventh, and a
     * name equal to Other's name falls through all twelve tests to the default. Amenity.fromName
     * differs here: it returns null when nothing matches.
     */
    public static Category fromMainScreenCategory(MainScreenCategory category) {
        // category.getName() is called again for every test, up to twelve times per conversion.
        // The test order decides the result if two resource names ever differ only in case.
        Category retCategory = category.getName().equalsIgnoreCase(Electronics.getName()) ? Electronics :
                category.getName().equalsIgnoreCase(FashionAndAccessories.getName()) ? FashionAndAccessories :
                        category.getName().equalsIgnoreCase(Jewellry.getName()) ? Jewellry :
                                category.getName().equalsIgnoreCase(FurnitureAndDecoration.getName()) ? FurnitureAndDecoration :
                                        category.getName().equalsIgnoreCase(AutomobileAndTransportation.getName()) ? AutomobileAndTransportation :
                                                category.getName().equalsIgnoreCase(Collectibles.getName()) ? Collectibles :
                                                        category.getName().equalsIgnoreCase(SportAndCamping.getName()) ? SportAndCamping :
                                                                category.getName().equalsIgnoreCase(Entertainment.getName()) ? Entertainment :
                                                                        category.getName().equalsIgnoreCase(Babies.getName()) ? Babies :
                                                                                category.getName().equalsIgnoreCase(Appliances.getName()) ? Appliances :
                                                                                        category.getName().equalsIgnoreCase(Pets.getName()) ? Pets :
                                                                                                category.getName().equalsIgnoreCase(MusicalInstruments.getName()) ? MusicalInstruments : Other;

        return retCategory;
    }

    /**
     * Returns a new list of each category's name in input order, keeping duplicates. These are the
     * same resource strings fromMainScreenCategory compares against. An empty list gives an empty
     * list; a null list or a null element throws NullPointerException.
     */
    public static List<String> getNames(List<Category> categories) {
        List<String> names = new ArrayList<String>();

        for (Category category : categories) {
            names.add(category.getName());
        }

        return names;
    }
}
