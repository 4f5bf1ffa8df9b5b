/*
 * Runs Main against a shadow camera service with one camera, "0", so the torch's effect can be
 * read back as that camera's torch mode. setUp builds Main fully, which also starts the loading
 * screen and posts the delayed ad message. The tests cover the power button's toggle and label,
 * turning off on destroy, and the two ways the loading screen ends: Back on it, or Main's delayed
 * message.
 */
package com.tools.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.led.flashlight.app.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private ShadowCameraManager camera;
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void start() {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        camera = shadowOf(manager);
        // The camera is registered before Main is built, so it exists from the first moment Main's
        // torch code runs.
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    @Test
    public void powerButtonTogglesTorchAndDestroyTurnsItOff() {
        Button power = (Button) main.findViewById(R.id.btn_power);
        // The first click turns the torch on from off. The label shows power_on and
        // uitil.poweronoff mirrors the flag.
        power.performClick();
        assertTrue(camera.getTorchMode("0"));
        assertTrue(uitil.poweronoff);
        assertEquals(main.getString(R.string.power_on), power.getText().toString());

        power.performClick();
        assertFalse(camera.getTorchMode("0"));
        assertFalse(uitil.poweronoff);
        assertEquals(main.getString(R.string.power_off), power.getText().toString());

        // A third click lights the torch again so destroy has something to turn off.
        power.performClick();
        controller.destroy();
        assertFalse(camera.getTorchMode("0"));
        assertFalse(PowerLED.m_isOn);
    }

    private LoadingActivity openLoadingScreen() {
        // Main's first started activity is the loading screen from onCreate.
        Intent loading = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        return Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
    }

    /** Main's handler showed the first interstitial, Facebook's, whose dismissal loaded the next. */
    private void assertInterstitialWasShown() {
        // Reuses AdManagerTest's counter over the wxm log.
        assertEquals(2, AdManagerTest.logged("facebook Interstitial ad loaded"));
    }

    @Test
    public void backOnLoadingScreenClosesItOnceAndShowsTheInterstitial() {
        LoadingActivity screen = openLoadingScreen();
        // True means the screen handled Back itself. After idle the handler has run, the screen is
        // finishing, and no copy of message 99999 is left to run again.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertFalse(Main.mAdHandler.hasMessages(99999));
        assertInterstitialWasShown();
    }

    @Test
    public void loadingScreenClosesAfterTheWait() {
        LoadingActivity screen = openLoadingScreen();
        // At 2 s nothing has happened yet; one more second reaches the 3000 ms delay set in
        // onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        assertInterstitialWasShown();
    }
}
