/*
 * Writes logs under one tag, printing only when MConstant.deBug is on unless isShow is true. wLogE
 * can also show a toast on the main thread when debug is on and the application instance exists.
 */
package com.star.sdk.data.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.star.sdk.data.base.StarDataApplication

/**
 * 日志：MConstant.deBug 为 true 时才打印，isShow = true 时总是打印
 */
object WCommonUtil {
    private const val TAG = "StarDataSdk"

    fun String.wLogD(isShow: Boolean = false) {
        if (isShow || MConstant.deBug) Log.d(TAG, this)
    }

    /**
     * The JVM name is needed because the extension compiles to wLogE(String, boolean), the same
     * signature as wLogE(msg, toast) below.
     */
    @JvmName("wLogEShow")
    fun String.wLogE(isShow: Boolean = false) {
        if (isShow || MConstant.deBug) Log.e(TAG, this)
    }

    /**
     * Plain wrapper over the extension, with isShow false.
     */
    fun wLogD(msg: String) {
        msg.wLogD()
    }

    /**
     * @param toast 调试模式下同时弹出提示（在主线程）
     */
    fun wLogE(msg: String, toast: Boolean = false) {
        // The log itself still depends on debug mode, since isShow is left false.
        msg.wLogE()
        if (toast && MConstant.deBug && StarDataApplication.applicationIsInitialized()) {
            // The toast is posted to the main looper because callers such as the worker run on
            // other threads.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(StarDataApplication.INSTANT, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
