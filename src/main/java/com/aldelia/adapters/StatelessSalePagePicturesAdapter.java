/*
 * Pages through sale images by creating a SalePageImageFragment for each position. Each fragment
 * gets the media ID at that index and, when a list of item IDs was given, the item ID at the same
 * index. The page count is the size of the media ID list.
 */
package com.aldelia.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aldelia.fragments.SalePageImageFragment;

import java.util.List;

public class StatelessSalePagePicturesAdapter extends FragmentPagerAdapter {

    private final List<String> mediaId;
    private final List<String> items;

    public StatelessSalePagePicturesAdapter(List<String> mediaId, FragmentManager fm) {
        super(fm);

        this.mediaId = mediaId;
        // Without item IDs, items stays null, and getItem checks this to pass null as the
        // fragment's item ID.
        this.items = null;
    }
    public StatelessSalePagePicturesAdapter(List<String> mediaId, List<String> itemIds, FragmentManager fm) {
        super(fm);
        this.items = itemIds;
        this.mediaId = mediaId;
    }

    /**
     * @param position
     *            position of fragment to return
     * @return new SalePageImageFragment for {@code position}
     */
    @Override
    public SalePageImageFragment getItem(int position) {
        // Both lists are indexed by the same position, so itemIds must be at least as long as
        // mediaId or List.get throws IndexOutOfBoundsException.
        return (items != null)
                ? SalePageImageFragment.create(mediaId.get(position), items.get(position))
                : SalePageImageFragment.create(mediaId.get(position),null);

    }

    @Override
    public int getCount() {
        return mediaId.size();
    }
}
