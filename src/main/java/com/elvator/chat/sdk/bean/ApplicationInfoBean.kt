/*
 * Describes the host application: sdk_version is fixed when the object is built, while init fills
 * name, package_name and version from a Context that defaults to ChatApplication.INSTANT.
 */
package com.elvator.chat.sdk.bean

import android.content.Context

import com.elvator.chat.sdk.ChatApplication
import com.star.sdk.data.utils.SystemUtils

/**
 * Application information
 */
data class ApplicationInfoBean(
    // Application name
    var name: String? = null,
    // Application package name
    var package_name: String? = null,
    // SDK version
    val sdk_version: String = "2.24.0",
    // App version number
    var version: String? = null
) {
    fun init(context: Context?=ChatApplication.INSTANT) {
        name = SystemUtils.getAppName(context)
        // A null context leaves package_name null, because of the safe call.
        package_name = context?.packageName
        version = SystemUtils.getVersion(context)
    }
}
