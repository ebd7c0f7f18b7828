/*
 * Holds one chat message as a mutable bean with getters and setters, plus a few derived views of
 * its data. The raw content string feeds three lazily parsed beans of different types. Each is
 * decoded with the shared Gson from MConstant the first time it is requested, only when the
 * trimmed content begins with a brace, and then kept in its field. Other getters choose between
 * two stored values: a local path or its fallback, a formatted text or the raw content, a stored
 * robot type or the parsed one. Through MultiItemEntity, item_type tells the list adapter which
 * row layout to use.
 */
package com.elvator.chat.sdk.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.bean.MsgContentBean;
import com.elvator.chat.sdk.bean.MsgWebInfoBean;
import com.elvator.chat.sdk.bean.RobotContentMsgBean;
import com.elvator.chat.sdk.bean.SpeechItem;
import com.elvator.chat.sdk.common.tools.MConstant;

import java.util.List;

/**
 * One chat message, as shown in the list and stored in IMDataBase. Times are in seconds.
 */
public class Message implements MultiItemEntity {
    private String chatId;
    private int chat_type;
    private String receive;
    private int msg_type;
    private long presetSeq;
    private long sendTime;
    private long createTime;
    /**
     * The raw body read by all three lazy parsers; a bean already cached is not refreshed when
     * this value is later replaced through setContent.
     */
    private String content;
    private int contentType;
    /**
     * Returned by getItemType as well, so changing it changes the row type the list adapter
     * chooses for this message.
     */
    private int item_type;
    private boolean self;
    private String sender;
    private int msg_status;
    private String message_id;
    private long seq;
    private String owner;
    private int read_num;
    /**
     * A full nested Message, so a quoted message carries all of its own fields, including its own
     * reply_msg.
     */
    private Message reply_msg;
    private long reply_seq;
    private String hint;
    private String image_path;
    private String image_thumb_path;
    private int image_width;
    private int image_height;
    private String image_url;
    private String image_thumb_url;
    private String video_path;
    private String video_url;
    private String video_thumb_path;
    private String video_thumb_url;
    private int video_thumb_width;
    private int video_thumb_height;
    private int duration;
    private String resource_key;
    private String thumb_resource_key;
    private String sys_subject_session_id;
    private String sys_object_session_id;
    /**
     * Often left null, in which case getContentMsgType falls back to the type inside the parsed
     * robot content.
     */
    private String contentMsgType;
    private String replyFormatContent;
    /**
     * These three fields act as caches filled by their getters on first use; calling a setter
     * stores a value that makes the getter skip parsing.
     */
    private SpeechItem speechItem;
    private MsgWebInfoBean msgWebInfoBean;
    private List<ImgListBean> imgListBean;
    private String contentTxt;
    private MsgContentBean msgContentBean;
    private RobotContentMsgBean robotContentMsgBean;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public long getPresetSeq() {
        return presetSeq;
    }

