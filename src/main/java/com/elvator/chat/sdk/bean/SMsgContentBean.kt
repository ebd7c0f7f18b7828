package com.elvator.chat.sdk.bean

import android.util.Base64
import com.google.gson.Gson
import com.elvator.chat.sdk.common.tools.MConstant

internal val gson: Gson get() = MConstant.gson

/**
 * The Content of a socket frame: type is the content type (1 text, 2 media, 3 robot) and msg the
 * text, carried in Base64 (UTF-8).
 */
class SMsgContentBean(var type: Int = 0) {
    var msg: String? = null

    //心跳
    fun initBreatheMsg() {
        msg = encode("ping")
    }

    //会话未读消息已删除
    fun initDeletedUnread() {
        msg = encode("deleted_unread")
    }

    fun initMsg(content: String?): SMsgContentBean {
        msg = encode(content)
        return this
    }

    //单条消息已送达
    fun initReceiptMsg(id: String?, seq: Long?): SMsgContentBean {
        msg = encode(gson.toJson(ReceiptContentMsgBean(id = id, seq = seq)))
        return this
    }

    //seq 到 endSeq 的消息已送达
    fun initReceiptMsg(seq: Long?, endSeq: Long): SMsgContentBean {
        msg = encode(gson.toJson(ReceiptContentMsgBean(seq = seq, end_seq = endSeq)))
        return this
    }

    fun decodeMsg(): String? = msg?.let { String(Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8) }

    private fun encode(text: String?): String? =
        text?.let { Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) }
}
