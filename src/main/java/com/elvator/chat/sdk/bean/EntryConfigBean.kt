package com.elvator.chat.sdk.bean

/**
 * Only type is non-null, defaulting to 0; every other field may be null.
 */
data class EntryConfigBean(
    // Portal Encoding
    val entry_code: String? = null,
    // Language of the entrance
    val language_code: String? = null,
    // Display service
    val show_customer: Int? = null,
    // Entry type
    val type: Int = 0,
    // Data ID
    val data_id: Int? = null
)
