/*
 * Wraps android.hardware.Camera to show a preview on one TextureView and to capture square stills.
 * open acquires the camera and registers this object as the texture's surface listener. Once the
 * surface exists, startPreview runs configure, which sets display rotation, picks preview and
 * picture sizes, resizes the view in portrait and detects flash support, then starts the preview.
 * takePicture autofocuses behind an animated focus indicator, decodes the JPEG, crops, rotates and
 * scales it, hands it to a listener and restarts the preview. Destroying the surface closes the
 * camera, and the views are held only through weak references.
 */
package com.aldelia.apps.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aldelia.R;
import com.aldelia.controllers.OrientationController;
import com.aldelia.core.Constants;
import com.aldelia.core.HappyBus;
import com.aldelia.util.DefaultAnimationListener;
import com.aldelia.util.MiscUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class HappyCamera implements TextureView.SurfaceTextureListener {

    /**
     * Posted on the bus whenever the display rotation is ROTATION_180, both from
     * setupCameraDisplayRotation and from takePicture on tablets.
     */
    public static class incorrectDeiceOrientationEvent {}

    private static final int FOCUS_SCALE_ANIMATION_DURATION = 600;

    public enum FlashMode {Off, On, Auto}

    public interface HappyCameraListener {

            void onImageTaken(Bitmap bitmap);
        }

    private final Context context;
    private final HappyBus bus;
    private final OrientationController orientationController;

    /**
     * Null while closed. isOpen reports this, and close, takePicture and both flash-mode methods
     * check it before touching the camera.
     */
    private Camera camera;
    /**
     * Held weakly so this singleton does not keep the views alive; every get() result is
     * null-checked before use.
     */
    private WeakReference<TextureView> weakTextureView;
    private WeakReference<ImageView> weakFocusImageView;
    /**
     * Only ever set to true, by configureFlashSupport, so once set it stays true after close.
     */
    private boolean flashSupported = false;
    /**
     * Plays the shutter sound at the moment of capture. Each MediaPlayer releases itself when
     * playback completes, and if MediaPlayer.create returns null no sound is played.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.s_camera);
            if (mp != null) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        }
    };

    @Inject
    public HappyCamera(Context context, HappyBus bus, OrientationController orientationController) {
        this.context = context;
        this.bus = bus;
        this.orientationController = orientationController;
    }

    public boolean isOpen() {
        return this.camera != null;
    }

    public FlashMode getFlashMode() {
        if (camera == null)
            throw new IllegalStateException("Cannot getFlashMode while camera is not in open state");

        if (!flashSupported)
            throw new IllegalStateException("Cannot getFlashMode. Flash is not supported.");

        FlashMode mode;

        // Maps the camera's parameter string back to the enum. Any other value, such as torch,
        // throws.
        String flashMode = camera.getParameters().getFlashMode();
        if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
            mode = FlashMode.Off;
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_ON)) {
            mode = FlashMode.On;
        } else if (flashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
            mode = FlashMode.Auto;
        } else {
            throw new IllegalStateException("getFlashMode failed. Illegal mode received from camera: " + flashMode);
        }

        return mode;
    }

    public boolean open(TextureView textureView, ImageView focusImageView) {
        // Already open: returns true at once, and the views passed in this call are not stored.
        if (isOpen())
            return true;

        if (supportsCamera(context)) {
            try {
                // Camera.open() returns null when there is no back-facing camera. The code then
                // retries with Camera.open(int), passing CAMERA_FACING_BACK as the camera ID.
                camera = Camera.open();
                if (camera == null)
                    camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);

                this.weakTextureView = new WeakReference<>(textureView);
                this.weakFocusImageView = new WeakReference<>(focusImageView);
                textureView.setSurfaceTextureListener(this);
                // A listener attached after the surface already exists never receives
                // onSurfaceTextureAvailable for it, so the preview is started here directly.
                if (textureView.isAvailable())
                    startPreview(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            } catch (Exception e) {
                // Any failure, including the RuntimeException from startPreview, releases the
                // camera so the method returns false and isOpen stays false.
                Timber.w(e, "Camera open failed");
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        } else {
            Timber.i("Camera is not supported on device");
        }

        return camera != null;
    }

    public void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Treats each supported size as portrait (short side as width, long side as height) and
     * computes the factor that stretches its width to availableWidth. It keeps sizes whose width
     * fits and whose scaled height fits, then picks the lowest factor, which is the widest fitting
     * size. Example with 1080x1920 available: 1920x1080 gives factor 1.0 and 720x1280 gives 1.5,
     * so 1920x1080 wins. If nothing fits, the camera's current preview size is returned.
     */
    private Camera.Size getBestPreviewSize(int availableWidth, int availableHeight, Camera.Parameters parameters) {
        Camera.Size bestSize = parameters.getPreviewSize();
        float bestSizePreviewRatio = Float.MAX_VALUE;
        for (Camera.Size preferedCameraSize : parameters.getSupportedPreviewSizes()) {
            int width = Math.min(preferedCameraSize.width, preferedCameraSize.height);
            int height = Math.max(preferedCameraSize.width, preferedCameraSize.height);

            float sizePreviewRatio = (float) availableWidth / (float) width;
            if (width <= availableWidth && (height * sizePreviewRatio) <= availableHeight) {
                if (sizePreviewRatio < bestSizePreviewRatio) {
                    bestSizePreviewRatio = sizePreviewRatio;
                    bestSize = preferedCameraSize;
                }
            }
        }
        return bestSize;
    }

    /**
     * Skips sizes with either side under 1024 and sizes whose aspect ratio is further from the
     * preview's than the best found so far. A size replaces the best when its ratio is strictly
     * closer, or when the ratio is no worse and its short side is smaller. For a 1920x1080
     * preview, 4160x2340 and 1920x1080 both match exactly, and 1920x1080 ends up chosen in either
     * order. If no size qualifies, the camera's current picture size is kept.
     */
    private Camera.Size getBestPictureSize(Camera.Size previewSize, Camera.Parameters parameters) {
        List<Camera.Size> supportedSizes = parameters.getSupportedPictureSizes();
        float previewRatio = (float) previewSize.width / (float) previewSize.height;
        float bestRatioDiff = Float.MAX_VALUE;
        Camera.Size bestSize = parameters.getPictureSize();
        for (Camera.Size size : supportedSizes) {
            float sizeRatio = (float) size.width / (float)size.height;
            if (Math.abs(sizeRatio - previewRatio) > bestRatioDiff ||
                size.height < 1024 ||
                size.width < 1024) {
                continue;
            }

            float widthDiff = Math.min(size.height, size.width) -
                              Math.min(bestSize.height, bestSize.width);
            if (Math.abs(sizeRatio - previewRatio) < bestRatioDiff ||
                widthDiff     < 0) {
                bestSize = size;
                bestRatioDiff = Math.abs(sizeRatio - previewRatio);
            }
        }

        return bestSize;
    }

    /**
     * Needs an open camera and the weak texture view set by open. Example in portrait: a 1080-wide
     * view with a 1920x1080 preview gives cameraWidth 1080, cameraHeight 1920 and factor 1.0, so
     * the view becomes 1080x1920 and the preview is not stretched.
     */
    private void configure(int width, int height) {
        setupCameraDisplayRotation();

        Camera.Parameters parameters = camera.getParameters();

        Camera.Size previewSize = getBestPreviewSize(width, height, parameters);

        int cameraWidth = Math.min(previewSize.width, previewSize.height);
        int cameraHeight = Math.max(previewSize.width, previewSize.height);

        float sizePreviewRatio;
        // In landscape the long side is treated as the width and the factor comes from the view
        // height instead.
        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            cameraWidth = Math.max(previewSize.width, previewSize.height);
            cameraHeight = Math.min(previewSize.width, previewSize.height);

            sizePreviewRatio =  (float) height / (float) cameraHeight;
        } else {
            sizePreviewRatio =  (float) width / (float)cameraWidth;
        }

        int previewHeight = (int) (cameraHeight * sizePreviewRatio);
        int previewWidth = (int) (cameraWidth  * sizePreviewRatio);

        if (MiscUtil.screenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            previewHeight = (int) (cameraHeight * sizePreviewRatio);
            //noinspection UnusedAssignment
            previewWidth = (int)  (cameraWidth  * sizePreviewRatio);
        }

        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = getBestPictureSize(previewSize, parameters);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        // The preview and picture sizes chosen here are applied in one setParameters call.
        camera.setParameters(parameters);

        TextureView textureView = weakTextureView.get();
        // Only in portrait is the view resized, keeping the given width and using the scaled
        // preview height.
        if (textureView != null && MiscUtil.screenOrientation() != Configuration.ORIENTATION_LANDSCAPE)
            textureView.setLayoutParams(new LinearLayout.LayoutParams(width, previewHeight));

        // Runs after setParameters, so it reads the parameters just applied.
        configureFlashSupport();
    }

    /**
     * Maps the display rotation to a preview rotation: 0 becomes 90, 90 becomes 0, 180 becomes
     * 270, and 270 becomes 180. Any other value leaves the display orientation unchanged.
     */
    private void setupCameraDisplayRotation() {
        int rotation = orientationController.getRotation();

        switch (rotation) {
            case Surface.ROTATION_0:
                camera.setDisplayOrientation(90);
                break;
            case Surface.ROTATION_90:
                camera.setDisplayOrientation(0);
                break;
            case Surface.ROTATION_180:
                camera.setDisplayOrientation(270);

                // The upside-down case still rotates the preview but also tells subscribers the
                // orientation is wrong.
                bus.post(new incorrectDeiceOrientationEvent());
                break;
            case Surface.ROTATION_270:
                camera.setDisplayOrientation(180);
                break;
        }
    }

    private void configureFlashSupport() {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            List<String> supportedFlashModes = camera.getParameters().getSupportedFlashModes();
            // Requires the system flash feature and all three of off, on and auto. A camera
            // listing only off and torch stays unsupported, and getSupportedFlashModes returns
            // null when there is no flash.
            if (supportedFlashModes != null
                && supportedFlashModes.containsAll(Arrays.asList(Camera.Parameters.FLASH_MODE_OFF,
                                                                 Camera.Parameters.FLASH_MODE_ON,
                                                                 Camera.Parameters.FLASH_MODE_AUTO))) {
                flashSupported = true;
            }
        }
    }

    public void setFlashMode(FlashMode mode) {
        if (camera == null)
            throw new IllegalStateException("Cannot setFlashMode while camera is not in open state.");

        if (!flashSupported)
            throw new IllegalArgumentException("Cannot setFlashMode. Flash not supported.");

        // Reads the full parameters, changes only the flash mode and writes them back, so the
        // other settings are preserved.
        Camera.Parameters parameters = camera.getParameters();
        switch (mode) {
            case On:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case Off:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            case Auto:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
        }
        camera.setParameters(parameters);
    }

    public boolean isFlashSupported() {
        return flashSupported;
    }

    private void startPreview(SurfaceTexture surface, int width, int height) {
        if (camera != null) {
            // The sizes are configured before the preview starts. An IOException from
            // setPreviewTexture is rethrown unchecked: open catches it, but from
            // onSurfaceTextureAvailable it propagates.
            configure(width, height);

            try {
                camera.setPreviewTexture(surface);
            } catch (IOException e) {
                throw new RuntimeException("setPreviewTexture failed: " + e.getMessage(), e);
            }

            camera.startPreview();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        startPreview(surface, width, height);
    }

    /**
     * Size changes are ignored, so the preview keeps the sizes from its first configure.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        TextureView textureView = weakTextureView.get();
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
        }
        // Returning true tells TextureView it may release the SurfaceTexture itself.
        close();

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Landscape gives 0 degrees, portrait 90, reverse landscape 180, and any other orientation
     * 270.
     */
    private int getRotationInDegrees() {
        int requiredRotation;

        switch (orientationController.getCurrentOrientation()) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                requiredRotation = 0;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                requiredRotation = 90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                requiredRotation = 180;
                break;
            default:
                requiredRotation = 270;
                break;
        }
        return requiredRotation;
    }

    private void startFocusImageViewAnimation () {
        ImageView focusImageView = weakFocusImageView.get();
        if (focusImageView != null) {
            focusImageView.setVisibility(View.VISIBLE);
            // Shrinks the indicator from 140% to 100% around its centre over 600 ms. At the end it
            // switches to the green shape, re-reading the weak reference because the view may be
            // gone by then.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f,
                    (float) (focusImageView.getWidth() * 0.5),
                    (float) (focusImageView.getHeight() * 0.5));
            scaleAnimation.setDuration(FOCUS_SCALE_ANIMATION_DURATION);
            scaleAnimation.setAnimationListener(new DefaultAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    ImageView focusImageView = weakFocusImageView.get();
                    if ( focusImageView != null)
                        focusImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus_shape_green));
                }
            });
            focusImageView.startAnimation(scaleAnimation);
        }
    }

    /**
     * Hides the indicator and resets it to the white shape, ready for the next capture.
     */
    private void stopFocusImageViewAnimation() {
        ImageView focusImageView = weakFocusImageView.get();
        if (focusImageView != null) {
            focusImageView.setVisibility(View.INVISIBLE);
            focusImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_focus_shape_white));
        }
    }

    public void takePicture(final HappyCameraListener listener) {
        final TextureView textureView = weakTextureView.get();
        // Does nothing, and never calls the listener, when the camera is closed or the view is
        // gone.
        if (camera == null || textureView == null || textureView.getContext() == null)
            return;

        int currentRotation = orientationController.getRotation();
        // On tablets the activity orientation is pinned to the current rotation until the picture
        // has been handled. ROTATION_180 posts the event and captures nothing.
        if(MiscUtil.isTablet()) {
            switch (currentRotation) {
              case Surface.ROTATION_0:
                  setActivityRequestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                  break;
              case Surface.ROTATION_90:
                  setActivityRequestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                  break;
              case Surface.ROTATION_180:
                  bus.post(new incorrectDeiceOrientationEvent());
                  return;
              case Surface.ROTATION_270:
                  setActivityRequestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                  break;
            }
        }

        startFocusImageViewAnimation();

        // The success flag is ignored, so the picture is taken whether or not focus succeeded.
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                stopFocusImageViewAnimation();
                // Only the JPEG callback is passed; the raw callback is null.
                camera.takePicture(shutterCallback, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        Bitmap bitmap;
                         try {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        } catch (OutOfMemoryError e) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        }

                        // Crop to a square, rotate to the device orientation and scale to 1024 px.
                        int maxSide = Math.min(bitmap.getHeight(),
                                               bitmap.getWidth());
                        // maxSide holds the shorter side. Example: 3264x2448 gives 2448, and the
                        // top-left 2448x2448 square is taken. With portrait's 90 degrees, the
                        // matrix rotates and then scales by 1024/2448, about 0.418, producing a
                        // 1024x1024 bitmap.
                        int requiredRotation = getRotationInDegrees();
                        int expectedMax = 1024;

                        // An unrotated image whose short side is already 1024 only needs the crop,
                        // so no matrix is built.
                        if (requiredRotation == 0 && maxSide == expectedMax) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, maxSide, maxSide);
                        } else {
                            Matrix matrix = new Matrix();
                            if (requiredRotation != 0)
                                matrix.preRotate(requiredRotation);
                            if (maxSide != expectedMax) {
                                float ratioToEqual = (float) expectedMax / maxSide;
                                matrix.postScale(ratioToEqual, ratioToEqual);
                            }
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, maxSide, maxSide, matrix, true);
                        }
                        listener.onImageTaken(bitmap);

                        // The camera stops its preview after taking a picture, so it is restarted
                        // here, after which tablets release the pinned orientation.
                        camera.startPreview();
                        if (MiscUtil.isTablet())
                            setActivityRequestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                });
            }
        });
    }

    private void setActivityRequestOrientation(int screenOrientation) {
        orientationController.setRequestedOrientation(screenOrientation);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private static boolean supportsCamera(Context context) {
        // API 17 and later can check for any camera in one call. Older versions check for the back
        // or the front camera separately.
        if (Constants.SUPPORTS_JELLY_BEAN_MR1)
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        else {
            PackageManager pm = context.getPackageManager();

            return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                   pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
        }
    }
}
