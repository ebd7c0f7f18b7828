/*
 * Models one chat message with the field layout that gson serializes, and turns it into outgoing
 * byte payloads or a local Message. Most builders overwrite fields on this same instance, set a
 * fixed Type, and return the UTF-8 JSON bytes of the whole object. Fields that a builder does not
 * assign keep their earlier values and are serialized too. The receipt builders build a fresh
 * instance instead, while toMessage and getReceiptMsgBean read a received instance.
 */
package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.utils.Util
import java.util.UUID

data class MsgInfoBean(
    var Type: Int = 0,//消息类型
    var ChatID: String? = null,
    var Content: SMsgContentBean? = null,
    var SendTime: Long? = null,
    var CreatedTime: Long? = null,
    var Status: Int? = null,
    var RelationSeq: Long? = null,
    var Seq: Long? = null,
    var ID: String? = null,//消息id
    var ReplyMsg: MsgInfoBean? = null,
    var RelationSeqs: ArrayList<Long>? = null,

    var SenderSocketId: String? = null,//发送者ID
    var ReceiverSocketId: String? = null,
    var Sender: String? = null,//发送者ID
    var Receiver: String? = ""//接收者ID
) {

    /**
     * Logs the full JSON of the message before returning it.
     */
    private fun toJsonString(): String {
        val jsonStr = gson.toJson(this)
        WCommonUtil.wLog("将消息转为JsonString>>：$jsonStr")
        return jsonStr
    }

    private fun jsonStrToByteArray(): ByteArray {
        return toJsonString().toByteArray(Charsets.UTF_8)
    }

    /*
        获取会话未读已删除消息体
     */
    fun getDeletedUnreadMsg(chatId: String?, sender: String?): ByteArray {
        this.Type = 4
        this.Sender = sender
        this.Receiver = ""
        this.ChatID = chatId
        // The hashed text includes a random UUID, so repeated calls for the same sender feed
        // different input into Util.hashKeyForDisk.
        this.ID = Util.hashKeyForDisk("$sender${UUID.randomUUID()}")
        this.Content = SMsgContentBean(1).also {
            it.initDeletedUnread()
        }
        return jsonStrToByteArray()
    }

    /*
        获取心跳消息体
     */
    fun getHeartbeatMsg(): ByteArray {
        this.Type = 1
        this.Content = SMsgContentBean().also {
            it.initBreatheMsg()
        }
        return jsonStrToByteArray()
    }

    fun getMsgWithdraw(msg: Message): ByteArray {
        this.Type = 16
        this.Sender = msg.sender
        this.CreatedTime = msg.createTime
        this.ChatID = msg.chatId
        this.ID = msg.message_id
        this.RelationSeq = msg.seq
        return jsonStrToByteArray()
    }

    /*
      发送消消息已读回执
    */
    fun getReadReceiveMsg(msg: Message, receiver: String?, relationSeqs: ArrayList<Long>): ByteArray {
        this.Type = msg.msg_type
        this.Sender = msg.sender
        this.Receiver = receiver
        this.CreatedTime = msg.createTime
        this.ChatID = msg.chatId
        this.ID = msg.message_id
        this.RelationSeqs = relationSeqs
        return jsonStrToByteArray()
    }

    /*
      发送普消息
    */
    fun getCommonMsg(msg: Message): ByteArray {
        this.Type = msg.msg_type
        this.Sender = msg.sender
        this.CreatedTime = msg.createTime
        this.ChatID = msg.chatId
        this.ID = msg.message_id
        // Receiver is sent only when msg_type is 2; for any other type, such as 1, it is sent as
        // an empty string.
        this.Receiver = if (2 == msg.msg_type) msg.receive else ""

        this.Content = SMsgContentBean(msg.contentType).initMsg(msg.content)
        // Only the replied message's seq is sent, as RelationSeq; with no reply, RelationSeq keeps
        // its current value.
        msg.reply_msg?.let { this.RelationSeq = it.seq }
        return jsonStrToByteArray()
    }

    /*
    * 生成消息已送达
    * */
    fun getReceiptMsg(): ByteArray {
        // Builds a separate bean so this received message stays unchanged. Sender and Receiver are
        // swapped so the receipt goes back to the original sender, and Content carries this
        // message's ID and Seq.
        return MsgInfoBean(
            Type = 9,
            Content = SMsgContentBean(1).initReceiptMsg(this.ID, this.Seq),
            ChatID = this.ChatID,
            Sender = this.Receiver,
            Receiver = this.Sender,
            ID = Util.hashKeyForDisk(StarChatUtil.getInstance().cusResult.session_id + UUID.randomUUID().toString())
        ).jsonStrToByteArray()
    }

    /**
     * Unlike the other overload, Receiver stays at its default empty string, and Content carries
     * seq and endSeq rather than a message ID.
     */
    fun getReceiptMsg(chatID: String?, sender: String?, seq: Long?, endSeq: Long): ByteArray {
        return MsgInfoBean(
            Type = 9,
            Content = SMsgContentBean(1).initReceiptMsg(seq, endSeq),
            ChatID = chatID,
            Sender = sender,
            ID = Util.hashKeyForDisk(StarChatUtil.getInstance().cusResult.session_id + UUID.randomUUID().toString())
        ).jsonStrToByteArray()
    }

    /**
     * A missing Seq, SendTime or content type becomes 0, owner is the current session_id, and
     * status is always SEND_MESSAGE_SUCCESS.
     */
    fun toMessage(): Message {
        return Message().also {
            it.seq = this.Seq ?: 0L
            it.message_id = this.ID
            it.content = this.Content?.decodeMsg()
            it.owner = StarChatUtil.getInstance().cusResult.session_id
            it.chatId = this.ChatID
            it.sender = this.Sender
            it.receive = this.Receiver
            it.msg_type = this.Type
            it.sendTime = this.SendTime ?: 0L
            it.msg_status = Constants.SEND_MESSAGE_SUCCESS
            it.contentType = this.Content?.type ?: 0
        }
    }

    /**
     * Decodes Content and parses it as a ReceiptContentMsgBean; when Content is null, gson
     * receives a null string and returns null.
     */
    fun getReceiptMsgBean(): ReceiptContentMsgBean? {
        return gson.fromJson(this.Content?.decodeMsg(), ReceiptContentMsgBean::class.java)
    }
}
