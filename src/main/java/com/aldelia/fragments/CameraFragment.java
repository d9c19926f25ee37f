/*
 * Runs the camera screen of a new sale and feeds every photo into the draft for the selling type.
 * onCreateView binds the views, onViewCreated sizes the lower panel, and onResume opens the camera
 * and imports an image shared into the app; onPause closes the camera. A shutter press goes to
 * camera.takePicture, and a gallery pick or shared image goes through importImage and the crop
 * overlay. Both end in CameraPresenter.imageTaken, which stores the bitmap with ImageManager and
 * posts a bus event to open the photo review. The presenter gets the selling type through Module
 * and CameraFragmentArguments, sets up the action bar and bus in onLoad and undoes both in onSave.
 */
package com.aldelia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.apps.camera.HappyCamera;
import com.aldelia.apps.camera.ImageManager;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.ItemBuilder;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.dialogs.NoCameraDialog;
import com.aldelia.util.Anim;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.image.HappyImage;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Camera screen for a new sale: live preview, a strip of the draft's photos, gallery pick (or an
 * image shared into the app) with a square crop, and a flash toggle. Each photo goes into the
 * draft of the selling type and opens the photo review.
 */
public class CameraFragment extends InjectedFragment {

    /**
     * Links the gallery result in onActivityResult back to the pick started in onClickOpenGallery;
     * results with any other code are ignored here.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1201;
    /**
     * MIME pattern set on the pick intent so the picker offers images only.
     */
    private static final String INTENT_TYPE_IMAGE = "image/*";
    /**
     * Pictures with a side over this are decoded at half size, as on the camera edit screen.
     */
    private static final int MAX_DECODED_SIDE = 1100;

    /**
     * Stored on the draft builder in onLoad through setActivityTag.
     */
    public static final String TAG = CameraFragment.class.getSimpleName();

    /**
     * Read by getModule to build the Module, which is how the presenter learns the selling type.
     */
    @Arg
    HappyActivity.SellingType type;

    /**
     * The ACTION_SEND intent that opened the camera, or null. Its image is imported once.
     */
    @Arg
    Intent intent;

    @Bind(R.id.camera_texture_view) TextureView cameraPreview;
    @Bind(R.id.camera_placeholder) FrameLayout cameraPlaceholder;
    @Bind(R.id.camera_focus_image) ImageView focusImageView;
    @Bind(R.id.upperCameraBarScrollView) LinearLayout scrollView;
    /**
     * Nullable because the layout for each orientation holds only one of the two strip scroll
     * views.
     */
    @Nullable @Bind(R.id.upperCameraBarScroll) HorizontalScrollView photosBarHorizontalScrollView;
    @Nullable @Bind(R.id.photoTakenScrollView) ScrollView photosBarScrollView;
    @Bind(R.id.camera_overlay_lower_layouts) LinearLayout lowerLayout;
    @Bind(R.id.camera_bar_flash_button) ImageButton flashButton;
    @Bind(R.id.tool_bar) Toolbar toolbar;
    @Bind(R.id.Crop_image_view) CropImageView cropImageView;
    @Bind(R.id.crop_layout) RelativeLayout cropLayout;

