/*
 * Drives MainActivity under Robolectric by dispatching touch events to the clipper image, then
 * checks its two media players, the vibrator shadow, the view animation and the drawable's source
 * resource. Each test gets a fresh activity from start(), and media players report 1000 ms clips,
 * so idling the looper 1500 ms carries a clip past its end. Lifecycle calls on the controller
 * check pausing, resuming and release.
 */
package com.evvirex.fakeshaver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageView imagen;
    private Vibrator vibrator;

    @Before
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The ad SDK's configuration is static and outlives a test, so each starts without one.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        // setup takes the activity through resume, so the touch listener and players exist before
        // any test touches the image.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        imagen = activity.findViewById(R.id.maquina);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void touch(int action) {
        // A zero-time event at the origin with no meta state; only the action varies between
        // calls.
        imagen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private void assertImage(int resId) {
        // Compares by the resource the drawable was inflated from, since Drawable instances cannot
        // be compared directly.
        assertEquals(resId, shadowOf(imagen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void startShowsClipperAndChildDirectedBanner() {
        assertImage(R.drawable.clipper);
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                MainActivity.mAdView.request.configuration.tagForChildDirectedTreatment);
    }

    @Test
    public void pressRunsTheClipper() {
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(activity.sound[0].isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertNotNull(imagen.getAnimation());
        assertImage(R.drawable.clipper_on);
    }

    @Test
    public void releaseStopsItAndTheNextPressResumesTheSamePlayer() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        assertFalse(activity.sound[0].isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(imagen.getAnimation());
        // Ending the shake leaves no leftover horizontal offset.
        assertEquals(0, imagen.getTranslationX(), 0);
        assertImage(R.drawable.clipper);
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(activity.sound[0].isPlaying());
        // A second press resumes sound[0] rather than moving on to sound[1].
        assertFalse(activity.sound[1].isPlaying());
        // ACTION_CANCEL must stop everything just as ACTION_UP does.
        touch(MotionEvent.ACTION_CANCEL);
        assertFalse(activity.sound[0].isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertImage(R.drawable.clipper);
    }

    @Test
    public void finishedPlayerIsReloadedAndPrepared() {
        touch(MotionEvent.ACTION_DOWN);
        // Kept so the data source after completion can be compared against it.
        DataSource created = shadowOf(activity.sound[0]).getDataSource();
        // 1500 ms is past the 1000 ms clip, so sound[0] completes and the activity reloads it with
        // a new data source and prepares it.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(activity.sound[0]).getState());
        assertNotEquals(created, shadowOf(activity.sound[0]).getDataSource());
    }

    @Test
    public void leavingPausesThePlayingOneAndThePressResumesIt() {
        touch(MotionEvent.ACTION_DOWN);
        controller.pause();
        assertFalse(activity.sound[0].isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(activity.sound[0].isPlaying());

        // Lets sound[0] finish so sound[1] becomes the current player.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // setNextMediaPlayer does nothing here, so the chained player is started by hand.
        activity.sound[1].start();
        controller.pause();
        assertFalse(activity.sound[1].isPlaying());
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(activity.sound[1].isPlaying());
        // After the pause, the press resumes sound[1], the one that was playing, not sound[0].
        assertFalse(activity.sound[0].isPlaying());

        controller.stop().destroy();
        // Destroying the activity releases the player, which moves it to END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.sound[1]).getState());
        // The asset descriptor must be closed on destroy.
        assertFalse(activity.descriptor.getFileDescriptor().valid());
    }
}
