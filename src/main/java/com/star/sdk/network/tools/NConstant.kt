package com.star.sdk.network.tools

import android.content.Context

/**
 * Settings of the network module: keys, token, environment and the base URLs of each line.
 */
object NConstant {
    // Environment types passed to updateEnvironmentType; below 2 turns the logs on.
    const val ENVIRONMENT_DEV = 0
    const val ENVIRONMENT_RELEASE = 1
    const val ENVIRONMENT_PRE = 2
    const val ENVIRONMENT_BIZ_PRE = 3
    const val ENVIRONMENT_PRODUCTION = 4

    var environmentType: Int = ENVIRONMENT_PRODUCTION

    var APP_KEY: String = ""
    var TOKEN: String = ""
    var sdkVersion: String? = null
    var application: Context? = null

    // Read as a field by ApiClient and through isDeBug() by the chat's OkHttp clients.
    @JvmField
    var isDeBug: Boolean = false

    fun isDeBug(): Boolean = isDeBug

    // The service's hosts are not in this code: the host (or a test) sets the lines, e.g. to a
    // server on this machine, before the first request. route 0 uses BASE_URL(S), route 1 the
    // open gateway; the first entry of a list is the line tried first.
    var BASE_URL: String = ""
    var BASE_URLS: Array<String> = arrayOf()
    var OPEN_GATEWAY_BASE_URL: String = ""
    var OPEN_GATEWAY_BASE_URLS: Array<String> = arrayOf()

    fun updateEnvironmentType(environmentType: Int) {
        this.environmentType = environmentType
        isDeBug = environmentType < ENVIRONMENT_PRE
    }
}
