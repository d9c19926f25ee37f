/*
 * Static helpers for the photos of the item currently being listed. Each call picks a builder from
 * the SellingType: ItemSecondHandBuilder for SecondHand, ItemRealEstateBuilder for the three
 * real-estate types. Any other type changes no builder and yields 0 or null. Image files are saved
 * and deleted through HappyImage, while the builders hold the ordered ids. The upper limit on
 * photos is worked out once from the device memory class and cached in a static field.
 */
package com.aldelia.apps.camera;

import android.app.ActivityManager;
import android.graphics.Bitmap;

import com.aldelia.core.HappyActivity.SellingType;
import com.aldelia.core.HappyApp;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.util.image.HappyImage;

import java.util.List;

public class ImageManager {

    /**
     * Limit used on the lowest-memory devices.
     */
    private static final int MIN_NUMBER_OF_IMAGES = 2;
    /**
     * 0 means not yet computed; both getMaxNumberOfImages and moreRoomAvailable compute it on
     * first use.
     */
    private static int maxNumberOfImages = 0;
    
    /**
     * Saves the bitmap under a new id and appends that id to the current builder, which must be
     * non-null for the two handled type groups.
     */
    public static void addNewImage(Bitmap bmp, SellingType sellingType) {
        HappyImage happyImage = HappyImage.create();
        happyImage.save(bmp);

        if (sellingType == SellingType.SecondHand) {
            ItemSecondHandBuilder
                    .getCurrentBuilder()
                    .addMedia(happyImage.getId());
        } else if (sellingType == SellingType.ForRentRealEstate ||
                sellingType == SellingType.ForSaleEstate ||
                sellingType == SellingType.RoommatesRealEstate) {
            ItemRealEstateBuilder
                    .getCurrentBuilder()
                    .addMedia(happyImage.getId());
        }
    }

    private static void calculateMaxNumberOfImages() {
        ActivityManager am = (ActivityManager) HappyApp.instance().getSystemService(
                HappyApp.instance().ACTIVITY_SERVICE);
        // Per-app heap limit in megabytes reported by the system.
        int memoryClass = am.getMemoryClass();

        // Memory dependent limitation for the number of pictures
        // for upload
        if (memoryClass <= 24) {
            maxNumberOfImages = MIN_NUMBER_OF_IMAGES;
        } else if (memoryClass <= 64) {
            maxNumberOfImages = 4;
        } else {
            maxNumberOfImages = 6;
        }
    }

    public static void removeImage(String imageId, SellingType sellingType) {
        // The stored file is deleted for every selling type, before the builder's id list is
        // updated.
        HappyImage.create(imageId).delete();
        if (sellingType == SellingType.SecondHand) {
            ItemSecondHandBuilder.getCurrentBuilder().removeMedia(imageId);
        } else if (sellingType == SellingType.ForRentRealEstate ||
                sellingType == SellingType.ForSaleEstate ||
                sellingType == SellingType.RoommatesRealEstate) {
            ItemRealEstateBuilder.getCurrentBuilder().removeMedia(imageId);
        }
    }

    /**
     * Returns 0 when there is no current builder or the type is in neither group, so it is usable
     * before a listing starts.
     */
    public static int getNumberOfImages(SellingType sellingType) {
        int numberOfImages = 0;
        if (sellingType == SellingType.SecondHand) {
            if (ItemSecondHandBuilder.getCurrentBuilder() != null) {
                numberOfImages = ItemSecondHandBuilder.getCurrentBuilder().getMediaCount();
            }
        } else if (sellingType == SellingType.ForRentRealEstate ||
                sellingType == SellingType.ForSaleEstate ||
                sellingType == SellingType.RoommatesRealEstate) {
            if (ItemRealEstateBuilder.getCurrentBuilder() != null) {
                numberOfImages = ItemRealEstateBuilder.getCurrentBuilder().getMediaCount();
            }
        }
        return numberOfImages;
    }

    /**
     * Also true when no builder exists, because the count is then 0.
     */
    public static boolean isEmpty(SellingType sellingType) {
        if (getNumberOfImages(sellingType) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Callers must ensure at least one image exists, for example with isEmpty, because get(0) on
     * an empty list throws IndexOutOfBoundsException; other types return null.
     */
    public static String getFirstImageId(SellingType sellingType) {
        String firstImage = null;
        if (sellingType == SellingType.SecondHand) {
            firstImage = ItemSecondHandBuilder
                    .getCurrentBuilder()
                    .getMediaList()
                    .get(0);
        } else if (sellingType == SellingType.ForRentRealEstate ||
                sellingType == SellingType.ForSaleEstate ||
                sellingType == SellingType.RoommatesRealEstate) {
            firstImage = 
            ItemRealEstateBuilder
                    .getCurrentBuilder()
                    .getMediaList()
                    .get(0);
        }
        return firstImage;
    }

    /**
     * Returns null for types outside both groups.
     */
    public static List<String> getMediaList(SellingType sellingType) { 
        List<String> mediaList = null;
        if (sellingType == SellingType.SecondHand) {
            mediaList = ItemSecondHandBuilder
                    .getCurrentBuilder()
                    .getMediaList();
        } else if (sellingType == SellingType.ForRentRealEstate ||
                sellingType == SellingType.ForSaleEstate ||
                sellingType == SellingType.RoommatesRealEstate) {
            mediaList =
            ItemRealEstateBuilder
                    .getCurrentBuilder()
                    .getMediaList();
        }
        
        return mediaList;
    }
    
    /**
     * The same limit for photo lists kept outside a builder (editing an item's photos).
     */
    public static int getMaxNumberOfImages() {
        if (maxNumberOfImages == 0) {
            calculateMaxNumberOfImages();
        }
        return maxNumberOfImages;
    }

    /**
     * For example, with a memory class of 64 the limit is 4, so 3 images gives true and 4 gives
     * false.
     */
    public static boolean moreRoomAvailable(SellingType sellingType) {
        if (maxNumberOfImages == 0) {
            calculateMaxNumberOfImages();
        }
        
        return (getNumberOfImages(sellingType) < maxNumberOfImages);
    }

}
