/*
 * Fragment that shows a square preview of one picture above or beside a strip of thumbnails, and
 * lets the user select, delete or add pictures while a presenter holds the item state. Dagger
 * fills the presenter and the dialog manager, ButterKnife binds the views in onCreateView, and
 * onViewCreated sizes the preview and the lower panel from screen size and orientation.
 * updateMediaList, showImage and setMainLayout redraw the thumbnails, the main image and the
 * visible state. Clicks are forwarded to the presenter through the listeners built here.
 */
package com.aldelia.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.aldelia.R;
import com.aldelia.controllers.DialogManagerController;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.dialogs.UnsavedDataDialog;
import com.aldelia.presenters.CameraEditPreviewPresenter;
import com.aldelia.util.MiscUtil;
import com.aldelia.util.image.HappyImage;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

public class CameraEditPreviewFragment extends InjectedFragment implements HappyActivity.OnBackPressedListener {
   public static final String TAG = CameraEditPreviewFragment.class.getSimpleName();
   @Inject
   DialogManagerController dialogManagerController;
   /**
    * Filled from the "itemId" argument by CameraEditPreviewFragmentBuilder.injectArguments.
    */
   @Arg
   String itemId;
   @Bind({R.id.progress_bar_smooth_progress_bar})
   RelativeLayout loadingBarLayout;
   @Bind({R.id.preview_image_view_lower_layout})
   LinearLayout lowerLayout;
   /**
    * Image ids last passed to updateMediaList; the thumbnail click handler searches this list, so
    * it is null until that call.
    */
   List<String> mediaList;
   private final View.OnClickListener onAddAnotherImageClicked;
   private final View.OnClickListener onDeleteImageClicked;
   /**
    * Shows the tapped thumbnail's image, highlights each position in mediaList whose id matches
    * its tag ignoring case, and tells the presenter the image is now current. Example: with
    * mediaList [a, b, c], a tap on b highlights index 1 and clears 0 and 2; with several matches
    * each call resets the others, so only the last match stays highlighted.
    */
   private final View.OnClickListener onPreviewImageClickedListener = new View.OnClickListener() {
      public void onClick(View v) {
         String imageId = (String)v.getTag();
         CameraEditPreviewFragment.this.showImage(imageId);
         int i = 0;
         Iterator iterator = CameraEditPreviewFragment.this.mediaList.iterator();

         while(iterator.hasNext()) {
            String id = (String)iterator.next();
            if(id.equalsIgnoreCase(imageId)) {
               CameraEditPreviewFragment fragment = CameraEditPreviewFragment.this;
               int next = i + 1;
               fragment.highlitghtPicrue(i);
               i = next;
            } else {
               ++i;
            }
         }

         CameraEditPreviewFragment.this.presenter.setCurrentImage(imageId);
      }
   };
   /**
    * Thumbnails in the same order as mediaList, so an index in one names the same image in the
    * other; updateMediaList rebuilds it together with the strip.
    */
   private List<ImageView> imageList;
   @Inject
   CameraEditPreviewPresenter presenter;
   @Bind({R.id.preview_image_view})
   ImageView previewImageView;
   @Nullable
   @Bind({R.id.previewPhotosTakenScrollView})
   ScrollView previewPhotosTakenScrollView;
   @Bind({R.id.upperCameraBarScrollView})
   LinearLayout scrollView;
   private final View.OnClickListener onRetryButtonClicked;
   @Nullable
   @Bind({R.id.upperCameraBarScroll})
   HorizontalScrollView scroll;
   @Bind({R.id.tool_bar})
   Toolbar toolbar;
   /**
    * Filled from the "type" argument; getModule passes it into the Dagger module.
    */
   @Arg
   HappyActivity.SellingType type;


