package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.util.Log

object WCommonUtil {
    private const val TAG = "STAR_LOG"
    private const val TAG_E = "STAR_LOG_E"

    /** 调试日志，仅在开启日志时输出 */
    fun wLog(msg: String?) {
        if (MConstant.showLog) Log.d(TAG, msg ?: "null")
    }

    /** 错误日志，开启日志时输出；isSave 为 true 时总是输出 */
    fun wLogE(msg: String?, isSave: Boolean = false) {
        if (MConstant.showLog || isSave) Log.e(TAG_E, msg ?: "null")
    }

    @JvmName("wLogString")
    fun String.wLog() = wLog(this)

    @JvmName("wLogEString")
    fun String.wLogE(isSave: Boolean = false) = wLogE(this, isSave)

    fun getAppName(context: Context): String? =
        context.applicationInfo.loadLabel(context.packageManager).toString().ifEmpty { null }

    fun isInt(s: String): Boolean = s.toIntOrNull() != null

    /** 文件后缀（不含点），没有后缀时为空 */
    fun getFileSuffix(path: String?): String? = path?.substringAfterLast('/')?.substringAfterLast('.', "")
}
