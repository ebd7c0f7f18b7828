package com.elvator.chat.sdk.bean

/**
 * 话术库条目
 */
data class SpeechItem(
    var id: Int? = null,
    var text: String? = null
)
