/*
 * Pairs a chat ID with client device details for uploading.
 */
package com.elvator.chat.sdk.bean

data class UploadDeviceInfoRequestBean(
    val chat_id: String? = null,
    val client_info: ClientDeviceInfoBean? = null,
)
