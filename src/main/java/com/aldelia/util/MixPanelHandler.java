/*
 * Names a fixed set of analytics events and posts them, with or without a property map, to the
 * Mixpanel client for this app's token. Event objects are made only here, so every tracked name
 * comes from the constants below. postEvent looks up the client on each call and hands it the
 * event's display name.
 */
package com.aldelia.util;

import com.aldelia.core.HappyApp;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Map;

/**
 * Sends analytics events to Mixpanel, through the application context, so no event may be posted
 * before HappyApp.onCreate.
 */
public class MixPanelHandler {

    /**
     * Passed with the application context to getInstance on every post, so every event from this
     * class goes to the project this token selects.
     */
    private static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";

    /** An event name as Mixpanel shows it. */
    public static class Event {
        /**
         * The exact string sent to Mixpanel; the Java field name plays no part in tracking.
         */
        private final String name;

        /**
         * Private, so the constants below are the only events, and adding an event means adding a
         * constant here.
         */
        private Event(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Each field name is its display string upper-cased with underscores for spaces; for example,
     * "Advanced Search Apply" becomes ADVANCED_SEARCH_APPLY. The fields are sorted by name. Only
     * the string is tracked, so renaming a field changes nothing in the reports, while editing a
     * string starts a new event there.
     */
    public static final Event ADVANCED_SEARCH_APPLY = new Event("Advanced Search Apply");
    public static final Event ADVANCED_SEARCH_OPENED = new Event("Advanced Search Opened");
    public static final Event APPLICATION_LOADED = new Event("Application Loaded");
    public static final Event CAMERA_IMAGE_DELETED = new Event("Camera Image Deleted");
    public static final Event CAMERA_NEXT = new Event("Camera Next");
    public static final Event CATEGORY = new Event("Category");
    public static final Event DASHBOARD_STARTED = new Event("Dashboard Started");
    public static final Event EDIT_SALE_CHANGED_TO_SOLD = new Event("Edit Sale Changed To Sold");
    public static final Event FEED_OPTIONS_AVOID_USER = new Event("Feed Options Avoid User");
    public static final Event FEED_OPTIONS_SEND_MESSAGE = new Event("Feed Options Send Message");
    public static final Event FIRST_TIME_SCREEN_FIRST_VISIT = new Event("First Time Screen First Visit");
    public static final Event HOME_CLICK_SEARCH_BUTTON = new Event("Home Click Search Button");
    public static final Event HOME_FOUND_SEARCH_RESULTS = new Event("Home Found Search Results");
    public static final Event HOME_LOADED_MORE_FEED = new Event("Home Loaded More Feed");
    public static final Event HOME_LOADED_MORE_SEARCH_FEED = new Event("Home Loaded More Search Feed");
    public static final Event HOME_MESSAGES_OPENED = new Event("Home Messages Opened");
    public static final Event HOME_NO_SEARCH_RESULTS = new Event("Home No Search Results");
    public static final Event HOME_PULLED_TO_REFRESH = new Event("Home Pulled To Refresh");
    public static final Event HOME_START_SEARCH = new Event("Home Start Search");
    public static final Event INVITE_FRIENDS_INVITED = new Event("Invite Friends Invited");
    public static final Event INVITE_FRIENDS_OPEN = new Event("Invite Friends Open");
    public static final Event INVITE_FRIENDS_SKIPPED = new Event("Invite Friends Skipped");
    public static final Event LOCATION_DIALOG = new Event("Location Dialog");
    public static final Event LOCATION_DIALOG_EXITED = new Event("Location Dialog Exited");
    public static final Event LOCATION_DIALOG_LOCATION_SELECTED = new Event("Location Dialog Location Selected");
    public static final Event LOCATION_DIALOG_NOT_NEEDED = new Event("Location Dialog Not Needed");
    public static final Event MARKETS_MARKETS_SEARCH = new Event("Markets Markets Search");
    public static final Event MARKETS_OPEN_FROM_DRAWER = new Event("Markets Open From Drawer");
    public static final Event MESSAGING_LOADED = new Event("Messaging Loaded");
    public static final Event MESSAGING_OFFERS_LOADED = new Event("Messaging Offers Loaded");
    public static final Event MESSAGING_OFFER_CLICKED = new Event("Messaging Offer Clicked");
    public static final Event MESSAGING_OPEN = new Event("Messaging Open");
    public static final Event MESSAGING_SENT = new Event("Messaging Sent");
    public static final Event NEW_SALE_START = new Event("New Sale Start");
    public static final Event PROMOTE_SALE_CANCELED = new Event("Promote Sale Canceled");
    public static final Event PROMOTE_SALE_CHANGED = new Event("Promote Sale Changed");
    public static final Event PROMOTE_SALE_CONFIRMED = new Event("Promote Sale Confirmed");
    public static final Event PROMOTE_SALE_OPENED = new Event("Promote Sale Opened");
    public static final Event PROMOTE_SALE_SUBMITTED = new Event("Promote Sale Submitted");
    public static final Event REAL_ESTATE_CATEGORY = new Event("Real Estate Category");
    public static final Event REVIEW_PHOTOS_BACK_PRESSED = new Event("Review Photos Back Pressed");
    public static final Event REVIEW_PHOTOS_DELETE_PHOTO = new Event("Review Photos Delete Photo");
    public static final Event REVIEW_PHOTOS_TAKE_ONE_MORE = new Event("Review Photos Take One More");
    public static final Event SALE_PAGE_COMMENT = new Event("Sale Page Comment");
    public static final Event SALE_PAGE_OPENED = new Event("Sale Page Opened");
    public static final Event SALE_PAGE_REMOVE_COMMENT = new Event("Sale Page Remove Comment");
    public static final Event SALE_PAGE_RESHARE = new Event("Sale Page Reshare");
    public static final Event SALE_PAGE_ZOOM = new Event("Sale Page Zoom");
    public static final Event SHARE_CONTACT_INFO_REQUESTED = new Event("Share Contact Info Requested");
    public static final Event SHARE_ITEM_PUBLISHED = new Event("Share Item Published");

    /**
     * Same as postEvent(event, null), so the event goes out through track with no properties.
     */
    public static void postEvent(Event event) {
        postEvent(event, null);
    }

    /**
     * properties may be null.
     */
    public static void postEvent(Event event, Map<String, Object> properties) {
        // The library keeps one client per context and token. It gives none when the app lacks
        // the INTERNET permission; the event is then dropped.
        MixpanelAPI api = MixpanelAPI.getInstance(HappyApp.instance(), MIXPANEL_TOKEN);
        // With no client, this returns quietly, and callers get no sign that nothing was sent.
        if (api == null) {
            return;
        }
        // A null map picks track(name). Any map, even an empty one, goes through trackMap, which
        // sends its entries as the event's properties. event must be non-null, since both branches
        // read its name.
        if (properties == null) {
            api.track(event.getName());
        } else {
            api.trackMap(event.getName(), properties);
        }
    }
}
