/*
 * Lists the four kinds of real-estate listing, each with a localized name, a title and a title for
 * social-media sharing, all read from string resources on every call. fromString turns a name back
 * into a constant by comparing it with the same localized name resources that getName returns. It
 * therefore round-trips getName output but does not read a fixed stored key.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.core.HappyApp;

public enum  PropertyType {
    ForSale {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.real_estate_for_sale_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.real_estate_for_sale_title);
        }

        @Override
        public String getSocialMediaTitle() {
            return HappyApp.instance().getString(R.string.for_sale_social_media_title);
        }
    },

    Rent {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.real_estate_for_rent_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.real_estate_for_rent_title);
        }

        @Override
        public String getSocialMediaTitle() {
            return HappyApp.instance().getString(R.string.for_rent_social_media_title);
        }

    },

    Roommates {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.real_estate_roommates_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.real_estate_roommates_title);
        }

        @Override
        public String getSocialMediaTitle() {
            return HappyApp.instance().getString(R.string.roommates_social_media_title);
        }

    },

    NewProjects {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.real_estate_new_projects_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.real_estate_new_projects_title);
        }

        @Override
        public String getSocialMediaTitle() {
            return HappyApp.instance().getString(R.string.new_projects_social_media_title);
        }

    };

    /**
     * Every constant implements all three methods. The name resources are the same ones
     * RealEstateCategory uses (Rent with ForRent, Roommates with Rooms), so the two enums share
     * display names.
     */
    public abstract String getName();
    public abstract String getTitle();
    public abstract String getSocialMediaTitle();

    /**
     * Compares the input, ignoring case and in declaration order, against the resource text in
     * effect at call time. A name saved under another language, or any text that matches nothing,
     * falls back to Rent; for example, "Shop" yields Rent.
     */
    public static PropertyType fromString(final String propertyName) {
         return  propertyName.equalsIgnoreCase(HappyApp.instance().getString(R.string.real_estate_for_sale_name))? ForSale:
                 propertyName.equalsIgnoreCase(HappyApp.instance().getString(R.string.real_estate_for_rent_name))? Rent:
                 propertyName.equalsIgnoreCase(HappyApp.instance().getString(R.string.real_estate_roommates_name))? Roommates:
                 propertyName.equalsIgnoreCase(HappyApp.instance().getString(R.string.real_estate_new_projects_name))? NewProjects:
                 Rent;
    }
}
