package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/**
 * app_key and player_id take the MConstant values current when the bean is built, so later changes
 * to those constants do not reach existing beans.
 */
data class CommentRequestBean(
    // Evaluation ID
    val complaint_id: Int? = null,
    // Comment text
    val content: String? = null,
    // Evaluate game stars
    val game_star: Int? = null,
    // Evaluate service satisfaction
    val star: Int? = null,
    // Consultation ID
    val chat_id: String? = null,
    // Application Initialization ID
    var app_key: String? = MConstant.APP_KEY,
    // Player entity ID. Applications can consistently identify users
    var player_id: String? = MConstant.PLAYER_ID,
    // Drop-down list
    val comment_list: List<CommentGlossaryBean>? = null
)
