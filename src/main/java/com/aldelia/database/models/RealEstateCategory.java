/*
 * Lists the real-estate sections, each with a localized name and title, an image drawable and an
 * isWorking flag; NewProjects is the only one that returns false. Names reuse the string resources
 * of PropertyType, so a getName result here maps through PropertyType.fromString to its
 * counterpart, for example Rooms to Roommates. postEvent reports a choice to MixPanelHandler keyed
 * by that localized name, and getNames maps a list of sections to their names.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.core.HappyApp;
import com.aldelia.util.MixPanelHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum RealEstateCategory {
    ForRent {
        @Override
        public String getName() {
            return  HappyApp.instance().getString(R.string.real_estate_for_rent_name);
        }

        @Override
        public String getTitle() {
            return  HappyApp.instance().getString(R.string.real_estate_for_rent_title);
        }

        @Override
        public int getImageDrawableId() {
            return R.drawable.estate_for_rent;
        }

        // isWorking is true for ForRent, ForSale and Rooms, and false only for NewProjects. No
        // member of this enum reads it.
        @Override
        public boolean isWorking() {
            return true;
        }

    },

    ForSale {
        @Override
        public String getName() {
            return  HappyApp.instance().getString(R.string.real_estate_for_sale_name);
        }

        @Override
        public String getTitle() {
            return  HappyApp.instance().getString(R.string.real_estate_for_sale_title);
        }
        @Override
        public int getImageDrawableId() {
            return R.drawable.estate_for_sell;
        }
        @Override
        public boolean isWorking() {
            return true;
        }

    },

    Rooms {
        @Override
        public String getName() {
            return  HappyApp.instance().getString(R.string.real_estate_roommates_name);
        }
        @Override
        public String getTitle() {
            return  HappyApp.instance().getString(R.string.real_estate_roommates_title);
        }
        @Override
        public int getImageDrawableId() {
            return R.drawable.estate_for_share;
        }
        @Override
        public boolean isWorking() {
            return true;
        }

    },
    NewProjects {
        @Override
        public String getName() {
            return  HappyApp.instance().getString(R.string.real_estate_new_projects_name);
        }

        @Override
        public String getTitle() {
            return  HappyApp.instance().getString(R.string.real_estate_new_projects_title);
        }
        @Override
        public int getImageDrawableId() {
            return R.drawable.estate_new;
        }

        @Override
        public boolean isWorking() {
            return false;
        }
    },
    /**
     * This lone semicolon ends the constant list after the trailing comma, which Java permits.
     */
    ;

    public abstract String getName();
    public abstract String getTitle();
    public abstract int     getImageDrawableId();
    public abstract boolean isWorking();
    /**
     * Sends one event per call under REAL_ESTATE_CATEGORY, with a single "Real Estate Category
     * Type" entry holding the localized name. For ForSale that value is the
     * real_estate_for_sale_name text.
     */
    public void postEvent(){
        final Map<String, Object> param = new HashMap<String, Object>();
        param.put("Real Estate Category Type", getName());
        MixPanelHandler.postEvent(MixPanelHandler.REAL_ESTATE_CATEGORY, param);
    }

    /**
     * Returns a new list in input order, with one name per element and duplicates kept. An empty
     * input gives an empty list.
     */
    public static List<String> getNames(final List<RealEstateCategory> itemCategories) {
        final List<String> names = new ArrayList<String>();
        for(RealEstateCategory category: itemCategories){
            names.add(category.getName());
        }
        return names;
    }
}
