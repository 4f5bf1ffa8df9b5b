/*
 * Shows a title-less waiting screen, exposes the created instance through a static field, and
 * forwards back presses to Main's handler rather than closing itself.
 */
package com.tools.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.led.flashlight.app.R;

public class LoadingActivity extends Activity{
    public static LoadingActivity loadingActivityInstance = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mob_waiting);
        loadingActivityInstance = this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isPressBack = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Let the main screen's handler deal with the back press
            Main.mAdHandler.sendEmptyMessage(99999);
            isPressBack = true;
        }

        // True consumes the back press so the screen stays open; other keys return false and get
        // default handling.
        return isPressBack;
    }
}
