/*
 * Thin wrappers over android.util.Log, all under one tag.
 */
package com.dorromex.reader.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtils {
    private static final String TAG = "reader";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Throwable error) {
        // String.valueOf turns a null error into "null" instead of throwing, and otherwise uses
        // the error's toString as the message.
        Log.e(TAG, String.valueOf(error), error);
    }

    /**
     * Same output as logError.
     */
    public static void error(Throwable error) {
        logError(error);
    }
}