   /**
    * The three listeners only forward to the presenter; setMainLayout attaches them to the retry,
    * delete and add controls.
    */
   public CameraEditPreviewFragment() {
      this.onRetryButtonClicked = new View.OnClickListener() {
         public void onClick(View v) {
            CameraEditPreviewFragment.this.presenter.handleItem();
         }
      };
      this.onDeleteImageClicked = new View.OnClickListener() {
         public void onClick(View v) {
            CameraEditPreviewFragment.this.presenter.deleteCurrentImage();
         }
      };
      this.onAddAnotherImageClicked = new View.OnClickListener() {
         public void onClick(View v) {
            CameraEditPreviewFragment.this.presenter.switchToCameraMode();
         }
      };
   }

   public static CameraEditPreviewFragment create(String itemId, HappyActivity.SellingType type) {
      return CameraEditPreviewFragmentBuilder.newCameraEditPreviewFragment(itemId, type);
   }

   /**
    * Gives the thumbnail at index the selected background and removes the background from all
    * others; an index outside imageList clears every thumbnail.
    */
   private void highlitghtPicrue(int index) {
      int i = 0;

      ImageView image;
      for(Iterator iterator = this.imageList.iterator(); iterator.hasNext(); ++i) {
         image = (ImageView)iterator.next();
         if(i == index) {
            image.setBackgroundResource(R.drawable.selected_image_background);
         } else {
            image.setBackgroundResource(0);
         }
      }

   }

   /**
    * Makes the preview square. In landscape its side is the screen's y size minus the notification
    * and action bar heights, and in portrait it is the full x size. Example: landscape 1920x1080
    * with bars totalling 200 gives an 880x880 preview.
    */
   private void setupPreviewImageSize() {
      ViewGroup.LayoutParams params = this.previewImageView.getLayoutParams();
      int topBarSize = (int)this.getResources().getDimension(R.dimen.notification_bar_height) + (int)this.getResources().getDimension(R.dimen.actionbar_height);
      int width;
      if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
         width = MiscUtil.screenSize().y - topBarSize;
         params.width = width;
      } else {
         width = MiscUtil.screenSize().x;
         params.width = width;
      }

