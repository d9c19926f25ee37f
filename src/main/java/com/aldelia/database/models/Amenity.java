/*
 * Defines the fixed set of amenities. Each one supplies a name and a title, read from string
 * resources through HappyApp.instance() on every call, plus drawable ids for its selected and
 * unselected icons. Static helpers turn a stored name back into a constant by case-insensitive
 * comparison, and map a list of amenities, or all of them, to their titles. Names and titles are
 * fetched when the call runs, so results follow whatever the resources hold at that moment, and
 * the application instance must be reachable by then.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.core.HappyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * values(), getAmenities and getAllTitles follow this declaration order, while fromName tests in
 * its own order.
 */
public enum Amenity {
    /**
     * Every constant follows the same pattern: getName reads an amenity_*_name resource and
     * getTitle reads a separate ameneties_* resource, so the string used for matching and the
     * string used as a title are independent resources.
     */
    AC {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_ac_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_ac);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.ac_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.ac_grey;
        }

    },

    Elevator {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_elevator_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_elevator);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.elevator_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.elevator_grey;
        }

    },
    AccessForHandicaps {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_access_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_access_for_handicaps);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.wheelchair_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.wheelchair_grey;
        }
    },
    /**
     * Declared fourth, but fromName compares against it last, after all eleven other names.
     */
    Parking {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_parking_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_parking);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.parking_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.parking_grey;
        }
    },
    Renovated {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_renovated_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_renovated);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.renovated_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.renovated_grey;
        }

    },
    StorageSpace {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_storage_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_storage_space);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.storage_room_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.storage_room_grey;
        }

    },
    SafeRoom {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_safe_room_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_safe_room);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.safe_room_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.safe_room_grey;
        }

    },
    BarredWindows {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_barred_windows_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_barred_windows);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.barred_windows_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.barred_windows_grey;
        }
    },
    Balcony {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_balcony_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_balcony);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.balcony_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.balcony_grey;
        }
    },
    Furnished {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_furnished_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_furnished);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.furnished_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.furnished_grey;
        }
    },
    NoPets {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_no_pets_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_no_pets);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.no_pets_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.no_pets_grey;
        }
    },
    SplitLayout {
        @Override
        public String getName() {
            return HappyApp.instance().getString(R.string.amenity_split_layout_name);
        }

        @Override
        public String getTitle() {
            return HappyApp.instance().getString(R.string.ameneties_split_layout);
        }

        @Override
        public int getSelectedDrawableId() {
            return R.drawable.split_room_green;
        }

        @Override
        public int getUnSelectedDrawableId() {
            return R.drawable.split_room_grey;
        }
    };

    /**
     * This is the key fromName matches against. Because it comes from a resource, changing that
     * resource value changes which stored strings fromName accepts.
     */
    public abstract  String getName();

    /**
     * Collected by getTitles and getAllTitles; fromName never reads it.
     */
    public abstract String getTitle();

    /**
     * A compile-time R constant, so unlike the string getters this needs no application instance.
     */
    public abstract int getSelectedDrawableId();

    /**
     * Paired with getSelectedDrawableId: each constant returns a fixed green and grey resource
     * pair.
     */
    public abstract int getUnSelectedDrawableId();

    /**
     * Compares name case-insensitively with each constant's getName in a fixed order and returns
     * the first match, or null when none matches, so callers have to handle null. A null name
     * throws NullPointerException at the first comparison. For example, a string equal to
     * Balcony's name ignoring case fails seven tests and matches on the eighth, while an unknown
     * string costs twelve resource lookups and yields null.
     */
    public static Amenity fromName(String name) {
        // If two resource names ever equal the same string ignoring case, the earlier test wins,
        // so reordering these branches can change the result.
        return name.equalsIgnoreCase(AC.getName()) ? AC :
                name.equalsIgnoreCase(Elevator.getName()) ? Elevator :
                        name.equalsIgnoreCase(AccessForHandicaps.getName()) ? AccessForHandicaps :
                                name.equalsIgnoreCase(Renovated.getName()) ? Renovated :
                                        name.equalsIgnoreCase(StorageSpace.getName()) ? StorageSpace :
                                                name.equalsIgnoreCase(SafeRoom.getName()) ? SafeRoom :
                                                        name.equalsIgnoreCase(BarredWindows.getName()) ? BarredWindows :
                                                                name.equalsIgnoreCase(Balcony.getName()) ? Balcony :
                                                                        name.equalsIgnoreCase(Furnished.getName()) ? Furnished :
                                                                                name.equalsIgnoreCase(NoPets.getName()) ? NoPets :
                                                                                        name.equalsIgnoreCase(SplitLayout.getName()) ? SplitLayout:
                                                                                                name.equalsIgnoreCase(Parking.getName()) ? Parking : null;
    }

    /**
     * Returns a new list with each given amenity's title, in input order, keeping duplicates. An
     * empty list gives an empty list; a null list or a null element throws NullPointerException.
     */
    public static List<String> getTitles(List<Amenity> amenities) {
        List<String> names = new ArrayList<>();

        for (Amenity amenity : amenities) {
            names.add(amenity.getTitle());
        }

        return names;
    }
    /**
     * Builds a new mutable list of every constant in declaration order on each call, so callers
     * can change it without affecting later calls.
     */
    public static List<Amenity> getAmenities() {
        List<Amenity> amenities = new ArrayList<>();
        for (Amenity amenity : Amenity.values()) {
            amenities.add(amenity);
        }
        return amenities;
    }

    /**
     * Gives the same result as getTitles(getAmenities()): the titles of all twelve constants in
     * declaration order, each one looked up anew.
     */
    public static List<String> getAllTitles() {
        List<String> names = new ArrayList<>();
        for (Amenity amenity : Amenity.values()) {
            names.add(amenity.getTitle());
        }

        return names;
    }

}
