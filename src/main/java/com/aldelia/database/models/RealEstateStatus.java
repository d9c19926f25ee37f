/*
 * Lists the publication states of a real-estate listing, each with a getName() string equal to its
 * constant name, and converts between those strings and the constants.
 */
package com.aldelia.database.models;

public enum RealEstateStatus
{
    OnSaleRealEstate
    {
        @Override
        public String getName() {
            return "OnSaleRealEstate";
        }
    },
    Sold
    {
        @Override
        public String getName() {
            return "Sold";
        }
    },
    Private
    {
        @Override
        public String getName() {
            return "Private";
        }
    },
    Deleted
    {
        @Override
        public String getName() {
            return "Deleted";
        }
    },
    PrePublished
    {
        @Override
        public String getName() {
            return "PrePublished";
        }
    };

    public abstract String getName();

    /**
     * Compares by name ignoring case, which for these constants gives the same result as ==. The
     * argument must not be null.
     */
    public boolean isEqual(RealEstateStatus status)
    {
        return this.getName().equalsIgnoreCase(status.getName());
    }

    /**
     * Matches case-insensitively, so "sold" and "SOLD" both give Sold. Any other text returns
     * null, and a null argument throws NullPointerException because equalsIgnoreCase is called on
     * it.
     */
    public static RealEstateStatus fromName(String status)
    {
        RealEstateStatus estateStatus = null;

        if (status.equalsIgnoreCase(OnSaleRealEstate.getName()))
        {
            estateStatus = OnSaleRealEstate;
        }
        else if (status.equalsIgnoreCase(Sold.getName()))
        {
            estateStatus = Sold;
        }
        else if (status.equalsIgnoreCase(Private.getName()))
        {
            estateStatus = Private;
        }
        else if (status.equalsIgnoreCase(Deleted.getName()))
        {
            estateStatus = Deleted;
        }
        else if (status.equalsIgnoreCase(PrePublished.getName()))
        {
            estateStatus = PrePublished;
        }

        return estateStatus;
    }
}
