/*
 * Keeps an ordered list of image ids for photos edited outside a listing builder, with each image
 * saved locally through HappyImage. The list is static, so every instance sees the same contents,
 * and the constructor creates it only when it is absent. updateHelperList fills an empty list by
 * downloading each remote image with Picasso and saving it, returning a Bolts task that finishes
 * when all downloads do. destroy resets the list, the current position and the held targets.
 */
package com.aldelia.apps.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import bolts.Task;

import com.aldelia.util.RemoteImage;
import com.aldelia.util.image.HappyImage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageStorageHelper {

    private final Context context;
    /**
     * Static, so a new instance keeps the ids left by an earlier one.
     */
    private static List<String> mediaList;
    private int currentImage = 0;
    /**
     * Strong references that keep each Picasso target alive until its load reports back.
     */
    private final List<Target> targetList = new ArrayList<Target>();

    @Inject
    public ImageStorageHelper(Context ctx) {

        // Keeps the application context, so this singleton does not hold on to an activity.
        context = ctx.getApplicationContext();
        if (mediaList == null) {
            mediaList = new ArrayList<String>();
        }
    }

    public void addNewImage(Bitmap bmp) {
        HappyImage happyImage = HappyImage.create();
        happyImage.save(bmp);
        mediaList.add(happyImage.getId());
    }
    
    public void removeImage(String imageId) {
        // Removes only the first matching id; the stored file is left in place.
        mediaList.remove(imageId);
    }

    /**
     * Returns the shared list itself, so changes made by the caller change the helper's state.
     */
    public List<String> getMedia() {
        return mediaList;
    }

    public void setMediaList(List<String> mediaList) {
        // Copies the argument, so later changes to the caller's list are not seen here.
        ImageStorageHelper.mediaList = new ArrayList<String>(mediaList);
    }

    public Task<Void> updateHelperList(List<String> newMediaList) {
        Task<Void> task = null;
        // A non-empty list is kept as it is and a completed task is returned without downloading;
        // only an empty list is refilled.
        if (ImageStorageHelper.mediaList.size() != 0) {
            task = Task.forResult(null);
        } else {
            mediaList.clear();
            List<Task<Void>> taskList = new ArrayList<Task<Void>>();
            for (int i = 0; i < newMediaList.size(); i++) {
                Task<Void> lastPendingTask = getAndSaveRemoteImages(newMediaList.get(i));
                taskList.add(lastPendingTask);
                // Inserting at i into the cleared list appends the ids in the same order as
                // newMediaList.
                mediaList.add(i, newMediaList.get(i));
            }
            // The combined task fails if any target reported onBitmapFailed.
            task = Task.whenAll(taskList);
        }
        return task;
    }

    /**
     * Picasso takes weak references of the Targets
     */
    public void clearPicassoTargets() {
        targetList.clear();
    }

    public void destroy() {
        mediaList.clear();
        setCurrentImage(0);
        clearPicassoTargets();
    }

    private Task<Void> getAndSaveRemoteImages(final String imageId) {

        // Links Picasso's callback to a Bolts task that the caller can wait on.
        final Task<Void>.TaskCompletionSource tcs = Task.create();

        targetList.add(new Target() {

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                tcs.setError(new IOException("getRemoteBitmap failed for id" + ": " + imageId));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

                // Saved under the remote id, so the local file matches the id stored in the list.
                HappyImage.create(imageId).save(bitmap);

                tcs.setResult(null);
            }

        });

        // The last element is the target just added above.
        Picasso.with(context).load(RemoteImage.url(imageId))
                .into(targetList.get(targetList.size() - 1));

        return tcs.getTask();

    }

    public void setCurrentImage(int currentImage) {
        this.currentImage = currentImage;
    }

    public int getCurrentImage() {
        return currentImage;
    }

}
