/*
 * Runs the photo-capture screen. It shows a live camera preview, takes a photo or picks one from
 * the gallery, crops a picked image to a square, and hands each bitmap to the injected presenter
 * through imageTaken. ButterKnife binds the views in onCreateView, and the camera opens in
 * onResume against the bound preview. The selling type arrives as a fragment argument and
 * getModule wraps it into a Dagger module for this fragment's graph. The public updateMediaList
 * and setMainLayout let callers redraw the thumbnail strip and switch between the main, loading,
 * no-network and error states.
 */
package com.aldelia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.edmodo.cropper.CropImageView;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.apps.camera.HappyCamera;
import com.aldelia.apps.camera.ImageManager;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.dialogs.NoCameraDialog;
import com.aldelia.presenters.CameraEditPresenter;
import com.aldelia.util.Anim;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.image.HappyImage;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

public class CameraEditFragment extends InjectedFragment{

    public enum MainLayout {
        Main,
        LoadingBar,
        NoNetwork,
        Error
    }

    /**
     * onActivityResult matches the gallery result by this request code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1200;

    public static final String TAG = CameraEditFragment.class.getSimpleName();
    private static final String INTENT_TYPE_IMAGE = "image/*";

    /**
     * Set from the fragment arguments when the fragment is made through create and the generated
     * builder.
     */
    @Arg
    HappyActivity.SellingType type;

    @Bind(R.id.progress_bar_smooth_progress_bar) RelativeLayout loadingBarLayout;

    @Bind(R.id.camera_texture_view) TextureView cameraPreview;
    @Bind(R.id.camera_placeholder) FrameLayout cameraPlaceholder;
    @Bind(R.id.camera_focus_image) ImageView focusImageView;
    @Bind(R.id.upperCameraBarScrollView) LinearLayout scrollView;

    /**
     * Marked nullable because the layout may not contain them; which one is used depends on screen
     * orientation.
     */
    @Nullable @Bind(R.id.upperCameraBarScroll) HorizontalScrollView photosBarHorizontalScrollView;
    @Nullable @Bind(R.id.photoTakenScrollView) ScrollView photosBarScrollView;

    @Bind(R.id.camera_overlay_lower_layouts) LinearLayout lowerLayout;

    @Bind(R.id.camera_bar_flash_button) ImageButton flashButton;

    @Bind(R.id.tool_bar) Toolbar toolbar;
    public Toolbar getToolbar() { return toolbar; }

    @Bind(R.id.Crop_image_view) CropImageView cropImageView;
    @Bind(R.id.crop_layout) RelativeLayout cropLayout;

