/*
 * Checks RateDialog's two prompts, the click prompt from Main's rate button and the quit prompt
 * from Back, and how each reports through RateDialogListener. The recording listener appends one
 * word per callback, so call order can be compared. A second test sets the locale for each case
 * and reads the dialog title, checking translated texts and the fallback for a locale without its
 * own text.
 */
package com.tools.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.led.flashlight.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final List<String> calls = new ArrayList<>();
    private final RateDialog.RateDialogListener listener = new RateDialog.RateDialogListener() {
        public void onDialogClose() {
            calls.add("close");
        }

        public void onDialogClick() {
            calls.add("click");
        }

        public void onDialogHide() {
            calls.add("hide");
        }
    };

    private static Dialog latest() {
        // Idling first makes sure a dialog shown through a posted task exists before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okOnTheQuitPromptOpensTheStoreAndSkipsTheNextQuitPrompt() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.btn_rate).performClick();
        assertTrue(latest().isShowing());
        // The click prompt is dismissed by hand so the quit prompt becomes the latest dialog.
        latest().dismiss();

        main.onBackPressed();
        Dialog quit = latest();
        assertTrue(quit.isShowing());
        // The quit prompt keeps Main open until a choice is made.
        assertFalse(main.isFinishing());
        shadowOf(main).clearNextStartedActivities();
        // OK dismisses the dialog, finishes Main through the listener and opens the store page for
        // this app's package.
        quit.findViewById(R.id.ratedialog_btn_ok).performClick();
        assertFalse(quit.isShowing());
        assertTrue(main.isFinishing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // After OK, a later quit prompt shows nothing and reports only hide, at once. The click
        // prompt still shows, and its close button reports close.
        RateDialog.showQuitRate(main, listener);
        assertEquals(Arrays.asList("hide"), calls);
        RateDialog.showClickRate(main, listener);
        assertTrue(latest().isShowing());
        latest().findViewById(R.id.ratedialog_btn_close).performClick();
        assertFalse(latest().isShowing());
        assertEquals(Arrays.asList("hide", "close"), calls);
    }

    @Test
    public void textsFollowTheLocaleWithFallbacks() {
        // Each case pairs a qualifier with its expected title. "sw" has no text of its own and
        // gets the default "Rate Us".
        String[][] cases = {
                {"zh-rCN", "给我们评分"}, {"zh-rTW", "給我們評分"}, {"fr-rCA", "Évaluer cette application"}, {"sw", "Rate Us"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            RateDialog.showClickRate(activity, null);
            // The qualifier is the assertion message, so a failure names its locale.
            assertEquals(c[0], c[1], ((TextView) latest().findViewById(R.id.ratedialog_title)).getText().toString());
        }
    }
}