    public void setPresetSeq(long presetSeq) {
        this.presetSeq = presetSeq;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public boolean getSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getMsg_status() {
        return msg_status;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public Message getReply_msg() {
        return reply_msg;
    }

    public void setReply_msg(Message reply_msg) {
        this.reply_msg = reply_msg;
    }

    public long getReply_seq() {
        return reply_seq;
    }

    public void setReply_seq(long reply_seq) {
        this.reply_seq = reply_seq;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_thumb_path() {
        return image_thumb_path;
    }

    public void setImage_thumb_path(String image_thumb_path) {
        this.image_thumb_path = image_thumb_path;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_thumb_url() {
        return image_thumb_url;
    }

    public void setImage_thumb_url(String image_thumb_url) {
        this.image_thumb_url = image_thumb_url;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_thumb_path() {
        return video_thumb_path;
    }

    public void setVideo_thumb_path(String video_thumb_path) {
        this.video_thumb_path = video_thumb_path;
    }

    public String getVideo_thumb_url() {
        return video_thumb_url;
    }

    public void setVideo_thumb_url(String video_thumb_url) {
        this.video_thumb_url = video_thumb_url;
    }

    public int getVideo_thumb_width() {
        return video_thumb_width;
    }

    public void setVideo_thumb_width(int video_thumb_width) {
        this.video_thumb_width = video_thumb_width;
    }

    public int getVideo_thumb_height() {
        return video_thumb_height;
    }

    public void setVideo_thumb_height(int video_thumb_height) {
        this.video_thumb_height = video_thumb_height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getResource_key() {
        return resource_key;
    }

    public void setResource_key(String resource_key) {
        this.resource_key = resource_key;
    }

    public String getThumb_resource_key() {
        return thumb_resource_key;
    }

    public void setThumb_resource_key(String thumb_resource_key) {
        this.thumb_resource_key = thumb_resource_key;
    }

    public String getSys_subject_session_id() {
        return sys_subject_session_id;
    }

    public void setSys_subject_session_id(String sys_subject_session_id) {
        this.sys_subject_session_id = sys_subject_session_id;
    }

    public String getSys_object_session_id() {
        return sys_object_session_id;
    }

    public void setSys_object_session_id(String sys_object_session_id) {
        this.sys_object_session_id = sys_object_session_id;
    }

    /** The kind of a robot message; without a formatted one it is the type in its content. */
    public String getContentMsgType() {
        // A non-null contentMsgType always wins. With it null and content starting with a brace,
        // the robot bean is parsed here as a side effect and its getType value returned. With it
        // null and plain-text content, the result is null.
        if (contentMsgType == null && getRobotContentMsgBean() != null) {
            // The field is read directly because the call in the condition has just filled it.
            return robotContentMsgBean.getType();
        }
        return contentMsgType;
    }

    public void setContentMsgType(String contentMsgType) {
        this.contentMsgType = contentMsgType;
    }

    public String getReplyFormatContent() {
        return replyFormatContent;
    }

    public void setReplyFormatContent(String replyFormatContent) {
        this.replyFormatContent = replyFormatContent;
    }

    /** The speech a player picked (a sent msg_type 18), read from the JSON content on first use. */
    public SpeechItem getSpeechItem() {
        // Content that is not JSON leaves the result null without parsing. Malformed text that
        // does start with a brace makes Gson throw, and nothing here catches it.
        if (speechItem == null && isJsonContent()) {
            // The same content may also be parsed by the other two getters; each keeps its own
            // separate object.
            speechItem = MConstant.INSTANCE.getGson().fromJson(content, SpeechItem.class);
        }
        return speechItem;
    }

    public void setSpeechItem(SpeechItem speechItem) {
        this.speechItem = speechItem;
    }

    public MsgWebInfoBean getMsgWebInfoBean() {
        return msgWebInfoBean;
    }

    public void setMsgWebInfoBean(MsgWebInfoBean msgWebInfoBean) {
        this.msgWebInfoBean = msgWebInfoBean;
    }

    public List<ImgListBean> getImgListBean() {
        return imgListBean;
    }

    public void setImgListBean(List<ImgListBean> imgListBean) {
        this.imgListBean = imgListBean;
    }

    /** The item type of the list row, the same value as item_type. */
    @Override
    public int getItemType() {
        return item_type;
    }

    /** The local image to upload: the original, or else the compressed copy. */
    public String getImgPath() {
        // TextUtils.isEmpty treats null and the empty string alike. For example, image_path ""
        // with image_thumb_path "t.jpg" gives "t.jpg". When both are empty, the thumb value,
        // possibly null, is returned.
        return TextUtils.isEmpty(image_path) ? image_thumb_path : image_path;
    }

    /** The video's cover: the local thumbnail, or else its uploaded address. */
    public String getVideoImgPath() {
        // Unlike getImgPath, this falls back from a local path to a remote one. For example,
        // video_thumb_path null with video_thumb_url set returns the url.
        return TextUtils.isEmpty(video_thumb_path) ? video_thumb_url : video_thumb_path;
    }

    /** The text to show; without a formatted text it is the content itself. */
    public String getContentTxt() {
        // Only null triggers the fallback; an empty contentTxt is returned as the empty string,
        // not as content.
        return contentTxt == null ? content : contentTxt;
    }

    public void setContentTxt(String contentTxt) {
        this.contentTxt = contentTxt;
    }

    /** The content of system and evaluation messages, read from the JSON content on first use. */
    public MsgContentBean getMsgContentBean() {
        if (msgContentBean == null && isJsonContent()) {
            // As with getSpeechItem, once the bean is non-null it keeps being returned even if the
            // content changes afterwards.
            msgContentBean = MConstant.INSTANCE.getGson().fromJson(content, MsgContentBean.class);
        }
        return msgContentBean;
    }

    public void setMsgContentBean(MsgContentBean msgContentBean) {
        this.msgContentBean = msgContentBean;
    }

    /** The content of robot messages, read from the JSON content on first use. */
    public RobotContentMsgBean getRobotContentMsgBean() {
        if (robotContentMsgBean == null && isJsonContent()) {
            // getContentMsgType also calls this getter, so the robot bean may already be cached
            // before anyone asks for it directly.
            robotContentMsgBean = MConstant.INSTANCE.getGson().fromJson(content, RobotContentMsgBean.class);
        }
        return robotContentMsgBean;
    }

    public void setRobotContentMsgBean(RobotContentMsgBean robotContentMsgBean) {
        this.robotContentMsgBean = robotContentMsgBean;
    }

    private boolean isJsonContent() {
        // Only a leading brace after trimming counts. For example, "  {...}" passes, while a JSON
        // array, null or plain text fails. The rest of the text is not checked, so the Gson parse
        // that follows may still throw.
        return content != null && content.trim().startsWith("{");
    }
}
