/*
 * Maps each house rule to the fixed string it is stored under, a localized title, and a pair of
 * drawable ids for its selected and unselected states. fromName turns a stored string back into a
 * constant by comparing it with each constant's getNameFromDatabase value. getHouseRules builds a
 * fresh list in declaration order for screens that show every rule. Titles are looked up through
 * the application instance on every call rather than cached.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.core.HappyApp;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("All")
public enum HouseRules {
    VeganHouse {
        @Override
        public String getNameFromDatabase() {
            return "VeganHouse";
        }

        @Override
        public String getDisplayTitle() {
            return HappyApp.instance().getString(R.string.house_rules_vegan);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.vegan_2;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.vegan_1;
        }
    },
    NoSmoking {
        @Override
        public String getNameFromDatabase() {
            return "NoSmoking";
        }

        @Override
        public String getDisplayTitle() {
            return HappyApp.instance().getString(R.string.house_rules_no_smoking);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.no_smoking_2;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.no_smoking_1;
        }
    },
    NoPets {
        @Override
        public String getNameFromDatabase() {
            return "NoPets";
        }

        @Override
        public String getDisplayTitle() {
            return HappyApp.instance().getString(R.string.house_rules_no_pets);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.no_pets_2;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.no_pets_1;
        }
    },
    KosherKitchen {
        @Override
        public String getNameFromDatabase() {
            return "KosherKitchen";
        }
        @Override
        public String getDisplayTitle() {
            return HappyApp.instance().getString(R.string.house_rules_kosher_kitchen);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.kosher_2;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.kosher_1;
        }

    };

    /**
     * The four case-insensitive checks run in declaration order. A string that matches none of the
     * stored names, such as "Garden", falls back to VeganHouse, so an unknown value is never
     * reported as an error.
     */
    public static HouseRules fromName(final String name) {
        return  name.equalsIgnoreCase(VeganHouse.getNameFromDatabase())? VeganHouse:
                name.equalsIgnoreCase(NoSmoking.getNameFromDatabase())? NoSmoking:
                        name.equalsIgnoreCase(NoPets.getNameFromDatabase())? NoPets:
                                name.equalsIgnoreCase(KosherKitchen.getNameFromDatabase())? KosherKitchen:
                                  VeganHouse;
    }

    public static List<HouseRules> getHouseRules() {
        // A new ArrayList is built on each call, so a caller can add to it or remove from it
        // without affecting any other caller. The order is VeganHouse, NoSmoking, NoPets,
        // KosherKitchen.
        final List<HouseRules> rules = new ArrayList<HouseRules>();
        rules.add(VeganHouse);
        rules.add(NoSmoking);
        rules.add(NoPets);
        rules.add(KosherKitchen);
        return rules;
    }

    public abstract String getNameFromDatabase();
    public abstract String getDisplayTitle();

    /**
     * Every constant pairs these two ids: the _2 drawable for the selected state and the _1
     * drawable for the unselected one, for example no_pets_2 and no_pets_1.
     */
    public abstract int getUnSelectedDrawableId();
    public abstract int getSelectedDrawableId();
}
