/*
 * Gates every SDK log line on one static flag, which stays off until enableLog is called, and
 * sends each line that passes to android.util.Log under a single tag.
 */
package com.selvalin.sdk.common.util;

/**
 * The SDK's log: hands each line to android.util.Log while logging is on.
 */
public class Log {
    private static final String TAG = "SelvalinSDK";
    /**
     * This flag is shared by all four levels and starts false, so nothing is written before
     * enableLog.
     */
    private static boolean enabled = false;

    public static void enableLog() {
        enabled = true;
    }

    public static void disableLog() {
        enabled = false;
    }

    public static void d(String msg) {
        if (enabled) android.util.Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (enabled) android.util.Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (enabled) android.util.Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (enabled) android.util.Log.e(TAG, msg);
    }
}
