/*
 * Describes the condition of a second-hand item: getName() gives the key matched by fromName, and
 * getTitle() gives a localized label read from the app's string resources.
 */
package com.aldelia.database.models;

import com.aldelia.R;
import com.aldelia.core.HappyApp;

public enum  SecondHandCondition
{
    BrandNew
        {
            @Override
            public String getName() {
                return "BrandNew";
            }

            // Reads through the application singleton, so HappyApp.instance() must already be set
            // whenever a title is requested.
            @Override
            public String getTitle() {
                return HappyApp.instance().getString(R.string.condition_brand_new);
            }
        },
    SlightlyUsed
        {
            @Override
            public String getName() {
                return "SlightlyUsed";
            }

            @Override
            public String getTitle() {
                return HappyApp.instance().getString(R.string.condition_slightly_used);
            }
        },
    Used
        {
            @Override
            public String getName() {
                return "Used";
            }

            @Override
            public String getTitle() {
                return HappyApp.instance().getString(R.string.condition_used);
            }
        },
    NotWorking
        {
            @Override
            public String getName() {
                return "NotWorking";
            }

            @Override
            public String getTitle() {
                return HappyApp.instance().getString(R.string.condition_not_working);
            }
        };

    /**
     * Each constant supplies both values: getName() for matching in fromName and getTitle() for
     * display.
     */
    public abstract String getName();
    public abstract String getTitle();

    /**
     * Case-insensitive lookup that, unlike the status enums' fromName, never returns null: unknown
     * text such as "Mint" falls back to Used. A null argument still throws, since equalsIgnoreCase
     * is called on it.
     */
    public static SecondHandCondition fromName(String condition)
    {
        SecondHandCondition secondHandCondition = null;

        if (condition.equalsIgnoreCase(BrandNew.getName()))
        {
            secondHandCondition = BrandNew;
        }
        else if (condition.equalsIgnoreCase(SlightlyUsed.getName()))
        {
            secondHandCondition = SlightlyUsed;
        }
        else if (condition.equalsIgnoreCase(Used.getName()))
        {
            secondHandCondition = Used;
        }
        else if (condition.equalsIgnoreCase(NotWorking.getName()))
        {
            secondHandCondition = NotWorking;
        }
        else
        {
            secondHandCondition = Used;
        }

        return secondHandCondition;
    }
}
