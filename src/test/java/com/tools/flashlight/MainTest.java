package com.tools.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.widget.Button;

import com.led.flashlight.app.R;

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
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    @Test
    public void powerButtonTogglesTorchAndDestroyTurnsItOff() {
        Button power = (Button) main.findViewById(R.id.btn_power);
        power.performClick();
        assertTrue(camera.getTorchMode("0"));
        assertTrue(uitil.poweronoff);
        assertEquals(main.getString(R.string.power_on), power.getText().toString());

        power.performClick();
        assertFalse(camera.getTorchMode("0"));
        assertFalse(uitil.poweronoff);
        assertEquals(main.getString(R.string.power_off), power.getText().toString());

        power.performClick();
        controller.destroy();
        assertFalse(camera.getTorchMode("0"));
        assertFalse(PowerLED.m_isOn);
    }
}
