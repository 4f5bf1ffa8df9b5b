// Plain stand-in for the MobShift promotion service, which no machine here can reach: the rate
// prompt's state, kept in SharedPreferences, and the gifts that whoever plays the service hands
// to GiftAd; both open store pages with ACTION_VIEW.
package com.mobshift.android.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

public class MobShiftClass {
    private static final String PREFS = "mobshift";
    private static final String KEY_CLICK_RATE = "click_rate";

    static void openStorePage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public class RateItem {
        public boolean hasRate() {
            return true;
        }

        public boolean hasClickRate(Context context) {
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_CLICK_RATE, false);
        }

        public void clickRateButton(Context context, String source) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_CLICK_RATE, true).apply();
            openStorePage(context, context.getPackageName());
        }
    }

    public class GiftItem {
        private final String name;
        private final String packageName;
        private final Bitmap icon;
        private boolean clicked;

        public GiftItem(String name, String packageName, Bitmap icon) {
            this.name = name;
            this.packageName = packageName;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public Bitmap getIconBitmap() {
            return icon;
        }

        public boolean isClick() {
            return clicked;
        }

        public void click(Context context) {
            clicked = true;
            openStorePage(context, packageName);
        }

        public void showGift(Context context) {
            Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
        }
    }
}
