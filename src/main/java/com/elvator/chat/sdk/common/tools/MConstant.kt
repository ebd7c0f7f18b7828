/*
 * Holds process-wide SDK settings in one object: a lazily built Gson and file paths, session
 * values such as player, device, language and token fields that other code assigns, socket
 * endpoints, and a clock offset. The paths read ChatApplication.INSTANT on first access, so they
 * must not be touched before the application is set up.
 */
package com.elvator.chat.sdk.common.tools

import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.CusRequestBean

object MConstant {
    val gson: Gson by lazy { Gson() }
    internal val rootPath: String by lazy { ChatApplication.INSTANT.filesDir.absolutePath }
    /**
     * Resolves under rootPath, so its first access also initializes that path.
     */
    val ftFilesDir: String by lazy { "$rootPath/ftFiles" }

    var showLog = false
    var PLAYER_ID: String? = null
    var AD_ID: String? = null
    var APP_KEY: String = ""
    var DEVICE_ID: String? = null
    const val msgMaxOperationTime = 180

    var FIREBASE_TOKEN: String? = null

    var LANGUAGE_CODE: String? = null
    var rqLoginBean: CusRequestBean? = null

    var simOperator: String? = null

    var networkType: String? = null

    fun setPlayerId(pId: String?) {
        PLAYER_ID = pId
    }

    var timeDifference: Long? = null

    const val SOCKET_URL_DEV = "im-conn.develop.chat-host.example/im"//测试环境
    const val SOCKET_URL_RELEASE = "im-conn.release.chat-host.example/im"//releash
    const val SOCKET_URL_PRESERVING = "im-conn.preversion.chat-host.example/im"//pre
    const val COMMERCE_SOCKET_URL_PRESERVING = "im-conn.bizpreversion.chat-host.example/im"//pre
    private const val SOCKET_URL_PRODUCTION_AWS = "im-conn.production.aws-host.example/im"
    private const val SOCKET_URL_PRODUCTION_GOOGLE = "im-conn.production.cloud-host.example/im"
    private const val SOCKET_URL_PRODUCTION_AKAMAI = "im-conn.production.cdn-host.example/im"
    private const val SOCKET_URL_PRODUCTION_ZENLAYER = "im-conn-production.edge-host.example/im"

    // 长连接地址（含协议），由 SocketUtil.setEnvironmentType 按环境设置
    var SOCKET_URL: String = "wss://$SOCKET_URL_DEV"

    /**
     * Production hosts carry no scheme; webReqKeys below names them in the same order, four
     * entries each, so an index into one matches the other.
     */
    val SOCKET_BASE_URLS = arrayOf(
            SOCKET_URL_PRODUCTION_AWS,
            SOCKET_URL_PRODUCTION_GOOGLE,
            SOCKET_URL_PRODUCTION_AKAMAI,
            SOCKET_URL_PRODUCTION_ZENLAYER
    )

    val webReqKeys = arrayOf("AWS", "GOOGLE", "AKAMAI", "ZENLAYER")

    /** 校正时间差后的当前时间戳 */
    fun getCurrentUtcTime(): Long {
        // A null offset counts as 0; with a system time of 1000 ms and an offset of -200, the
        // result is 800.
        val currentTime = System.currentTimeMillis() + (timeDifference ?: 0)
        WCommonUtil.wLog("获取到当前时间为：$currentTime")
        return currentTime
    }
}
