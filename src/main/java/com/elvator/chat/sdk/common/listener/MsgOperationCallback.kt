package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.entity.Message

/**
 * An action picked in a message pop: 1 withdraw, 2 reply, 3 view.
 */
interface MsgOperationCallback {
    fun back(action: Int, message: Message)
}