    /**
     * The presenter gets its selling type from the CameraFragmentArguments that Module provides.
     */
    @Inject CameraPresenter presenter;
    @Inject HappyCamera camera;
    @Inject DialogManagerController dialogManagerController;

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Binding here, before onViewCreated, is required because setLowerLayoutSize reads lowerLayout
     * straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_sale_camera, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLowerLayoutSize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super; from here until the next onCreateView every bound field is null.
        ButterKnife.unbind(this);
    }

    /**
     * Same sizing as the camera edit screen: the panel takes what a square of the short screen
     * edge leaves.
     */
    private void setLowerLayoutSize() {
        // Example in landscape on 1920x1080: width 1920-1080 = 840, height 1080. In portrait on
        // 1080x1920 with a 168 px top bar: width 1080, height 1920-1080-168 = 672.
        ViewGroup.LayoutParams lowerLayoutParams = lowerLayout.getLayoutParams();
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            lowerLayoutParams.width = MiscUtil.screenSize().x - MiscUtil.screenSize().y;
            lowerLayoutParams.height = MiscUtil.screenSize().y;
        } else {
            lowerLayoutParams.width = MiscUtil.screenSize().x;
            lowerLayoutParams.height = MiscUtil.screenSize().y - MiscUtil.screenSize().x - MiscUtil.getTopBarSizeInPx(getActivity());
        }
        lowerLayout.setLayoutParams(lowerLayoutParams);
    }

    @Override
    public void onResume() {
        // The presenter makes sure a draft exists before anything is added to it.
        super.onResume();
        // open reports whether the camera could be opened; on failure the placeholder keeps its
        // background, and the shutter button shows NoCameraDialog because isOpen is false.
        if (camera.open(cameraPreview, focusImageView)) {
            cameraPlaceholder.setBackgroundColor(Color.TRANSPARENT);
        }
        if (intent != null) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // Both the field and the stored argument are cleared, because the @Arg fields are
            // filled from the arguments and a recreated fragment would otherwise import the same
            // shared image again.
            intent = null;
            getArguments().putParcelable("intent", null);
            // A send intent without EXTRA_STREAM is consumed here without importing anything.
            if (uri != null) {
                importImage(uri);
            }
        }
    }

    @Override
    public void onPause() {
        // Released here so the camera is free while another screen or app is shown; onResume
        // opens it again.
        camera.close();
        super.onPause();
    }

    /**
     * Rebuilds the thumbnail strip, one view per media id in list order; a tap opens its review.
     */
    public void updateMediaList(List<String> mediaIds) {
        if (photosBarScrollView != null) {
            photosBarScrollView.setVisibility(View.VISIBLE);
        }
        if (photosBarHorizontalScrollView != null) {
            photosBarHorizontalScrollView.setVisibility(View.VISIBLE);
        }
        // All thumbnails are removed and rebuilt, so calling this repeatedly with the same list
        // does not duplicate them.
        scrollView.removeAllViews();
        for (String id : mediaIds) {
            ImageView iv = (ImageView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.camera_edit_preview_imageview, scrollView, false);
            // The tag carries the media id, which onPreviewImageClickedListener reads back on a
            // tap.
            iv.setTag(id);
            iv.setOnClickListener(onPreviewImageClickedListener);
            Picasso.with(getActivity()).load(HappyImage.create(id).getFile()).into(iv);
            scrollView.addView(iv);
        }
    }

    /**
     * A single listener serves every thumbnail; it finds out which photo was tapped from the
     * view's tag.
     */
    private final View.OnClickListener onPreviewImageClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.previewImage((String) v.getTag());
        }
    };

    @OnClick(R.id.camera_bar_take_picture_button)
    public void onClickCameraButton() {
        // The camera check comes first, so with the camera closed the no-camera dialog is shown
        // even when the draft is already full.
        if (!camera.isOpen()) {
            dialogManagerController.show(NoCameraDialog.create());
        } else if (!presenter.isRoomAvailable()) {
            showToast(R.string.new_sale_camera_no_more_pictures, Toast.LENGTH_SHORT);
        } else {
            // The callback hands the finished bitmap to the presenter, which saves it and opens
            // the review.
            camera.takePicture(new HappyCamera.HappyCameraListener() {
                @Override
                public void onImageTaken(final Bitmap bitmap) {
                    presenter.imageTaken(bitmap);
                }
            });
        }
    }

    @OnClick(R.id.camera_bar_search_button)
    public void onClickOpenGallery() {
        // The room check runs before the picker opens; importImage checks again because shared
        // images reach it without passing through here.
        if (presenter.isRoomAvailable()) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType(INTENT_TYPE_IMAGE);
            startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);
        } else {
            showToast(R.string.new_sale_camera_no_more_pictures, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // A cancel is silent; any other result without data is logged and shown as a problem
            // with the photo.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                importImage(data.getData());
            } else if (resultCode != Activity.RESULT_CANCELED) {
                Timber.w("onImagePicked called with resultCode : " + resultCode);
                showToast(R.string.problem_with_photo_from_gallery, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Decodes a picked or shared image and shows it in the square crop overlay; nothing reaches
     * the draft until the user confirms.
     */
    private void importImage(Uri uri) {
        // Repeated for images shared into the app, which skip the check in onClickOpenGallery.
        if (!presenter.isRoomAvailable()) {
            showToast(R.string.new_sale_camera_no_more_pictures, Toast.LENGTH_LONG);
            return;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the size, without decoding pixels, so the sample size can
            // be chosen before the real decode.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inJustDecodeBounds = false;
            // Example: a 3000x2000 image exceeds 1100 and decodes as 1500x1000; a 1000x1000 image
            // decodes at full size. Only one halving is applied, so a 4400 px side still decodes
            // at 2200.
            if (options.outWidth > MAX_DECODED_SIDE || options.outHeight > MAX_DECODED_SIDE) {
                options.inSampleSize = 2;
            }
            bitmap = decode(uri, options);
        } catch (IOException | OutOfMemoryError | SecurityException e) {
            Timber.w(e, "Failed to decode image " + uri);
        }
        // decodeStream gives null when the data cannot be decoded as an image, so it is reported
        // like a thrown error.
        if (bitmap == null) {
            showToast(R.string.problem_with_photo_from_gallery, Toast.LENGTH_LONG);
            return;
        }
        cropImageView.setImageBitmap(bitmap);
        // A fixed 1:1 aspect ratio keeps the crop frame square.
        cropImageView.setAspectRatio(1, 1);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setGuidelines(1);
        cropLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a new stream for each call because the bounds pass consumes the first; the stream is
     * closed even when decoding throws.
     */
    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @OnClick(R.id.crop_no_button)
    public void onClickNoButton() {
        // Declining only hides the overlay; the decoded image never reaches the draft.
        Anim.fadeOut(cropLayout, 400);
    }

    @OnClick(R.id.crop_yes_button)
    public void onClickYesButton() {
        Anim.fadeOut(cropLayout, 400);
        // The square crop takes the same path as a camera shot, so it is saved and opens the
        // review.
        presenter.imageTaken(cropImageView.getCroppedImage());
    }

    @OnClick(R.id.camera_bar_flash_button)
    public void onClickCameraFlash() {
        // Cycles Off, On, Auto; without an open camera or flash support it only shows a toast.
        if (camera.isOpen() && camera.isFlashSupported()) {
            // Each case sets the next mode and its matching icon together, so the button shows the
            // current mode.
            switch (camera.getFlashMode()) {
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
        } else {
            showToast(R.string.new_sale_camera_no_flash, Toast.LENGTH_SHORT);
        }
    }

    @Override
    Object getModule() {
        // Relies on type already being filled from the arguments when the graph is built.
        return new Module(type);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Graph module for this fragment: adds to the activity's module and exposes the selling type.
     */
    @dagger.Module(injects = CameraFragment.class, addsTo = HappyActivity.Module.class)
    public static class Module {
        private final HappyActivity.SellingType type;

        /**
         * Only getModule creates the module, passing in the fragment's selling type.
         */
        Module(HappyActivity.SellingType type) {
            this.type = type;
        }

        /**
         * Singleton scope gives one arguments object per graph, matching the singleton flag in the
         * generated module adapter.
         */
        @Provides @Singleton
        public CameraFragmentArguments provideArguments() {
            return new CameraFragmentArguments(type);
        }
    }

    /**
     * Carries the selling type into the CameraPresenter constructor.
     */
    public static class CameraFragmentArguments {
        private final HappyActivity.SellingType type;

        public CameraFragmentArguments(HappyActivity.SellingType type) {
            this.type = type;
        }

        public HappyActivity.SellingType getType() {
            return type;
        }
    }

    /**
     * Keeps the draft of the selling type: creates it when there is none, marks it as being at
     * the camera, adds the photos, and moves on to the photo review.
     */
    @Singleton
    public static class CameraPresenter extends FragmentPresenter<CameraFragment> {
        private final HappyActivity.SellingType type;
        private final NewSaleActionBar actionBar;
        private final HappyBus bus;

        /**
         * The selling type is copied out of the arguments once and stays fixed for this presenter.
         */
        @Inject
        public CameraPresenter(CameraFragmentArguments args, NewSaleActionBar actionBar, HappyBus bus) {
            this.type = args.getType();
            this.actionBar = actionBar;
            this.bus = bus;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            // Reuses the current draft of the kind if one exists, otherwise starts a new one; only
            // the real-estate builder receives the type, which tells sale from rent.
            ItemBuilder builder;
            if (type == HappyActivity.SellingType.SecondHand) {
                builder = ItemSecondHandBuilder.getCurrentBuilder();
                if (builder == null) {
                    builder = ItemSecondHandBuilder.create();
                }
            } else {
                builder = ItemRealEstateBuilder.getCurrentBuilder();
                if (builder == null) {
                    builder = ItemRealEstateBuilder.create(type);
                }
            }
            builder.setActivityTag(TAG);

            CameraFragment fragment = getFragment();
            actionBar.initialize(fragment.getActivity(), fragment.getToolbar());
            // SecondHand and ForSaleEstate get their own headlines; every other type gets the rent
            // headline.
            if (type == HappyActivity.SellingType.SecondHand) {
                actionBar.setTitleText(fragment.getString(R.string.new_sale_share_headline));
            } else if (type == HappyActivity.SellingType.ForSaleEstate) {
                actionBar.setTitleText(fragment.getString(R.string.new_sale_headline));
            } else {
                actionBar.setTitleText(fragment.getString(R.string.new_rent_headline));
            }
            actionBar.setDoneButtonImageId(R.drawable.check_white);
            // The done button is hidden while the draft has no photos, since the done handler
            // needs a first image to open.
            if (ImageManager.isEmpty(type)) {
                actionBar.hideDoneButton();
            } else {
                actionBar.showDoneButton();
            }
            // Registered on the bus so the @Subscribe handlers below receive events; onSave
            // unregisters.
            bus.register(this);
            fragment.updateMediaList(ImageManager.getMediaList(type));
            // Turned on here and off in onSave, so it only runs while this screen is loaded.
            HappyActivity.get(fragment).enableOrientationListener();
        }

        @Override
        public void onSave(Bundle outState) {
            // Undoes what onLoad set up: orientation listener, bus registration and action bar.
            HappyActivity.get(getFragment()).disableOrientationListener();
            bus.unregister(this);
            actionBar.unInitialize();
        }

        public boolean isRoomAvailable() {
            // The limit is counted per selling type, on that type's draft.
            return ImageManager.moreRoomAvailable(type);
        }

        /**
         * Saves the picture into the draft and shows it in the review. A picture arriving after
         * the screen left is kept in the draft without moving on.
         */
        public void imageTaken(Bitmap bitmap) {
            ImageManager.addNewImage(bitmap, type);
            // The review opens the last id in the list, which is taken to be the picture just
            // added.
            List<String> media = ImageManager.getMediaList(type);
            if (getFragment() != null) {
                previewImage(media.get(media.size() - 1));
            }
        }

        public void previewImage(String imageId) {
            // Navigation happens through this bus event, which carries the image id and the
            // selling type.
            bus.post(new HappyFragmentManager.StartCameraPreviewEvent(imageId, type));
        }

        @Subscribe
        public void onNewSaleActionBarForward(NewSaleActionBar.ActionBarDoneClickEvent event) {
            // With no photos, a done click does nothing.
            if (!ImageManager.isEmpty(type)) {
                Map<String, Object> props = new HashMap<>();
                // Records an analytics event that marks the camera as where the user pressed next
                // before opening the first photo.
                props.put("Origin", "Camera");
                MixPanelHandler.postEvent(MixPanelHandler.CAMERA_NEXT, props);
                previewImage(ImageManager.getFirstImageId(type));
            }
        }

        @Subscribe
        public void onNoCameraOpenGallery(NoCameraDialog.NoCameraDialogOpenGalleryEvent event) {
            // Reuses the gallery button's path, so the room check still applies.
            getFragment().onClickOpenGallery();
        }

        @Subscribe
        public void onIncorrectDeviceOrientation(HappyCamera.incorrectDeiceOrientationEvent event) {
            // Shows a toast asking the user to rotate the device.
            getFragment().showToast(R.string.camera_rotate_device, Toast.LENGTH_SHORT);
        }
    }
}