      params.height = params.width;
      this.previewImageView.setLayoutParams(params);
   }

   private void setLowerLayoutSize() {
      ViewGroup.LayoutParams params = this.lowerLayout.getLayoutParams();
      int topBarSize = (int)this.getResources().getDimension(R.dimen.notification_bar_height) + (int)this.getResources().getDimension(R.dimen.actionbar_height);
      // the lower layout takes the space left beside or below the square preview
      if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
         // Landscape example: 1920x1080 with bars totalling 200 gives 1920 - 1080 + 200 = 1040,
         // which with the 880 preview fills the 1920 width; portrait 1080x1920 gives a height of
         // 1920 - 1080 - 200 = 640.
         params.width = MiscUtil.screenSize().x - MiscUtil.screenSize().y + topBarSize;
         params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      } else {
         params.width = ViewGroup.LayoutParams.MATCH_PARENT;
         params.height = MiscUtil.screenSize().y - MiscUtil.screenSize().x - topBarSize;
      }
      this.lowerLayout.setLayoutParams(params);
   }

   public HappyActivity.SellingType getType() {
      return this.type;
   }

   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_preview_images, container, false);
      ButterKnife.bind(this, view);
      this.imageList = new ArrayList();
      return view;
   }

   public void onDestroyView() {
      super.onDestroyView();
      // Clears the bound view fields once the view is gone; calls that touch those fields after
      // this point meet null.
      ButterKnife.unbind(this);
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Both sizes read bound views, which exist only after onCreateView.
      this.setLowerLayoutSize();
      this.setupPreviewImageSize();
   }

   /**
    * Rebuilds the thumbnail strip from the ids in order and shows the scroll container that the
    * current orientation uses, skipping a null container because that view is optional. A null
    * list fails at iteration, and an empty list leaves an empty strip.
    */
   public void updateMediaList(List<String> mediaList) {
      this.mediaList = mediaList;
      ScrollView verticalScroll;
      HorizontalScrollView horizontalScroll;
      if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
         verticalScroll = this.previewPhotosTakenScrollView;
         if(verticalScroll != null) {
            verticalScroll.setVisibility(View.VISIBLE);
         }
      } else {
         horizontalScroll = this.scroll;
         if(horizontalScroll != null) {
            horizontalScroll.setVisibility(View.VISIBLE);
         }
      }

      // The strip and imageList are emptied together so their indexes keep matching mediaList.
      this.scrollView.removeAllViews();
      this.imageList.clear();
      Iterator iterator = mediaList.iterator();

      while(iterator.hasNext()) {
         String imageId = (String)iterator.next();
         ImageView iv = (ImageView)LayoutInflater.from(this.getActivity()).inflate(R.layout.camera_edit_preview_imageview, this.scrollView, false);
         int left = MiscUtil.convertDpToPixel(5);
         int top = MiscUtil.convertDpToPixel(5);
         int bottom = MiscUtil.convertDpToPixel(5);
         // 5 dp on the left, top and bottom and none on the right, so neighbouring thumbnails are
         // separated by a single 5 dp gap.
         iv.setPadding(left, top, 0, bottom);
         // The tag carries the id back to onPreviewImageClickedListener.
         iv.setTag(imageId);
         iv.setOnClickListener(this.onPreviewImageClickedListener);
         Picasso.with(this.getActivity()).load(HappyImage.create(imageId).getFile()).into(iv);
         this.imageList.add(iv);
         this.scrollView.addView(iv);
      }

      // Scrolls back to the start of the strip.
      if(MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
         verticalScroll = this.previewPhotosTakenScrollView;
         if(verticalScroll != null) {
            verticalScroll.fullScroll(View.FOCUS_UP);
         }
      } else {
         horizontalScroll = this.scroll;
         if(horizontalScroll != null) {
            horizontalScroll.fullScroll(View.FOCUS_LEFT);
         }
      }

   }

   public void showImage(String imageId) {
      // fit() scales the image to the view's measured size, so the file is shown at the square
      // preview's dimensions.
      Picasso.with(this.getActivity()).load(HappyImage.create(imageId).getFile()).fit().into(this.previewImageView);
   }

   /**
    * Switches among the four MainLayout states. Each branch shows its own part, hides the rest and
    * turns both action bar buttons on or off through the presenter. A null layout matches no
    * branch and changes nothing.
    */
   public void setMainLayout(CameraEditPreviewFragment.MainLayout layout) {
      if(layout == CameraEditPreviewFragment.MainLayout.Main) {
         this.presenter.showBothActionBarButtons(true);
         this.setMainViewVisibility(View.VISIBLE);
         this.loadingBarLayout.setVisibility(View.GONE);
         // A ViewStub is removed from the tree once inflated, so a missing stub means the
         // no-network view exists and can be hidden; while the stub is still present there is
         // nothing to hide.
         if(ButterKnife.findById(this.getView(), R.id.no_network_layout_stub) == null) {
            ButterKnife.findById(this.getView(), R.id.no_network_layout).setVisibility(View.GONE);
         }

         if(ButterKnife.findById(this.getView(), R.id.error_layout_stub) == null) {
            ButterKnife.findById(this.getView(), R.id.error_layout).setVisibility(View.GONE);
         }

         // The delete and add listeners are attached again on every switch to Main.
         LinearLayout linearLayout = ButterKnife.findById(this.getView(), R.id.edit_picture_delete);
         linearLayout.setOnClickListener(this.onDeleteImageClicked);
         linearLayout = ButterKnife.findById(this.getView(), R.id.edit_picture_add_another);
         linearLayout.setOnClickListener(this.onAddAnotherImageClicked);
      }

      if(layout == CameraEditPreviewFragment.MainLayout.LoadingBar) {
         this.presenter.showBothActionBarButtons(false);
         this.loadingBarLayout.setVisibility(View.VISIBLE);
         this.setMainViewVisibility(View.GONE);
         if(ButterKnife.findById(this.getView(), R.id.no_network_layout_stub) == null) {
            ButterKnife.findById(this.getView(), R.id.no_network_layout).setVisibility(View.GONE);
         }

         if(ButterKnife.findById(this.getView(), R.id.error_layout_stub) == null) {
            ButterKnife.findById(this.getView(), R.id.error_layout).setVisibility(View.GONE);
         }
      }

      if(layout == CameraEditPreviewFragment.MainLayout.NoNetwork) {
         this.presenter.showBothActionBarButtons(false);
         // Inflates the stub only on the first switch to NoNetwork; later switches find no stub
         // and reuse the inflated view, which the code expects under the no_network_layout id.
         ViewStub noNetworkStub = ButterKnife.findById(this.getView(), R.id.no_network_layout_stub);
         if(noNetworkStub != null) {
            noNetworkStub.inflate();
         }

         ButterKnife.findById(this.getView(), R.id.no_network_layout).setVisibility(View.VISIBLE);
         Button retryButton = ButterKnife.findById(this.getView(), R.id.no_network_retry);
         retryButton.setOnClickListener(this.onRetryButtonClicked);
         this.loadingBarLayout.setVisibility(View.GONE);
         this.setMainViewVisibility(View.GONE);
         if(ButterKnife.findById(this.getView(), R.id.error_layout_stub) == null) {
            ButterKnife.findById(this.getView(), R.id.error_layout).setVisibility(View.GONE);
         }
      }

      if(layout == CameraEditPreviewFragment.MainLayout.Error) {
         this.presenter.showBothActionBarButtons(false);
         // Same lazy inflation as NoNetwork, for the error view under error_layout.
         ViewStub errorStub = ButterKnife.findById(this.getView(), R.id.error_layout_stub);
         if(errorStub != null) {
            errorStub.inflate();
         }

         ButterKnife.findById(this.getView(), R.id.error_layout).setVisibility(View.VISIBLE);
         Button errorRetryButton = ButterKnife.findById(this.getView(), R.id.error_retry);
         errorRetryButton.setOnClickListener(this.onRetryButtonClicked);
         this.loadingBarLayout.setVisibility(View.GONE);
         this.setMainViewVisibility(View.GONE);
         if(ButterKnife.findById(this.getView(), R.id.no_network_layout_stub) == null) {
            ButterKnife.findById(this.getView(), R.id.no_network_layout).setVisibility(View.GONE);
         }
      }

   }

   public android.support.v7.widget.Toolbar getToolbar() {
      return this.toolbar;
   }

   /**
    * Uses type as it stands at call time, so the arguments should already be injected, or the
    * module carries null.
    */
   Object getModule() {
      return new CameraEditPreviewFragment.Module(this.type);
   }

   FragmentPresenter getPresenter() {
      return this.presenter;
   }

   private void setMainViewVisibility(int visibility) {
      this.previewImageView.setVisibility(visibility);
      this.lowerLayout.setVisibility(visibility);
   }

   public String getItemId() {
      return this.itemId;
   }

   /**
    * Returns true, consuming the press, when the presenter reports changed data and the
    * unsaved-data dialog is shown; false leaves the press to the caller.
    */
   public boolean onBackPressed() {
      boolean handled;
      if(this.presenter.wasDataChanged()) {
         this.dialogManagerController.show(UnsavedDataDialog.create());
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Carries the selling type into the Dagger graph, where provideArguments exposes it.
    */
   public static class CameraEditPreviewFragmentArguments {
      private final HappyActivity.SellingType type;

      public CameraEditPreviewFragmentArguments(HappyActivity.SellingType type) {
         this.type = type;
      }

      public HappyActivity.SellingType getType() {
         return this.type;
      }
   }

   /**
    * Adds to HappyActivity's module graph; library = true lets its binding go unused without
    * failing validation.
    */
   @dagger.Module(
      addsTo = HappyActivity.Module.class,
      injects = {CameraEditPreviewFragment.class},
      library = true
   )
   public static class Module {
      private final HappyActivity.SellingType type;

      Module(HappyActivity.SellingType type) {
         this.type = type;
      }

      @Provides
      @Singleton
      public CameraEditPreviewFragment.CameraEditPreviewFragmentArguments provideArguments() {
         return new CameraEditPreviewFragment.CameraEditPreviewFragmentArguments(this.type);
      }
   }

   public static enum MainLayout {
      Main,
      LoadingBar,
      NoNetwork,
      Error
   }
}
