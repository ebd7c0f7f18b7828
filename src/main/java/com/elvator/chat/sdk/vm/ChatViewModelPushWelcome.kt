/*
 * Requests the welcome message for a chat in a language; the response is ignored.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest

/**
 * 获取欢迎语
 */
internal suspend fun ChatViewModel.pushWelcomeTask(chatId: String?, languageCode: String?){
    fetchRequest { client ->
        pushWelcomeRequest(client, chatId,languageCode,this)
    }
}
