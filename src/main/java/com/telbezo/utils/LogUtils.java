/*
 * Writes debug messages under one fixed tag; a null message is logged as "null".
 */
package com.telbezo.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
