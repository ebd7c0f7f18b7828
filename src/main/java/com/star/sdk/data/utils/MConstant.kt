/*
 * Holds the process-wide ids, the debug switch and the server time offset that event building,
 * logging and time stamps read. Every field is a plain mutable variable, read at the moment of
 * use.
 */
package com.star.sdk.data.utils

object MConstant {
    var APP_KEY: String = ""
    var APP_ID: String = ""
    var DISTINCT_ID: String? = null
    var ACCOUNT_ID: String? = null
    var ROLE_ID: String? = null

    var deBug = false

    fun isDeBug() = deBug

    /** 手机时间 - 服务器时间（毫秒），同步服务器时间后才有值 */
    var timeDifference: Long = 0

    /** 校正时间差后的当前时间戳 */
    fun getCurrentTime(): Long = System.currentTimeMillis() - timeDifference
}
