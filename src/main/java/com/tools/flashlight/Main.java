/*
 * Builds the torch screen and starts the loading screen plus the first interstitial. onCreate
 * installs a handler that reacts only to message code 99999, wires the power, colour and rate
 * buttons, and adds the gift entry. It then starts the loading screen and posts that message 3000
 * ms later. When the message runs, it drops any further copies, finishes the loading screen if one
 * is recorded, and asks AdManager to show an ad. The torch state lives in the static
 * PowerLED.m_isOn and is copied into uitil.poweronoff by showPower and onDestroy. Back goes
 * through the quit-rate dialog, and each of its callbacks finishes the activity.
 */
package com.tools.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.led.flashlight.app.R;

/**
 * Main screen: the torch's power button, the colour light, the rate prompt and the gift entry. A
 * loading screen covers it until its first interstitial is asked for.
 */
public class Main extends Activity {
    /**
     * Public and static so code outside this activity can post to it; each onCreate replaces it
     * with a handler bound to the newest Main.
     */
    public static Handler mAdHandler;
    private Button btnPower;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        mAdHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any other message code is ignored.
                if (msg.what != 99999) return;
                // Sent both by the wait below and by Back on the loading screen: only one runs.
                removeMessages(99999);
                // The null check covers a loading screen that is already gone. Clearing the field
                // afterwards stops a later message from finishing it a second time.
                if (LoadingActivity.loadingActivityInstance != null) {
                    LoadingActivity.loadingActivityInstance.finish();
                    LoadingActivity.loadingActivityInstance = null;
                }
                // The interstitial is shown over this activity, which stays underneath once the
                // loading screen is finished.
                AdManager.showAd(Main.this);
            }
        };

        // The shared torch controller must exist before the power button can be clicked and before
        // onDestroy turns it off and destroys it.
        uitil.powerled = new PowerLED(this);
        // AdManager is set up here, well before the 3000 ms message asks it to show an ad, so
        // loading can begin first.
        AdManager.init(this, getString(R.string.admob_id), getString(R.string.facebook_id));
        GiftAd.init(this);
        ((FrameLayout) findViewById(R.id.gift_layout)).addView(GiftAd.getGiftView());

        btnPower = findViewById(R.id.btn_power);
        btnPower.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toggle decides from the static flag, not from the button text. showPower
                // then reads the new flag back, so the label always follows the torch.
                if (PowerLED.m_isOn)
                    uitil.powerled.turnOff();
                else
                    uitil.powerled.turnOn();
                showPower();
            }
        });
        findViewById(R.id.btn_color).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Main.this, Fun5.class));
            }
        });
        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RateDialog.showClickRate(Main.this, null);
            }
        });
        // Sets the label to match the torch state on opening, for example power_off on a fresh
        // start.
        showPower();

        // The loading screen covers Main until the delayed message below, or Back on that screen,
        // finishes it.
        startActivity(new Intent(this, LoadingActivity.class));
        mAdHandler.sendEmptyMessageDelayed(99999, 3000);
    }

    private void showPower() {
        // Mirrors the torch flag into uitil so other code can read it without going through
        // PowerLED.
        uitil.poweronoff = PowerLED.m_isOn;
        btnPower.setText(PowerLED.m_isOn ? R.string.power_on : R.string.power_off);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: closing, clicking and hiding the dialog each end the
        // activity through this listener.
        RateDialog.showQuitRate(this, new RateDialog.RateDialogListener() {
            public void onDialogClose() {
                finish();
            }

            public void onDialogClick() {
                finish();
            }

            public void onDialogHide() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The torch is switched off before the controller is destroyed, and the flag is copied
        // after turnOff so poweronoff reads the off state.
        uitil.powerled.turnOff();
        uitil.poweronoff = PowerLED.m_isOn;
        uitil.powerled.Destroy();
    }
}
