/*
 * Error-level logging helpers; the one-argument form uses the yipin tag, and String.valueOf turns
 * a null message into "null".
 */
package com.zentemex.yipin.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "yipin";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
