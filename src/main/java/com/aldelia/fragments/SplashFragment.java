/*
 * Shows the splash screen: a logo image fades in, then a one-shot frame-by-frame animation plays
 * in the same image view. onCreate prepares decode options that createDrawable applies to every
 * frame, and onCreateView binds the view and posts a first-visit analytics event. Each public
 * start method returns a Bolts task that completes when its part of the animation ends, so a
 * caller can chain them. Both start methods need the view bound and the fragment attached, because
 * they use animationView and getResources.
 */
package com.aldelia.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bolts.Task;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldelia.R;
import com.aldelia.core.FragmentPresenter;
import com.aldelia.core.HappyActivity;
import com.aldelia.presenters.SplashPresenter;
import com.aldelia.util.Animation;
import com.aldelia.util.MixPanelHandler;

import javax.inject.Inject;

public class SplashFragment extends InjectedFragment {

    public static final String TAG = SplashFragment.class.getSimpleName();

    /**
     * Fade-in length in milliseconds, passed straight to Animation.fadeIn.
     */
    private static final int LOGO_FADE_IN_ANIMATION_DURATION = 1500;
    /**
     * NUMBER_OF_FRAMES * NUMBER_OF_MS_PER_FRAME = 30 * 43 = 1290 ms is how long
     * startSmileAnimation waits before completing its task. The drawable has 28 frames, one of
     * them held for three slots, so its total is also 27 * 43 + 129 = 1290 ms.
     */
    private static final int NUMBER_OF_FRAMES = 30;
    private static final int NUMBER_OF_MS_PER_FRAME = 43;

    /**
     * Set in onCreate and reused by every createDrawable call, so each frame is decoded with the
     * same format and sampling.
     */
    private BitmapFactory.Options bitmapOptions;

    @Inject SplashPresenter presenter;
    @Bind(R.id.splash_image_view) ImageView animationView;

    public static SplashFragment create() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createBitmapOptions();
    }

    /*
     * Frames are decoded as ARGB_4444 to use less memory per frame.
     * Devices with a memory class of 32 MB or less also decode them at half size ("inSampleSize = 2").
    */
    private void createBitmapOptions() {
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        bitmapOptions.inPurgeable = true;

        Activity activity = getActivity();
        // If the fragment is not attached yet, the memory check is skipped and frames decode at
        // full size.
        if(activity != null) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // The memory class is the per-app heap limit in megabytes. For example, 32 gives
            // inSampleSize 2, so each frame decodes at half width and half height, a quarter of
            // the pixels.
            int memoryClass = am.getMemoryClass();
            if (memoryClass <= 32) {
                bitmapOptions.inSampleSize = 2;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // Fills animationView; both start methods dereference it, so they can only run after this.
        ButterKnife.bind(this, view);
        MixPanelHandler.postEvent(MixPanelHandler.FIRST_TIME_SCREEN_FIRST_VISIT);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears animationView, so neither start method may run after the view is destroyed.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public Task<Void> startLogoFadeInAnimation() {
        // Shows the first frame as a still image, so the fade-in reveals the same picture the
        // frame animation later starts from.
        animationView.setImageDrawable(createDrawable(R.drawable.splash00));
        return Animation.fadeIn(animationView, LOGO_FADE_IN_ANIMATION_DURATION);
    }

    public Task<Void> startSmileAnimation() {
        // The task is completed by a timer rather than by the drawable, set to the animation's
        // total running time.
        final Task<Void>.TaskCompletionSource tcs = Task.create();
        animate();
        // new Handler() uses the calling thread's looper, so this method must be called on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tcs.setResult(null);
            }
        }, NUMBER_OF_FRAMES * NUMBER_OF_MS_PER_FRAME);
        return tcs.getTask();
    }

    /**
     * Every createDrawable call decodes a fresh bitmap, so all 28 frames are held in memory for as
     * long as the drawable is displayed. splash14 lasts three slots (129 ms), and the sequence
     * resumes at splash17.
     */
    private AnimationDrawable createAnimationDrawable() {
        AnimationDrawable anim = new AnimationDrawable();
        anim.addFrame(createDrawable(R.drawable.splash00), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash01), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash02), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash03), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash04), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash05), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash06), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash07), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash08), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash09), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash10), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash11), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash12), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash13), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash14), NUMBER_OF_MS_PER_FRAME*3);
        anim.addFrame(createDrawable(R.drawable.splash17), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash18), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash19), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash20), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash21), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash22), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash23), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash24), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash25), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash26), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash27), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash28), NUMBER_OF_MS_PER_FRAME);
        anim.addFrame(createDrawable(R.drawable.splash29), NUMBER_OF_MS_PER_FRAME);
        // Plays once and stays on the last frame instead of looping.
        anim.setOneShot(true);
        return anim;
    }

    /**
     * Replaces the still logo set by startLogoFadeInAnimation with a newly decoded animation on
     * each call.
     */
    private void animate() {
        AnimationDrawable frameAnimation = createAnimationDrawable();
        animationView.setImageDrawable(frameAnimation);
        frameAnimation.start();
    }

    private Drawable createDrawable(int id) {
        // Needs the fragment attached for getResources.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), id, bitmapOptions);
        return new BitmapDrawable(getResources(), bmp);
    }

    @Override
    Object getModule() {
        return new Module();
    }

    @Override
    FragmentPresenter getPresenter() {
        return presenter;
    }

    @dagger.Module(
            addsTo = HappyActivity.Module.class,
            injects = SplashFragment.class
    )
    public static class Module {
    }
}
