// Plain stand-in for the MobShift promotion service, which no machine here can reach: with no
// config server, every key keeps the default its caller gives.
package com.mobshift.android.core;

import android.content.Context;

public class MobShift {
    public static String getConfig(Context context, String key, String defaultValue) {
        return defaultValue;
    }
}
