/*
 * Holds a session ID and file suffix for an upload request.
 */
package com.elvator.chat.sdk.bean

data class UpLoadRequest(
    var session_id: String? = null,
    var suffix: String? = null
)
