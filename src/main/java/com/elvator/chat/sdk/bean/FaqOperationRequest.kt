package com.elvator.chat.sdk.bean

import android.text.TextUtils
import com.elvator.chat.sdk.common.tools.MConstant

/**
 * 点赞和点踩
 */
data class FaqOperationRequest(
    val faq_id: Int? = null,
    val app_key: String = MConstant.APP_KEY,
    val language_code: String? = MConstant.LANGUAGE_CODE,
    val player_id: String? = if (TextUtils.isEmpty(MConstant.PLAYER_ID)) MConstant.DEVICE_ID else MConstant.PLAYER_ID,
    val status: Int = 1///1=点赞 2='点踩'
)
