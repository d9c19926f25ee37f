/*
 * Shows a large preview of one captured image, with a strip of thumbnails for every image of the
 * selling type, and lets the user delete the shown image, go back for another, or move on. The
 * selling type and start image id come from fragment arguments, and ImageManager's per-type list
 * is read at each step. onCreateView binds the views and picks the image, onViewCreated sizes the
 * panels, and onResume rebuilds the thumbnails and listens on the bus until onPause.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.actionBar.NewSaleActionBar;
import com.aldelia.apps.camera.HappyImageView;
import com.aldelia.apps.camera.ImageManager;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.core.HappyBus;
import com.aldelia.core.HappyFragmentManager;
import com.aldelia.database.ItemBuilder;
import com.aldelia.database.ItemRealEstateBuilder;
import com.aldelia.database.ItemSecondHandBuilder;
import com.aldelia.presenters.PreviewPicturePresenter;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.MixPanelHandler;
import com.aldelia.util.image.HappyImage;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

public class PreviewPictureFragment extends InjectedFragment implements HappyImageView.OnClickImageListener {
    /**
     * Set on the current item builder as its activity tag in onResume.
     */
    public static final String TAG  = PreviewPictureFragment.class.getSimpleName();

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.preview_image_view) ImageView previewView;
    @Bind(R.id.upperCameraBarScrollView) LinearLayout scrollView;
    /**
     * Each scroll container exists only in some layouts. Landscape code uses
     * previewPhotosTakenScrollView and portrait code uses scroll, and both are null-checked.
     */
    @Nullable
    @Bind(R.id.upperCameraBarScroll)
    HorizontalScrollView scroll;

    @Bind(R.id.preview_image_view_lower_layout)
    LinearLayout lowerLayout;

    @Nullable
    @Bind(R.id.previewPhotosTakenScrollView)
    ScrollView previewPhotosTakenScrollView;

    @Inject
    PreviewPicturePresenter presenter;

    @Inject
    HappyBus bus;

    private HappyImage currentImage;
    /**
     * Thumbnails in display order, so a list position equals the index given to onClickImage. Null
     * until onCreateView first assigns it.
     */
    private List<ImageView> imageList;

    @Arg
    HappyActivity.SellingType type;

    @Arg
    String imageId;

    public static PreviewPictureFragment create(String imageId, HappyActivity.SellingType type){
        return PreviewPictureFragmentBuilder.newPreviewPictureFragment(imageId, type);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View parent = inflater.inflate(R.layout.fragment_preview_images, container, false);
        // Views must be bound first, because onClickImage below loads straight into previewView.
        ButterKnife.bind(this, parent);

        // Fall back to the first image when the requested one is no longer in the list
        if (ImageManager.getMediaList(type) != null && !ImageManager.getMediaList(type).contains(imageId)) {
            // Example: with list [a, b] and imageId c, a is shown. A null list skips the check and
            // shows imageId as given. On the first call imageList is still null, so no thumbnail
            // is highlighted.
            onClickImage(ImageManager.getFirstImageId(type), 0);
        } else {
            onClickImage(imageId, 0);
        }

        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (previewPhotosTakenScrollView != null) {
                previewPhotosTakenScrollView.setVisibility(View.VISIBLE);
            }
        } else {
            if (scroll != null) {
                scroll.setVisibility(View.VISIBLE);
            }
        }
        // Thumbnails are filled in later by updateScrollView from onResume.
        imageList = new ArrayList<>();
        return parent;
    }
    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLowerLayoutSize();
        setupPreviewImageSize();
    }

    @Override
    public void onClickImage(String id, int index) {
        // HappyImageView thumbnails get this fragment as their listener, so this path swaps the
        // preview and highlights the thumbnail at index.
        currentImage = HappyImage.create(id);
        highlitghtPicrue(index);
        Picasso.with(getActivity()).load(currentImage.getFile()).fit().into(previewView);
    }

    @Override
    Object getModule() {
        // The module captures type when this is called, so the provided arguments hold the selling
        // type only once it has been read from the arguments.
        return new Module(type);
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and paired with unregister in onPause, so the done event
        // reaches only a resumed fragment.
        bus.register(this);

        ItemBuilder builder = null;
        // The three real estate types use the real estate builder and SecondHand uses the
        // second-hand builder. Any other type, or no current builder, sends the user home.
        if(type == HappyActivity.SellingType.ForRentRealEstate
                || type == HappyActivity.SellingType.ForSaleEstate
                || type == HappyActivity.SellingType.RoommatesRealEstate){
            builder = ItemRealEstateBuilder.getCurrentBuilder();
        }else if(type == HappyActivity.SellingType.SecondHand){
            builder = ItemSecondHandBuilder.getCurrentBuilder();
        }

        if(builder == null){
            Timber.i("ItemBuilder is null");
            bus.post(new HappyFragmentManager.StartHomeEvent());
        }else{
            builder.setActivityTag(TAG);
            updateScrollView();
            // get(0) needs the media list to hold at least one id at this point.
            if(currentImage == null){
                currentImage = HappyImage.create(ImageManager.getMediaList(type).get(0));
            }

            Picasso.with(getActivity()).load(currentImage.getFile()).fit().into(previewView);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    void updateScrollView(){
        scrollView.removeAllViews();
        // Both are cleared together so imageList keeps matching the children of scrollView. Three
        // ids give thumbnails with indexes 0, 1 and 2.
        imageList.clear();

        int i=0;

        for(String imageId : ImageManager.getMediaList(type)){
            HappyImageView view = new HappyImageView(getActivity(), imageId, this);
            view.setIndex(i++);
            scrollView.addView(view);
            imageList.add(view);
        }

        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            if (previewPhotosTakenScrollView != null) {
                previewPhotosTakenScrollView.fullScroll(View.FOCUS_UP);
            }
        } else {
            if (scroll != null) {
                scroll.fullScroll(View.FOCUS_LEFT);
            }
        }
    }
    private void highlitghtPicrue(int index){
        if(imageList != null){
            int i=0;
            for(ImageView image : imageList){
                // E.g. index 1 of three: the second thumbnail gets the selected background, and
                // the others get resource 0, which removes theirs.
                if(i == index){
                    image.setBackgroundResource(R.drawable.selected_image_background);
                }else{
                    image.setBackgroundResource(0);
                }
                i++;
            }
        }
    }

    @OnClick(R.id.edit_picture_delete)
    public void onClickDeletePicture(View view) {
        if(currentImage != null){
            MixPanelHandler.postEvent(MixPanelHandler.CAMERA_IMAGE_DELETED);
            MixPanelHandler.postEvent(MixPanelHandler.REVIEW_PHOTOS_DELETE_PHOTO);
            ImageManager.removeImage(currentImage.getId(), type);
            
            // With no images left, the screen closes through the back action. Otherwise the strip
            // is rebuilt and the first remaining image is shown, e.g. deleting b from [a, b, c]
            // shows a.
            if (ImageManager.getNumberOfImages(type) == 0) {
                MixPanelHandler.postEvent(MixPanelHandler.REVIEW_PHOTOS_BACK_PRESSED);
                HappyActivity.get(this).onBackPressed();
            } else {
                updateScrollView();
                currentImage = HappyImage.create(ImageManager.getMediaList(type).get(0));
                Picasso.with(getActivity()).load(currentImage.getFile()).fit().into(previewView);
            }
        }
    }

    @OnClick(R.id.edit_picture_add_another)
    public void onClickAddPicture(View view) {
        MixPanelHandler.postEvent(MixPanelHandler.REVIEW_PHOTOS_TAKE_ONE_MORE);
        HappyActivity.get(this).onBackPressed();
    }

    @Subscribe
    public void onNewSaleActionBarForward(NewSaleActionBar.ActionBarDoneClickEvent e){
        Map<String, Object> props = new HashMap<>();
        props.put("Origin", "Review picture");
        MixPanelHandler.postEvent(MixPanelHandler.CAMERA_NEXT, props);

        previewView.setBackgroundResource(R.drawable.item_placeholder);
        // SecondHand goes to the new sale screen. Every other type goes to the rent real estate
        // screen, with null in that event.
        if(type == HappyActivity.SellingType.SecondHand){
            bus.post(new HappyFragmentManager.StartNewSaleFragmentEvent());
        }else{
            bus.post(new HappyFragmentManager.StartNewRentRealEstateFragmentEvent(null));
        }
    }

    private void setupPreviewImageSize(){
        ViewGroup.LayoutParams params = previewView.getLayoutParams();
        int statusbar = (int) getResources().getDimension(R.dimen.notification_bar_height);
        int topBar = (int) getResources().getDimension(R.dimen.actionbar_height);
        int topBarSize = statusbar+topBar;
        // The preview is square: in landscape its side is the screen height minus both bars, in
        // portrait the screen width. E.g. a 1920 by 1080 screen with 200 of bars gives 880.
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            params.width = MiscUtil.screenSize().y - topBarSize;
            params.height = params.width;
        }else{
            params.width = MiscUtil.screenSize().x;
            params.height = params.width;
        }
        previewView.setLayoutParams(params);
    }

    private void setLowerLayoutSize(){
        ViewGroup.LayoutParams params = lowerLayout.getLayoutParams();
        int statusbarSize = (int) getResources().getDimension(R.dimen.notification_bar_height);
        int topBar = (int) getResources().getDimension(R.dimen.actionbar_height);
        int topBarSize = statusbarSize + topBar;
        // The lower panel fills what the square leaves. In landscape its width is x - y + bars:
        // 1920 - 1080 + 200 = 1040 = 1920 - 880. In portrait a 1080 by 1920 screen gives a height
        // of 1920 - 1080 - 200 = 640.
        if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE){
            params.width = MiscUtil.screenSize().x - MiscUtil.screenSize().y + topBarSize;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = MiscUtil.screenSize().y - MiscUtil.screenSize().x - topBarSize;
        }
        lowerLayout.setLayoutParams(params);

    }

    /**
     * Immutable holder of the selling type, provided to the graph by Module.
     */
    public static class PreviewPictureFragmentArguments{
        private final HappyActivity.SellingType type;
        public PreviewPictureFragmentArguments(HappyActivity.SellingType type){
            this.type = type;
        }
        public HappyActivity.SellingType getType() {
            return type;
        }
    }

    /**
     * Adds to the graph of HappyActivity.Module for this fragment. Because provideArguments is a
     * singleton, the graph holds one arguments object.
     */
    @dagger.Module(
            injects = {
                    PreviewPictureFragment.class
            },
            addsTo = HappyActivity.Module.class
    )
    public static class Module {

        private final HappyActivity.SellingType type;

        Module(HappyActivity.SellingType type){
            this.type = type;
        }

        @Provides @Singleton
        public PreviewPictureFragmentArguments provideArguments() {
            return new PreviewPictureFragmentArguments(type);
        }

    }

}
