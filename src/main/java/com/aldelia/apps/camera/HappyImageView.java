/*
 * A rounded image view that shows one saved or remote image by id and can report clicks with its
 * id and list position. Two constructors load the image's local file through HappyImage, take a
 * click listener and make the view clickable. The third loads a 60dp remote image with a
 * placeholder and is not clickable. The position comes from setIndex and is read only when a click
 * happens, so callers that reorder views should update it first.
 */
package com.aldelia.apps.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.aldelia.R;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.RemoteImage;
import com.aldelia.util.image.HappyImage;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

/**
 * Lint is silenced because the view is built only in code with these custom constructors and has
 * no (Context, AttributeSet) constructor for XML inflation.
 */
@SuppressLint("ViewConstructor")
public class HappyImageView extends SelectableRoundedImageView  {

    private final String imageId;
    /**
     * Held through a weak reference so this view does not keep the listener alive; it stays null
     * in the remote-image constructor, which also sets no click handler.
     */
    private WeakOnClickImageListener weakListener;
    /**
     * Position sent back with each click; it is 0 until setIndex is called.
     */
    private int index;
    
    public void setIndex(int position) {
        index = position;
    }
    
    public int getIndex() {
        return index;
    }
   
    public HappyImageView(Activity context, String imageId, 
            OnClickImageListener listener) 
    {
        super(context);    
        weakListener = new WeakOnClickImageListener(listener);
        this.imageId = imageId;
        setAdjustViewBounds(true);
        // 5dp padding on the left, top and bottom, none on the right.
        setPadding(MiscUtil.convertDpToPixel(5), MiscUtil.convertDpToPixel(5), 0,
                MiscUtil.convertDpToPixel(5));       

        // Loads the locally stored file for this id, with no placeholder.
        Picasso.with(getContext()).load(HappyImage.create(imageId).getFile()).into(this);

        setClickable(true);
        View.OnClickListener onImageClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index field is read at click time, so a later setIndex is reflected here.
                weakListener.onClickImage(imageId, index);
            }
        };
        setOnClickListener(onImageClickedListener);
    }

    public HappyImageView(Activity context, String imageId) {
        super(context);
        // Fixed 60x60dp LinearLayout params; the same pixel size is passed to RemoteImage.url
        // below.
        setLayoutParams(new LinearLayout.LayoutParams(MiscUtil.convertDpToPixel(60),
                MiscUtil.convertDpToPixel(60)));
        this.imageId = imageId;
        setAdjustViewBounds(true);
        setPadding(MiscUtil.convertDpToPixel(5), MiscUtil.convertDpToPixel(5), 0,
                MiscUtil.convertDpToPixel(5));
        Picasso.with(getContext())
                .load(RemoteImage.url(imageId, MiscUtil.convertDpToPixel(60),
                        MiscUtil.convertDpToPixel(60)))
                .placeholder(R.drawable.item_placeholder).into(this);
        // Display only: no listener is stored and clicks are not handled.
        setClickable(false);
    }
    
    public HappyImageView(Activity context, String imageId, 
            OnClickImageListener listener, int rounding) 
    {
        super(context);    
        weakListener = new WeakOnClickImageListener(listener);
        this.imageId = imageId;
        // The same dp radius is applied to all four corners.
        setCornerRadiiDP(rounding,rounding,rounding,rounding);
        setAdjustViewBounds(true);
        // 8dp padding left and right, none top or bottom.
        setPadding(MiscUtil.convertDpToPixel(8), 0, 
                MiscUtil.convertDpToPixel(8), 0);
        
        Picasso.with(getContext()).load(HappyImage.create(imageId).getFile()).into(this);

        setClickable(true);
        View.OnClickListener onImageClickedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weakListener.onClickImage(imageId, index);
            }
        };
        setOnClickListener(onImageClickedListener);
    }

    /**
     * Forwards onClickImage only while the listener is still reachable; once it has been
     * collected, clicks are dropped without error.
     */
    public static class WeakOnClickImageListener extends WeakReference<OnClickImageListener> {

        public WeakOnClickImageListener(OnClickImageListener listener) {
            super(listener);
        }
        
        public void onClickImage(String imageId, int index) {
            OnClickImageListener listener = get();
            if (listener != null) {
                listener.onClickImage(imageId, index);
            }
        }
        
    }

    public interface OnClickImageListener {
        public void onClickImage(String imageId, int index);
    }

}
