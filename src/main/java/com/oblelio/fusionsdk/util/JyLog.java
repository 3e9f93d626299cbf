/*
 * Writes info and error lines to Android's Log, all under the single tag FusionSDK.
 */
package com.oblelio.fusionsdk.util;

import android.util.Log;

/** The adapter's log, under one tag. */
public class JyLog {

    private static final String TAG = "FusionSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
