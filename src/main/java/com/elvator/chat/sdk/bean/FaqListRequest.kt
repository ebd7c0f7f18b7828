/*
 * Request body for listing FAQs, with default language code and app key.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

data class FaqListRequest (
    val language_code: String? = MConstant.LANGUAGE_CODE,
    val app_key: String = MConstant.APP_KEY
)
