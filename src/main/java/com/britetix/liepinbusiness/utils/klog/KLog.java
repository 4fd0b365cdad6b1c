/*
 * Logs any object at error level under one tag; null is logged as "null".
 */
package com.britetix.liepinbusiness.utils.klog;

import android.util.Log;

/**
 * 日志
 */
public class KLog {

    private static final String TAG = "KLog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
