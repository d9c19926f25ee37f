/*
 * Keeps an existing item's photo list in ImageStorageHelper while the user edits it, and writes
 * that list back to the item on done. handleItem loads the item once, seeds the helper's list from
 * it and keeps a copy in savedMedia. showMedia, setCurrentImage and deleteCurrentImage then work
 * on the helper's list and its current index. wasDataChanged compares the two lists, and done
 * either just goes back or uploads the photos savedMedia lacks and saves the list on the item. Bus
 * events from the action bar and the unsaved-data dialog reach this presenter only between the
 * register in onLoad and the unregister in onSave.
 */
package com.aldelia.presenters;

import android.os.Bundle;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.aldelia.R;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.apps.camera.ImageStorageHelper;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Item;
import com.aldelia.dialogs.UnsavedDataDialog;
import com.aldelia.fragments.CameraEditPreviewFragment;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.UpdateCallback;
import com.aldelia.util.image.HappyImage;
import com.parse.ParseException;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Edits the photos of an existing item. The list lives in ImageStorageHelper (shared with the
 * camera edit screen); done uploads the new photos and saves the list on the item itself, because
 * the edit screens reload the item from the server when they come back.
 */
@Singleton
public class CameraEditPreviewPresenter extends FragmentPresenter<CameraEditPreviewFragment> {

    private final ImageStorageHelper imageStorageHelper;
    private final NewSaleActionBar actionBar;
    private final HappyBus bus;

    /**
     * Null until the load finishes. While it is null, wasDataChanged reports no change, so done
     * just goes back.
     */
    private Item item;
    /**
     * The item's photos as they are on the server; the edited list is compared with it.
     */
    private List<String> savedMedia;

    @Inject
    public CameraEditPreviewPresenter(ImageStorageHelper imageStorageHelper, NewSaleActionBar actionBar, HappyBus bus) {
        this.imageStorageHelper = imageStorageHelper;
        this.actionBar = actionBar;
        this.bus = bus;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        actionBar.initialize(getFragment().getActivity(), getFragment().getToolbar());
        actionBar.setTitleText(getFragment().getString(R.string.edit));
        actionBar.setDoneButtonImageId(R.drawable.check_white);
        bus.register(this);
        handleItem();
    }

    @Override
    public void onSave(Bundle outState) {
        bus.unregister(this);
        actionBar.unInitialize();
    }

