package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/**
 * Request to obtain the entrance configuration
 */
data class CustomEntryConfigRequest(
    // Language
    val language_code: String? = MConstant.LANGUAGE_CODE
)
