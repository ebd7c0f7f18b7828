/*
 * Mutable data holder whose properties are all nullable and default to null, so it can be built
 * with no arguments.
 */
package com.elvator.chat.sdk.bean

/**
 * comment_list is typed Any?, so readers must check its runtime type before using it.
 */
data class MsgContentBean(
    var type: String? = null,
    var msg_type: String? = null,
    var jump_url: String? = null,
    var msg: String? = null,
    var url: String? = null,
    var star: Int? = null,
    var game_star: Int? = null,
    var receiver_name: String? = null,
    var order_id: Int? = null,
    var comment_list: Any? = null,
    var commentContent: String? = null,
    var commentGlossaryConfigList: MutableList<CommentGlossaryBean>? = null
)
