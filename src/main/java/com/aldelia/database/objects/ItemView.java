/*
 * Records that a user viewed an item by saving the user/item pair with saveEventually, which
 * queues the write until the server is reachable.
 */
package com.aldelia.database.objects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ItemView")
public class ItemView extends ParseObject {
    private static final String ITEM_KEY = "item";
    private static final String USER_KEY = "user";

    public void saveItemViewInBackgruond(User user, Item item) {
        put(USER_KEY, user);
        put(ITEM_KEY, item);
        super.saveEventually();
    }
}
