/*
 * Fragment that shows one remote image in an ImageView built in code, sizes the image to the
 * screen, and turns clicks into bus events. onCreate fills imageId and itemId from the arguments
 * and injects the bus from the activity graph. onCreateView chooses the request size and crop from
 * itemId, screen orientation and whether the device is a tablet. Without an itemId, a click posts
 * SalePageImageClickedEvent. With an itemId, a click passes the item from setItem to the activity
 * and posts StartSalePageEvent.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.objects.Item;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import timber.log.Timber;

public class SalePageImageFragment extends Fragment {

    @Inject HappyBus bus;

    @Arg String imageId;
    @Arg String itemId;

    private Item item;

    @Override
    public void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        // Fills the @Arg fields from the argument bundle; this has to happen before onCreateView
        // reads imageId and itemId.
        FragmentArgs.inject(this);
        HappyActivity.get(this).inject(this);
    }

    public static SalePageImageFragment create(String imageId) {
        // Passing null still writes the itemId key, so the argument check accepts it and the
        // fragment runs in single-image mode.
        return SalePageImageFragmentBuilder.newSalePageImageFragment(imageId, null);
    }

    public static SalePageImageFragment create(String imageId, String itemId) {
        return SalePageImageFragmentBuilder.newSalePageImageFragment(imageId, itemId);
    }

    public String getImageId() {
        return imageId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView mediaImageView = new ImageView(getActivity());
        // The screen width in pixels, used as the side of the square image request.
        final int phoneSingleDimension = MiscUtil.screenSize().x;

        mediaImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        try {
            if (itemId != null) {
                int x = phoneSingleDimension;;
                // On a landscape tablet the side becomes the screen height minus the action bar
                // height, for example 1200 - 112 = 1088, and no resize is applied.
                if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE && MiscUtil.isTablet()) {
                    x = MiscUtil.screenSize().y - MiscUtil.getActionBarHeight();
                    Picasso.with(getActivity()).load(RemoteImage.url(imageId, x, x))
                            .placeholder(R.drawable.item_placeholder)
                            .into(mediaImageView);
                } else if (MiscUtil.isTablet()) {
                    // On a portrait tablet the target height is 70% of the screen width, for
                    // example 800 gives 560; the image is requested at x by x and then
                    // center-cropped to x by y.
                    int y = (int) (MiscUtil.screenSize().x * 0.7);
                    Picasso.with(getActivity()).load(RemoteImage.url(imageId, x, x))
                            .placeholder(R.drawable.item_placeholder)
                            .centerCrop()
                            .resize(x, y)
                            .into(mediaImageView);
                } else {
                    // On a phone the height is fixed at 210dp converted to pixels, and the width
                    // stays the screen width.
                    int y = MiscUtil.convertDpToPixel(210);
                    Picasso.with(getActivity()).load(RemoteImage.url(imageId, x, x))
                            .placeholder(R.drawable.item_placeholder)
                            .centerCrop()
                            .resize(x, y)
                            .into(mediaImageView);
                }
            } else {
                Picasso.with(getActivity()).load(RemoteImage.url(imageId, phoneSingleDimension, phoneSingleDimension))
                        .placeholder(R.drawable.item_placeholder)
                        .into(mediaImageView);
            }
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught here; the view then shows the placeholder drawable
            // instead.
            Timber.i(e, "Could not load Image");
            Picasso.with(getActivity()).load(R.drawable.item_placeholder).into(mediaImageView);
        }

        if (itemId == null) {
            mediaImageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    bus.post(new SalePageImageClickedEvent(imageId));
                }
            });
        } else {
            mediaImageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    ((HappyActivity)getActivity()).setCurrentItem(item);
                    // The activity receives the current item before the event is posted.
                    bus.post(new HappyFragmentManager.StartSalePageEvent(itemId));
                }
            });
        }

        return mediaImageView;
    }

    /**
     * Stores the item that is handed to the activity on click in itemId mode; the field stays null
     * until this is called.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * Event that carries the clicked image's id; its constructor is package-private, so only code
     * in this package creates it.
     */
    public static class SalePageImageClickedEvent {

        private final String imageId;

        SalePageImageClickedEvent(String imageId) {
            this.imageId = imageId;
        }

        public String getImageId() {
            return imageId;
        }
    }
}
