package com.elvator.chat.sdk.common.listener

import android.view.View
import com.elvator.chat.sdk.entity.Message

/**
 * A long press on a message row: type 0 on its content, 1 on the message it quotes.
 */
interface MsgOnLongCallback {
    fun back(type: Int, view: View, message: Message, content: String?)
}
