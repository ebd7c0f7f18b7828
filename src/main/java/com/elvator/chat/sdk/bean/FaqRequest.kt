/*
 * Request body for querying FAQs by category id or keyword, on behalf of the current player.
 */
package com.elvator.chat.sdk.bean

import android.text.TextUtils
import com.elvator.chat.sdk.common.tools.MConstant

/**
 * player_id uses MConstant.DEVICE_ID when MConstant.PLAYER_ID is null or empty; all defaults are
 * read at construction time.
 */
data class FaqRequest(
    val category_id: Int? = null,
    val app_key: String = MConstant.APP_KEY,
    val player_id: String? = if (TextUtils.isEmpty(MConstant.PLAYER_ID)) MConstant.DEVICE_ID else MConstant.PLAYER_ID,
    val keyword: String? = null,
    val language_code: String? = MConstant.LANGUAGE_CODE
)
