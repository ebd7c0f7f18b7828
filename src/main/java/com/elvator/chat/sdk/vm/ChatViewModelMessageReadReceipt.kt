/*
 * Reports the given message ids in a chat as read; the response is ignored.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest

/**
 * 消息已读
 */
internal suspend fun ChatViewModel.messageReadReceiptTask(chatId: String?,msgIds:List<String>?){
    fetchRequest { client ->
        messageReadReceiptRequest(client, chatId,msgIds,this)
    }
}
