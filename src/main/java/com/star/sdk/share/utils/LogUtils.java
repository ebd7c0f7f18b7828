/*
 * Writes share-module messages to the debug log under one fixed tag.
 */
package com.star.sdk.share.utils;

import android.util.Log;

/**
 * description：分享日志
 */
public class LogUtils {
    private static final String TAG = "StarShare";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
