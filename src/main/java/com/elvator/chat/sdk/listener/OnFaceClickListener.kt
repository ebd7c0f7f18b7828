package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.http.result.EmoResult

/**
 * 表情点击
 */
interface OnFaceClickListener {
    fun onFaceClick(emoji: EmoResult.Emoji?)
}
