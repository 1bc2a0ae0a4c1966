/*
 * Robolectric tests drive SplashScreen on a paused main looper. Each test first sets which
 * permissions are granted, on the shadow application and through ShadowSettings for drawing over
 * other apps. It then launches the splash and advances the clock so that delayed work runs. It
 * checks icon tints, which views are shown, which activities are started in order, and the values
 * saved through prefloader. The helpers share the application field, and nextStarted reads the
 * shadow's queue of started intents.
 */
package com.telvelia;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Uitls.prefloader;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ImageView;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

/** Jobs 1 to 5 and 8: from the launcher activity to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the runtime permissions; permission to draw over other apps is not among them and
     * is set through ShadowSettings instead.
     */
    String[] runtime = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO};

    ActivityController<SplashScreen> launch() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Idling the main looper for two seconds runs the tasks posted with delays up to then, so
        // the screen is checked in its state after the wheel.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return splash;
    }

    /**
     * The expected tint is an SRC_IN filter of the given colour, compared with assertEquals
     * against the image's current filter.
     */
    void assertTint(int color, SplashScreen splash, int id) {
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN),
                ((ImageView) splash.findViewById(id)).getColorFilter());
    }

    /**
     * isShown is true only if the view and all of its ancestors are visible and attached to a
     * window.
     */
    boolean shown(SplashScreen splash, int id) {
        return splash.findViewById(id).isShown();
    }

    /**
     * Each call takes the oldest intent still in the queue, so successive calls check successive
     * starts in order.
     */
    String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void wheelTurnsForTwoSecondsThenMissingPermissionsShowWhite() {
        assertTrue(app instanceof ads);
        long start = SystemClock.uptimeMillis(); // setup() itself moves the clock on
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(splash.findViewById(R.id.loading).getAnimation());
        // Example: if setup moved the clock 30 ms past start, this idles 1969 ms, leaving the
        // clock 1 ms short of two seconds; the next 1 ms idle reaches exactly 2000 ms, when the
        // button must appear.
        ShadowLooper.idleMainLooper(start + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(shown(splash, R.id.next));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(shown(splash, R.id.title) && shown(splash, R.id.linearLayout) && shown(splash, R.id.next));
        assertTint(Color.WHITE, splash, R.id.camera);
    }

    @Test
    public void grantedIconsTakeTheAccentAndAMissingMicrophoneKeepsTheList() {
        // Camera and storage are granted and overlays are allowed, but RECORD_AUDIO is not, so the
        // microphone stays white and the splash does not finish.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        SplashScreen splash = launch().get();
        int accent = app.getColor(R.color.colorAccent);
        assertTint(accent, splash, R.id.camera);
        assertTint(accent, splash, R.id.drawOnTop);
        assertTint(Color.WHITE, splash, R.id.microphone);
        assertTrue(shown(splash, R.id.next));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void buttonAsksThroughDexterThenOverlayAndTheReturnOpensMainWithDefaults() {
        ActivityController<SplashScreen> splash = launch();
        // Nothing is granted here, so the click must start Dexter's activity first.
        splash.get().findViewById(R.id.next).performClick();
        Intent dexter = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());

        shadowOf(app).grantPermissions(runtime);
        // Building DexterActivity from the captured intent, with every permission now granted, and
        // idling the looper lets it report back, after which the overlay settings screen for this
        // package is expected.
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        ShadowLooper.idleMainLooper();
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:com.telvelia", overlay.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming stands for coming back from the settings screen; with overlays now
        // allowed, the splash must open MainActivity and finish.
        splash.pause().resume();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(splash.get().isFinishing());
        // firstTime is saved as the string "1", which LoadPref parses back to 1.
        assertEquals(1, prefloader.LoadPref("firstTime", app));
        assertEquals("/storage/emulated/0/Camera", prefloader.LoadPrefString("storage", app));
    }

    @Test
    public void buttonGoesStraightToTheOverlayStepWhenOnlyItIsMissing() {
        // All runtime permissions are granted but overlays are not allowed, so the click is
        // expected to skip Dexter.
        shadowOf(app).grantPermissions(runtime);
        launch().get().findViewById(R.id.next).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aLaterRunKeepsTheSavedValues() {
        // Saved values mark a later run; with every permission present, the splash finishes at
        // once and leaves storage as saved.
        prefloader.SavePref("firstTime", "1", app);
        prefloader.SavePref("storage", "/saved", app);
        shadowOf(app).grantPermissions(runtime);
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(launch().get().isFinishing());
        assertEquals("/saved", prefloader.LoadPrefString("storage", app));
    }

    @Test
    public void mainScreenOpensTheVideoLibrary() {
        Robolectric.setupActivity(MainActivity.class).findViewById(R.id.videoLibrary).performClick();
        assertEquals(videoLib.class.getName(), nextStarted());
    }
}
