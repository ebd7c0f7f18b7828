/*
 * Request body with app key, rand and an optional session id.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class GuestBean(
    var app_key: String? = MConstant.APP_KEY,
    val rand: String? = "6",
    val session_id: String? = null
)
