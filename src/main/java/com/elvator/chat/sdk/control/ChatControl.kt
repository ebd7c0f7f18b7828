package com.elvator.chat.sdk.control

import android.content.Context
import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel
import org.jsoup.Jsoup

/**
 * 消息展示与操作（绑定消息行的成员由聊天页面补充）
 */
class ChatControl(val context: Context = ChatApplication.INSTANT, val viewModel: ChatViewModel? = null) {
    val gson: Gson get() = MConstant.gson

    /**
     * Fills what a row shows from the content: for rich text (content type 2) its plain text and
     * its images for the preview; for robot messages their kind and text.
     */
    fun formattingData(msg: Message): Message {
        if (2 == msg.contentType) {
            val document = Jsoup.parseBodyFragment(msg.content ?: "")
            msg.imgListBean = document.select("img").map { ImgListBean(it.attr("src"), msg.message_id) }
            msg.contentTxt = document.text()
        } else {
            msg.robotContentMsgBean?.let {
                msg.contentMsgType = it.type
                msg.contentTxt = it.text
            }
        }
        return msg
    }
}
