package com.elvator.chat.sdk.http

import android.util.Log

/**
 * 网络与长连接日志，调试环境下输出
 */
object Logger {
    private var debug = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun d(msg: String) {
        if (debug) Log.d("STAR_LOG_NET", msg)
    }
}
