/*
 * Writes every message under the one tag AdHub. warn and debug put the caller's tag in front, so a
 * warning reads like AdController: No ad ready to show [banner].
 */
package com.braleno.sdk.utils;

import android.util.Log;

/**
 * The SDK's log, over {@link Log}.
 */
public final class Logger {
    private static final String TAG = "AdHub";

    private Logger() {}

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(TAG, tag + ": " + message);
    }

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }

    public static String stackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
