/*
 * Provides one SalePageImageFragment per media id for a ViewPager, with pages in the order of
 * mediaId. Each fragment is created with its media id and, when the three-argument constructor
 * supplied a list, the entry of items at the same index. Once setItemList has been called with a
 * non-empty list, the fragment also gets the Item at that index. getItemPosition maps an existing
 * fragment back to its image's index, so the pager can keep, move or drop it after the media list
 * changes.
 */
package com.aldelia.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.aldelia.database.objects.Item;
import com.aldelia.database.objects.ItemSecondHand;
import com.aldelia.fragments.SalePageImageFragment;

import java.util.ArrayList;
import java.util.List;

public class SalePagePicturesAdapter extends FragmentStatePagerAdapter {

    private final List<String> mediaId;
    private final List<String> items;
    private List<Item> itemList;

    public SalePagePicturesAdapter(List<String> mediaId, FragmentManager fm) {
        super(fm);
        this.mediaId = mediaId;
        // With no items list, getItem passes null as the second argument of create.
        items = null;
    }

    public SalePagePicturesAdapter(List<String> mediaId, List<String> items, FragmentManager fm) {
        super(fm);
        this.items = items;
        this.mediaId = mediaId;
    }

    /**
     * Replaces itemList with the Item of each ItemSecondHand, in order. getItem reads this list by
     * page index, so once non-empty it needs an entry for every page.
     */
    public void setItemList(List<ItemSecondHand> items) {
        itemList = new ArrayList<>();
        for (ItemSecondHand it : items) {
            itemList.add(it.getItem());
        }
        itemList = new ArrayList<>(itemList);
    }


    @Override
    public SalePageImageFragment getItem(int position) {

        SalePageImageFragment result;
        if(items != null) {
            // items and itemList are read at the same index as mediaId, so each must be at least
            // as long as mediaId when present.
            result = SalePageImageFragment.create(mediaId.get(position), items.get(position));
            if (itemList != null && !itemList.isEmpty()) {
                result.setItem(itemList.get(position));
            }
        }
        else {
            result = SalePageImageFragment.create(mediaId.get(position), null);
            if (itemList != null && !itemList.isEmpty()) {
                result.setItem(itemList.get(position));
            }

        }
        return result;
    }


    @Override
    public int getCount() {
        // The page count comes from mediaId alone.
        return mediaId.size();
    }

    /**
     * Returns the fragment's image index in the media list, or POSITION_NONE if it is no longer present.
     */
    @Override
    public int getItemPosition(Object object) {
        SalePageImageFragment fragment = (SalePageImageFragment) object;
        String title = fragment.getImageId();
        // Example: with mediaId [a, b, c], a fragment showing b gets 1. If b was removed and
        // notifyDataSetChanged was called, indexOf returns -1, and POSITION_NONE makes the pager
        // remove that page.
        int position = mediaId.indexOf(title);
        return position >= 0 ? position :
                POSITION_NONE;
    }
}
