/*
 * Models one message record from a history response and turns it into the SDK's Message entity.
 * toMessage copies the ids, parties, sequence and time fields, and marks every result as sent
 * successfully. It also rewrites the message type for retracted records and sets the item type
 * from the content type or the chat type. A quoted message nests as another LoadOldMsg and becomes
 * a smaller Message through toReplyMsg. updateLocalSeq writes the record's seq back into the local
 * database under its chat id and message id.
 */
package com.elvator.chat.sdk.http.result;

import android.content.Context;

import com.elvator.chat.sdk.Constants;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.database.IMDataBase;
import com.elvator.chat.sdk.entity.Message;

public class LoadOldMsg {
    private String chat_id;
    private long created_time;
    private String id;
    private int read_number;
    private int receipt_status;
    private String receiver;
    private long send_time;
    private String sender;
    private long seq;
    private int status;
    private int type;
    private Content content;
    /**
     * The quoted message, in the same shape as the outer record and null when nothing is quoted.
     */
    private LoadOldMsg reply_msg;
    /**
     * Boxed Long, so it may be null, unlike seq.
     */
    private Long relation_seq;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRead_number() {
        return read_number;
    }

    public void setRead_number(int read_number) {
        this.read_number = read_number;
    }

    public int getReceipt_status() {
        return receipt_status;
    }

    public void setReceipt_status(int receipt_status) {
        this.receipt_status = receipt_status;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public LoadOldMsg getReply_msg() {
        return reply_msg;
    }

    public void setReply_msg(LoadOldMsg reply_msg) {
        this.reply_msg = reply_msg;
    }

    public Long getRelation_seq() {
        return relation_seq;
    }

    public void setRelation_seq(Long relation_seq) {
        this.relation_seq = relation_seq;
    }

    public Message toMessage() {
        Message message = new Message();
        message.setRead_num(read_number);
        message.setMessage_id(id);
        message.setChatId(chat_id);
        message.setReceive(receiver);
        message.setSender(sender);
        message.setSeq(seq);
        message.setChat_type(type);
        message.setSendTime(send_time);
        // status 2 marks a retracted message
        message.setMsg_type(2 == status ? 16 : type);
        // Every converted record is marked SEND_MESSAGE_SUCCESS, whatever its status field holds.
        message.setMsg_status(Constants.SEND_MESSAGE_SUCCESS);
        // The sign of reply_seq records whether the quoted message was retracted. With this
        // record's seq at 40, a retracted quote gives -40 and attaches no reply message. Any other
        // quote gives 40 and a built reply.
        if (null != reply_msg) {
            if (2 == reply_msg.status) {
                message.setReply_seq(-seq);
            } else {
                message.setReply_seq(seq);
                message.setReply_msg(reply_msg.toReplyMsg(reply_msg));
            }
        }
        // The local type shadows the field only inside this block. Content type 3 gives item type
        // 4, and any other content type gives 0.
        if (null != content) {
            int type = content.type;
            message.setContentType(type);
            message.setItem_type(type == 3 ? 4 : 0);
            message.setContent(content.msg);
        }
        // This reads the record's own type field, not the content type. Type 13 overrides the item
        // type set above with 2. The owner is taken from the current session, so getCusResult()
        // must return non-null here.
        if (13 == type) {
            message.setItem_type(2);
            message.setOwner(StarChatUtil.getInstance().getCusResult().getSession_id());
        }
        return message;
    }

    /**
     * A null msg gives null. Otherwise msg.content is read without a check, so a quoted record
     * without content throws. Only seq, type, content and sender are copied.
     */
    private Message toReplyMsg(LoadOldMsg msg) {
        if (null != msg) {
            Message replyMsg = new Message();
            replyMsg.setSeq(msg.seq);
            replyMsg.setMsg_type(2 == msg.status ? 16 : msg.type);
            replyMsg.setContentType(msg.content.type);
            replyMsg.setContent(msg.content.msg);
            replyMsg.setSender(msg.sender);
            return replyMsg;
        }
        return null;
    }

    /**
     * A null context skips the database update without signalling anything.
     */
    public void updateLocalSeq(Context context) {
        if (null != context) {
            IMDataBase.getInstance(context).updateMsgSeq(this.chat_id, this.id, this.seq);
        }
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing LoadOldMsg. Its type
     * drives the item type chosen in toMessage.
     */
    public class Content {
        private String msg;
        private int type;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
