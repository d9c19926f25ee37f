/*
 * Lists the states of a second-hand listing and maps them to and from their name strings, which
 * equal the constant names.
 */
package com.aldelia.database.models;

public enum SecondHandStatus
{
    OnSale
    {
        @Override
        public String getName() {
            return "OnSale";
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
     * Case-insensitive equality based on names. The argument must not be null.
     */
    public boolean isEqual(SecondHandStatus status)
    {
        return this.getName().equalsIgnoreCase(status.getName());
    }

    /**
     * Case-insensitive match, so "onsale" gives OnSale. Unmatched text yields null, which callers
     * must handle, and a null argument throws NullPointerException.
     */
    public static SecondHandStatus fromName(String status)
    {
        SecondHandStatus secondHandStatus = null;

        if (status.equalsIgnoreCase(OnSale.getName()))
        {
            secondHandStatus = OnSale;
        }
        else if (status.equalsIgnoreCase(Sold.getName()))
        {
            secondHandStatus = Sold;
        }
        else if (status.equalsIgnoreCase(Private.getName()))
        {
            secondHandStatus = Private;
        }
        else if (status.equalsIgnoreCase(Deleted.getName()))
        {
            secondHandStatus = Deleted;
        }
        else if (status.equalsIgnoreCase(PrePublished.getName()))
        {
            secondHandStatus = PrePublished;
        }

        return secondHandStatus;
    }
}
