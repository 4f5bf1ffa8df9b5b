/*
 * Drives the colour-light screen Fun5 with simulated swipes and reads back its background colour
 * and window brightness. Setup opens Main, clicks the colour button and builds Fun5 from the exact
 * intent Main started, so that navigation is covered too. Horizontal swipes move through the
 * colours and clear the tip. Vertical swipes step brightness down or up between fixed bounds.
 */
package com.tools.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.led.flashlight.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fun5Test {
    private Fun5 fun5;

    @Before
    public void start() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Clears the loading-screen intent Main starts in onCreate, so the next started activity
        // is the one the colour button opens.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_color).performClick();
        Intent colour = shadowOf(main).getNextStartedActivity();
        assertEquals(Fun5.class.getName(), colour.getComponent().getClassName());
        fun5 = Robolectric.buildActivity(Fun5.class, colour).setup().get();
    }

    /** A finger moving from one point to another in 100 ms, fed to the screen as a user's touch. */
    private void swipe(float fromX, float fromY, float toX, float toY) {
        // Every event shares the down time, and the later events are stamped at 25 ms steps, 100
        // ms in all.
        long down = SystemClock.uptimeMillis();
        fun5.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            // Four even steps, the last sent as UP. For example, 300 to 50 gives x = 237.5, 175,
            // 112.5, 50.
            float x = fromX + (toX - fromX) * i / 4, y = fromY + (toY - fromY) * i / 4;
            int action = i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            fun5.dispatchTouchEvent(MotionEvent.obtain(down, down + 25 * i, action, x, y, 0));
        }
    }

    private int color() {
        // The cast holds only after a swipe; before that the background is not a ColorDrawable, as
        // the first checks show.
        return ((ColorDrawable) fun5.mylayout.getBackground()).getColor();
    }

    private float brightness() {
        // The window's screenBrightness attribute is where Fun5's brightness setting is read back.
        return fun5.getWindow().getAttributes().screenBrightness;
    }

    @Test
    public void showsTipThenSwipesCycleColoursAndStepBrightness() {
        assertEquals(fun5.getString(R.string.w_color_tip), fun5.textTips.getText().toString());
        assertFalse(fun5.mylayout.getBackground() instanceof ColorDrawable);
        assertEquals(1f, brightness(), 0f);

        // A right-to-left swipe gives color_b. Left-to-right swipes then go on to color_w and then
        // color_z.
        swipe(300, 400, 50, 400);
        assertEquals(fun5.getColor(R.color.color_b), color());
        assertEquals("", fun5.textTips.getText().toString());
        swipe(50, 400, 300, 400);
        assertEquals(fun5.getColor(R.color.color_w), color());
        swipe(50, 400, 300, 400);
        assertEquals(fun5.getColor(R.color.color_z), color());

        // Each 300 px swipe moves brightness by 0.25. Downward: 1 → 0.75 → 0.5 → 0.25, then 0.1,
        // where it stays. Upward from 0.1: 0.25 → 0.5 → 0.75 → 1, where it stays.
        swipe(200, 300, 200, 600);
        assertEquals(0.75f, brightness(), 0f);
        for (int i = 0; i < 4; i++) swipe(200, 300, 200, 600);
        assertEquals(0.1f, brightness(), 0f);
        swipe(200, 600, 200, 300);
        assertEquals(0.25f, brightness(), 0f);
        for (int i = 0; i < 4; i++) swipe(200, 600, 200, 300);
        assertEquals(1f, brightness(), 0f);
    }
}
