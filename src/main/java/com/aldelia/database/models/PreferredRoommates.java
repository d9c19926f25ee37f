/*
 * Maps the three roommate preferences to the strings they are stored under and to localized
 * display names. fromString converts the stored form back to a constant and defaults to Everyone.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.core.HappyApp;

@SuppressWarnings("All")
public enum PreferredRoommates {
    Female {
        @Override
        public String getNameAtDatabase() {
            // The stored value differs from the constant name, so name() cannot stand in for it,
            // and fromString must repeat these same literals.
            return "FemaleOnly";
        }

        @Override
        public String getDisplayName() {
            return HappyApp.instance().getString(R.string.preferred_roommates_female);
        }
    },
    Male {
        @Override
        public String getNameAtDatabase() {
            return "ManOnly";
        }

        @Override
        public String getDisplayName() {
            return HappyApp.instance().getString(R.string.preferred_roommates_male);
        }
    },
    Everyone {
        @Override
        public String getNameAtDatabase() {
            return "Everyone";
        }

        @Override
        public String getDisplayName() {
            return HappyApp.instance().getString(R.string.preferred_roommates_everyone);
        }
    };

    /**
     * Matches the stored literals without regard to case. A null argument or any other text, such
     * as "Female" without the Only suffix, returns Everyone.
     */
    public static PreferredRoommates fromString(final String preferredRoommates) {
        if(preferredRoommates != null) {
            if(preferredRoommates.equalsIgnoreCase("FemaleOnly")) {
                return Female;
            } else if(preferredRoommates.equalsIgnoreCase("ManOnly")) {
                return Male;
            } else if(preferredRoommates.equalsIgnoreCase("Everyone")) {
                return Everyone;
            }
        }
        return Everyone;
    }

    public abstract String getNameAtDatabase();
    public abstract String getDisplayName();
}