    @Inject CameraEditPresenter presenter;
    @Inject HappyCamera camera;
    @Inject DialogManagerController dialogManagerController;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_sale_camera, container, false);
        try
        {
            // If binding fails, the error is logged and the activity is sent back, but the
            // inflated view is still returned.
            ButterKnife.bind(this, view);
        }
        catch(Exception ex)
        {
            Timber.w(ex, "Failed on CameraEdit: %s", ex.toString());
            getActivity().onBackPressed();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, because it needs lowerLayout.
        setLowerLayoutSize();
    }

    private void setLowerLayoutSize()
    {
        ViewGroup.LayoutParams lowerLayoutParams = lowerLayout.getLayoutParams();
        //if orientation is landscape
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Landscape gives the lower area the width left beside a square with the screen height
            // as its side. For example, 1920x1080 gives a width of 840 and a height of 1080.
            lowerLayoutParams.width = MiscUtil.screenSize().x - MiscUtil.screenSize().y;
            lowerLayoutParams.height = MiscUtil.screenSize().y;
        }
        //in portrait
        else
        {
            lowerLayoutParams.width = MiscUtil.screenSize().x;
            // Portrait takes the screen width off the height for a square of that side, then the
            // top bar. For example, 1080x1920 with a 168 px bar gives a height of 672.
            lowerLayoutParams.height = MiscUtil.screenSize().y - MiscUtil.screenSize().x - MiscUtil.getTopBarSizeInPx(getActivity());
        }
        lowerLayout.setLayoutParams(lowerLayoutParams);
    }

    public static CameraEditFragment create(HappyActivity.SellingType type) {
        return CameraEditFragmentBuilder.newCameraEditFragment(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The placeholder becomes transparent only when the camera opens; otherwise it keeps its
        // background.
        if(camera.open(cameraPreview, focusImageView)) {
            cameraPlaceholder.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void updateMediaList(List<String> mediaIds) {
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
        {
            photosBarScrollView.setVisibility(View.VISIBLE);
        }
        else
        {
            photosBarHorizontalScrollView.setVisibility(View.VISIBLE);
        }
        // The strip is rebuilt from scratch, so child order always matches mediaIds. The preview
        // click listener relies on this to turn a child index into a media position.
        scrollView.removeAllViews();
        for(String id : mediaIds) {
            ImageView iv = (ImageView) LayoutInflater.from(getActivity())
                   .inflate(R.layout.camera_edit_preview_imageview,scrollView, false);
            // The tag holds the media id, and Picasso loads the thumbnail from that id's file in
            // the background.
            iv.setTag(id);
            iv.setOnClickListener(onPreviewImageClickedListener);
            Picasso.with(getActivity()).load(HappyImage.create(id).getFile()).into(iv);
            scrollView.addView(iv);
        }
        // After a rebuild, the strip scrolls back to its start: to the top in landscape and to the
        // left in portrait.
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE)
        {
            if(photosBarScrollView != null) {
                photosBarScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        }
        else
        {
            if(photosBarHorizontalScrollView != null) {
                photosBarHorizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        }
    }

    @OnClick(R.id.camera_bar_take_picture_button)
    public void onClickCameraButton()
    {
        // The checks run in order: a closed camera shows the no-camera dialog before room is
        // checked, and a picture is taken only when both pass.
        if(!camera.isOpen())
        {
            dialogManagerController.show(NoCameraDialog.create());
        }
        else if (!presenter.isRoomAvailable()) {
            showToast(R.string.new_sale_camera_no_more_pictures, Toast.LENGTH_SHORT);
        }
        else
        {
            camera.takePicture(new HappyCamera.HappyCameraListener() {
                @Override
                public void onImageTaken(final Bitmap bitmap) {
                    // A captured bitmap goes to the presenter the same way as an accepted crop in
                    // onClickYesButton.
                    presenter.imageTaken(bitmap);
                }
            });
        }
    }

    @OnClick(R.id.camera_bar_search_button)
    public void onClickOpenGallery()
    {
        // Room is checked before the gallery opens, so a pick never starts when no more pictures
        // fit. The edited photos are kept by the presenter, not in a draft builder.
        if(presenter.isRoomAvailable())
        {
            pickImage();
        }
        else
        {
            showToast(R.string.new_sale_camera_no_more_pictures, Toast.LENGTH_LONG);
        }
    }

    private void pickImage() {
        // Asks a picker app for an image from external storage; the result comes back in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(INTENT_TYPE_IMAGE);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            onImagePicked(resultCode, data);
        }
    }

    /**
     * A cancelled pick is ignored silently. Any other non-OK result, or an OK result without data
     * or a URI, is logged and shows a toast.
     */
    private void onImagePicked(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    cropImage(uri);

                } else {
                    Timber.w("onImagePicked called with no URI data");
                    showToast(R.string.problem_with_photo_from_gallery, Toast.LENGTH_SHORT);
                }
            } else {
                Timber.w("onImagePicked called with with no data");
                showToast(R.string.problem_with_photo_from_gallery, Toast.LENGTH_SHORT);
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            Timber.w("onImagePicked called with resultCode : " + resultCode);
            showToast(R.string.problem_with_photo_from_gallery, Toast.LENGTH_SHORT);
        }
    }

    private void cropImage(final Uri path)
    {
        // Queries the DATA column for a file path, because the bitmap is decoded from a path and
        // not from a stream.
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = getActivity().getContentResolver()
               .query(path, filePathColumn, null, null, null);

        String picturePath = null;
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // A path is read only when the cursor has a row and the column exists; otherwise
                // picturePath stays null and the method stops with a toast.
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            } finally {
                // The cursor is closed in finally, so it is released even if reading throws.
                cursor.close();
            }
        }
        if (picturePath == null) {
            showToast(R.string.problem_with_photo_from_gallery, Toast.LENGTH_LONG);
            Timber.w("Failed to crop, no file path for picked image");
            return;
        }
        final BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(picturePath);
            if(bitmap == null)
            {
                showToast(R.string.problem_with_photo_from_gallery, Toast.LENGTH_LONG);
                Timber.tag("CameraFragment").w("Failed to crop, bitmap is null");
                return;
            }
            // The first decode is at full size. A side over 1100 px triggers a second decode at
            // half size, so 1600x1200 becomes 800x600.
            if(bitmap.getWidth() > 1100 || bitmap.getHeight() > 1100)
            {
                bmOptions.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
            }
            else if(bitmap.getWidth() > 2000 || bitmap.getHeight() > 2000)
            {
                bmOptions.inSampleSize = 3;
                bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
            }
        } catch (OutOfMemoryError e) {
            // If a decode runs out of memory, it is retried at a third of the size with dithering.
            // For example, a 3000 px side becomes 1000.
            bmOptions.inSampleSize = 3;
            bmOptions.inDither = true;
            bitmap = BitmapFactory.decodeFile(picturePath, bmOptions);
        }

        // The retry after running out of memory can also return null, so the result is checked
        // again here.
        if(bitmap == null)
        {
            showToast(R.string.problem_with_photo_from_gallery, Toast.LENGTH_LONG);
            Timber.w("Failed to crop, bitmap is null after decoding");
            return;
        }
        cropImageView.setImageBitmap(bitmap);
        // The crop box is fixed to a 1:1 square with guidelines.
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(1);

        // The crop overlay stays visible until the user picks yes or no.
        cropLayout.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.crop_no_button)
    public void onClickNoButton()
    {
        // Fading out discards the crop; the presenter is not told.
        Anim.fadeOut(cropLayout, 400);
    }

    @OnClick(R.id.crop_yes_button)
    public void onClickYesButton()
    {
        Anim.fadeOut(cropLayout, 400);
        // The cropped region of the current crop box is passed to the presenter.
        presenter.imageTaken(cropImageView.getCroppedImage());
    }

    /**
     * The no-network and error layouts are ViewStubs that are inflated on first use. While a stub
     * can still be found, its layout does not exist yet, so hiding it is skipped. Once the stub is
     * inflated it leaves the view tree and the real layout id can be found.
     */
    public void setMainLayout(MainLayout mainLayout) {

        if(mainLayout == MainLayout.Main)
        {
            setMainViewVisibility(View.VISIBLE);
            loadingBarLayout.setVisibility(View.GONE);
            if(ButterKnife.findById(getView(), R.id.no_network_layout_stub) == null)
                ButterKnife.findById(getView(), R.id.no_network_layout).setVisibility(View.GONE);
            if(ButterKnife.findById(getView(), R.id.error_layout_stub) == null)
                ButterKnife.findById(getView(), R.id.error_layout).setVisibility(View.GONE);
        }
        if(mainLayout == MainLayout.LoadingBar)
        {
            loadingBarLayout.setVisibility(View.VISIBLE);
            setMainViewVisibility(View.GONE);
            if(ButterKnife.findById(getView(), R.id.no_network_layout_stub) == null)
                ButterKnife.findById(getView(), R.id.no_network_layout).setVisibility(View.GONE);
            if(ButterKnife.findById(getView(), R.id.error_layout_stub) == null)
                ButterKnife.findById(getView(), R.id.error_layout).setVisibility(View.GONE);
        }
        if(mainLayout == MainLayout.NoNetwork)
        {
            //if noNetworkLayout is not inflated yet, inflate it
            ViewStub stub = ButterKnife.findById(getView(), R.id.no_network_layout_stub);
            if (stub != null)
            {
                stub.inflate();
            }
            ButterKnife.findById(getView(), R.id.no_network_layout).setVisibility(View.VISIBLE);
            loadingBarLayout.setVisibility(View.GONE);
            setMainViewVisibility(View.GONE);
            if(ButterKnife.findById(getView(), R.id.error_layout_stub) == null)
                ButterKnife.findById(getView(), R.id.error_layout).setVisibility(View.GONE);
        }
        if(mainLayout == MainLayout.Error)
        {
            //if errorLayout is not inflated yet, inflate it
            ViewStub stub = ButterKnife.findById(getView(), R.id.error_layout_stub);
            if (stub != null)
            {
                stub.inflate();
            }
            ButterKnife.findById(getView(), R.id.error_layout).setVisibility(View.VISIBLE);
            loadingBarLayout.setVisibility(View.GONE);
            setMainViewVisibility(View.GONE);
            if(ButterKnife.findById(getView(),R.id.no_network_layout_stub) == null)
                ButterKnife.findById(getView(), R.id.no_network_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The main view is the camera placeholder plus the lower bar; both are shown or hidden
     * together.
     */
    private void setMainViewVisibility(int visibility)
    {
        cameraPlaceholder.setVisibility(visibility);
        lowerLayout.setVisibility(visibility);
    }

    private final View.OnClickListener onPreviewImageClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The thumbnail's position in the strip is the index the presenter gets, because
            // updateMediaList adds them in mediaIds order.
            presenter.switchToPreviewMode(scrollView.indexOfChild(v));
        }
    };

    @OnClick(R.id.camera_bar_flash_button)
    public void onClickCameraFlash()
    {

        // Each tap moves the flash mode one step, Off to On to Auto and back to Off, and sets the
        // matching icon. With no open camera or no flash, a toast is shown instead.
        if(camera.isOpen() && camera.isFlashSupported()) {
            HappyCamera.FlashMode mode = camera.getFlashMode();
            switch (mode) {
                case On:
                    camera.setFlashMode(HappyCamera.FlashMode.Auto);
                    flashButton.setImageResource(R.drawable.flash_auto);
                    break;
                case Off:
                    camera.setFlashMode(HappyCamera.FlashMode.On);
                    flashButton.setImageResource(R.drawable.flash_on);
                    break;
                case Auto:
                    camera.setFlashMode(HappyCamera.FlashMode.Off);
                    flashButton.setImageResource(R.drawable.flash_off);
                    break;
            }
        }
        else
        {
            showToast(R.string.new_sale_camera_no_flash, Toast.LENGTH_SHORT);
        }


    }

    /**
     * The module extends the activity's graph and supplies this fragment's arguments as a
     * singleton within it.
     */
    @dagger.Module(injects = CameraEditFragment.class, addsTo = HappyActivity.Module.class)
    public static class Module {
        private final HappyActivity.SellingType type;

        Module(HappyActivity.SellingType type) {
            this.type = type;
        }

        @Provides @Singleton
        public CameraEditFragmentArguments provideArguments() {
            return new CameraEditFragmentArguments(type);
        }
    }

    @Override
    Object getModule() {
        // Uses the type argument, so the fragment arguments must be in place before the module is
        // requested.
        return new Module(type);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Lets injected objects read the fragment's selling type.
     */
    public static class CameraEditFragmentArguments {
        private final HappyActivity.SellingType type;

        public CameraEditFragmentArguments(HappyActivity.SellingType type) {
            this.type = type;
        }

        public HappyActivity.SellingType getType() {
            return type;
        }
    }
}