    /**
     * Loads the item and its photos once per item; later calls (back from the camera) only show
     * the current list. A network failure shows the retry layout, any other the error layout.
     */
    public void handleItem() {
        final String itemId = getFragment().getItemId();
        if (item != null && item.getObjectId().equals(itemId)) {
            showMedia();
            return;
        }
        // Cleared first so that during the reload wasDataChanged returns false, and an item with
        // another id is never compared or saved.
        item = null;
        getFragment().setMainLayout(CameraEditPreviewFragment.MainLayout.LoadingBar);
        // The item is fetched, its photos (an empty list if it has none) replace the helper's
        // list, and the item itself is passed on. A failure in either step skips the rest and
        // reaches the continueWith below.
        Item.getItem(itemId).onSuccessTask(new Continuation<Item, Task<Item>>() {
            @Override
            public Task<Item> then(final Task<Item> task) throws Exception {
                List<String> media = task.getResult().getMedia();
                return imageStorageHelper.updateHelperList(media != null ? media : new ArrayList<String>())
                        .onSuccess(new Continuation<Void, Item>() {
                            @Override
                            public Item then(Task<Void> ignored) throws Exception {
                                return task.getResult();
                            }
                        });
            }
        }).continueWith(new Continuation<Item, Void>() {
            @Override
            public Void then(Task<Item> task) throws Exception {
                // The fragment can be gone when the load ends. Nothing is shown then, and item
                // stays null, so the next handleItem loads again.
                if (getFragment() == null) {
                    return null;
                }
                if (task.isFaulted()) {
                    Timber.i(task.getError(), "Failed to load the item's photos");
                    getFragment().setMainLayout(MiscUtil.isNetworkError(task.getError())
                            ? CameraEditPreviewFragment.MainLayout.NoNetwork
                            : CameraEditPreviewFragment.MainLayout.Error);
                } else {
                    item = task.getResult();
                    List<String> media = item.getMedia();
                    // Kept as its own copy, so the baseline does not change with any list that is
                    // edited later.
                    savedMedia = media != null ? new ArrayList<>(media) : new ArrayList<String>();
                    showMedia();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void showMedia() {
        List<String> media = imageStorageHelper.getMedia();
        getFragment().updateMediaList(media);
        if (!media.isEmpty()) {
            // The index can outlast a shorter list. For example, index 3 may be left from an
            // earlier visit when only 2 photos remain. It is reset to 0 so the first photo shows
            // instead of get failing.
            if (imageStorageHelper.getCurrentImage() >= media.size()) {
                imageStorageHelper.setCurrentImage(0);
            }
            getFragment().showImage(media.get(imageStorageHelper.getCurrentImage()));
        }
        // Main is shown even for an empty list, and the photo view is then left as it was.
        getFragment().setMainLayout(CameraEditPreviewFragment.MainLayout.Main);
    }

    public void setCurrentImage(String imageId) {
        // indexOf gives -1 for an id not in the list, and Math.max turns that into 0, the first
        // photo.
        imageStorageHelper.setCurrentImage(Math.max(0, imageStorageHelper.getMedia().indexOf(imageId)));
    }

    /**
     * Removes the shown photo from the list; removing the last one opens the camera.
     */
    public void deleteCurrentImage() {
        List<String> media = imageStorageHelper.getMedia();
        if (media.isEmpty()) {
            return;
        }
        // An index beyond the list falls back to 0, the same guard showMedia uses.
        int current = imageStorageHelper.getCurrentImage() < media.size() ? imageStorageHelper.getCurrentImage() : 0;
        imageStorageHelper.removeImage(media.get(current));
        // The position goes back to the first photo after every removal, so it cannot point past
        // the shortened list.
        imageStorageHelper.setCurrentImage(0);
        MixPanelHandler.postEvent(MixPanelHandler.CAMERA_IMAGE_DELETED);
        // An empty list sends the user to the camera rather than showing a preview with no photo.
        if (media.isEmpty()) {
            switchToCameraMode();
        } else {
            showMedia();
        }
    }

    public void switchToCameraMode() {
        bus.post(new HappyFragmentManager.StartCameraEditEvent(getFragment().getType()));
    }

    public void showBothActionBarButtons(boolean show) {
        if (show) {
            actionBar.showBothButtons();
        } else {
            actionBar.hideBothButtons();
        }
    }

    public boolean wasDataChanged() {
        // List.equals also compares order, so ["a","b"] against a saved ["b","a"] counts as a
        // change, as does any added or removed id.
        return item != null && !imageStorageHelper.getMedia().equals(savedMedia);
    }

    /**
     * Uploads the photos the item does not have yet, then saves the list on the item and goes
     * back. On failure the list stays as edited so done can be tapped again.
     */
    @Subscribe
    public void onDoneClicked(NewSaleActionBar.ActionBarDoneClickEvent event) {
        // This is also false before the item has loaded, so done then just leaves.
        if (!wasDataChanged()) {
            getFragment().getActivity().onBackPressed();
            return;
        }
        getFragment().setMainLayout(CameraEditPreviewFragment.MainLayout.LoadingBar);
        // A snapshot that gets uploaded, saved on the item and, on success, becomes the new
        // baseline, whatever the helper's list does meanwhile.
        final List<String> media = new ArrayList<>(imageStorageHelper.getMedia());
        List<Task<Void>> uploads = new ArrayList<>();
        for (String id : media) {
            // Only ids the saved list lacks are uploaded, and photos the item already had are not
            // sent again. savedMedia is set whenever item is, so it is not null here.
            if (!savedMedia.contains(id)) {
                uploads.add(HappyImage.create(id).upload());
            }
        }
        // whenAll of an empty list finishes at once, so an edit made only of removals or
        // reordering goes straight to the save. If any upload fails, the save is skipped and the
        // fault goes on to continueWith.
        Task.whenAll(uploads).onSuccessTask(new Continuation<Void, Task<Item>>() {
            @Override
            public Task<Item> then(Task<Void> task) throws Exception {
                // Item.update reports through a callback, so a completion source turns it into a
                // Task the chain can wait on, carrying the ParseException on failure.
                final Task<Item>.TaskCompletionSource tcs = Task.create();
                item.setMedia(media);
                Item.update(item, new UpdateCallback<Item>() {
                    @Override
                    public void done(Item updated, ParseException e) {
                        if (e == null) {
                            tcs.setResult(updated);
                        } else {
                            tcs.setError(e);
                        }
                    }
                });
                return tcs.getTask();
            }
        }).continueWith(new Continuation<Item, Void>() {
            @Override
            public Void then(Task<Item> task) throws Exception {
                if (task.isFaulted()) {
                    Timber.w(task.getError(), "Failed to save the item's photos");
                } else {
                    // Updated even when the fragment is gone, so the baseline matches what was
                    // saved on the item.
                    savedMedia = media;
                }
                if (getFragment() != null) {
                    if (task.isFaulted()) {
                        // Back to the main layout with a toast, and nothing from the edit is
                        // undone.
                        getFragment().setMainLayout(CameraEditPreviewFragment.MainLayout.Main);
                        getFragment().showToast(R.string.network_problem_try_again_later, Toast.LENGTH_LONG);
                    } else {
                        getFragment().getActivity().onBackPressed();
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Leaving without saving puts the item's own photos back in the list.
     */
    @Subscribe
    public void onExitWithoutSavingEvent(UnsavedDataDialog.UnsavedDataDialogConfirmEvent event) {
        imageStorageHelper.setMediaList(savedMedia);
        imageStorageHelper.setCurrentImage(0);
        getFragment().getActivity().onBackPressed();
    }
}
