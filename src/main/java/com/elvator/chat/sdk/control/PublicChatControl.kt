/*
 * Builds and sends the outgoing messages of a chat screen: typed text, serialized SpeechItem
 * content, camera or gallery images, input-focus text, read receipts and a deleted-unread notice.
 * Each send path fills a Message with this instance's chat ids and cusResult.session_id as sender,
 * takes a preset seq from the adapter's current list, and usually shows, stores and then sends it
 * through the SocketUtil singleton. A java.util.Timer, started by startUpdateTokenTimer and ended
 * by stopUpdateTokenTimer, logs in again every two hours to refresh the global token.
 */
package com.elvator.chat.sdk.control

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Constructor arguments are copied into read-only properties in init; groupId defaults to null and
 * maxSeq to 0.
 */
class PublicChatControl(activity: AppCompatActivity,
                        binding: StarActChatBinding,
                        viewModel: ChatViewModel,
                        adapter: NewChatAdapter,
                        sessionId: String,
                        chatId: String,
                        chatType: Int,
                        groupId: String? = null,
                        cusResult: CusResult,
                        maxSeq: Long = 0) {

    val chatId: String

    val binding: StarActChatBinding
    val adapter: NewChatAdapter
    val maxSeq: Long
    val cusResult: CusResult
    val sessionId: String
    val groupId: String?
    val chatType: Int
    val activity: AppCompatActivity
    val viewModel: ChatViewModel

    //创建Handler
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var timer: Timer? = null
    /**
     * 1000 * 2 * 60 * 60 = 7,200,000 ms, or two hours; it is both the first delay and the repeat
     * period, so the first refresh runs two hours after the timer starts.
     */
    private val tokenRefreshPeriod = (1000 * 2 * 60 * 60).toLong()

    /**
     * Supplies preset seqs, the camera and gallery pickers, and read-receipt sending for this
     * controller.
     */
    private val control: ChatControl = ChatControl(activity)
    /**
     * Cleared by sendMsg after the first text message is sent.
     */
    private var isFirstSendMsg = true

    init {
        this.activity = activity
        this.binding = binding
        this.viewModel = viewModel
        this.adapter = adapter
        this.sessionId = sessionId
        this.chatId = chatId
        this.chatType = chatType
        this.groupId = groupId
        this.cusResult = cusResult
        this.maxSeq = maxSeq
    }

    //多媒体选择 0：打开拍照  1：图库
    fun selectImg(type: Int = 0) { //type = 0:拍照  =1：图库
        val msg = Message()
        msg.setChatId(chatId)
        msg.setChat_type(chatType)
        msg.setReceive(sessionId)
        msg.setMsg_status(Constants.SEND_MESSAGE_TO_BE_SENT)
        msg.setMsg_type(3)
        msg.setPresetSeq(control.getPresetSeq(adapter.data, null))

        if (type==0) {
            // The callback's message is appended, the list scrolls to its last index (item count
            // minus one) and the "more" panel is hidden if it is showing.
            control.openCamera(activity, msg) {
                adapter.addDataMsg(it)
                binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1)
                if (binding.layoutMore.getVisibility() == View.VISIBLE) {
                    binding.layoutMore.setVisibility(View.GONE)
                }
            }
        } else if (type==1){
            control.openPhoto(activity, msg) {
                adapter.addDataMsg(it)
                binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1)
                if (binding.layoutMore.getVisibility() == View.VISIBLE) {
                    binding.layoutMore.setVisibility(View.GONE)
                }
            }
        }


    }

    //发送消息
    fun sendMsg(replyMsg: Message? = null) {
        val content = binding.editText.getText().toString()
        // Only a null or zero-length text is rejected with a toast; text made only of spaces
        // passes and is sent.
        if (TextUtils.isEmpty(content)) {
            toast(activity.getString(R.string.star_whatAreYouGoingToSay))
        } else {
            // Milliseconds are turned into whole seconds by integer division, so 12,345 ms becomes
            // 12.
            val currentUtcTime = MConstant.getCurrentUtcTime() / 1000
            var msg = Message()
            msg.setSendTime(currentUtcTime)
            msg.setContent(content)
            msg.setItem_type(0)
            msg.setSelf(true)
            // Hashing the session id joined with a fresh random UUID gives each send its own id,
            // even when the same text is sent twice.
            msg.setMessage_id(Util.hashKeyForDisk(cusResult.session_id + UUID.randomUUID()))
            msg.setReceive(sessionId)
            msg.setMsg_type(3)
            msg.setCreateTime(currentUtcTime)
            msg.setSender(cusResult.session_id)
            msg.setChatId(chatId)
            msg.setChat_type(chatType)
            msg.setOwner(cusResult.session_id)
            msg.setContentType(1)
            msg.setPresetSeq(control.getPresetSeq(adapter.data, null))
            msg.setReply_msg(replyMsg)
            // A global flag picks the starting status: LOADING when isNeed_build_new_custom is
            // true, otherwise TO_BE_SENT.
            if (StarChatUtil.getInstance().isNeed_build_new_custom) {
                msg.setMsg_status(Constants.SEND_MESSAGE_LOADING)
            } else {
                msg.setMsg_status(Constants.SEND_MESSAGE_TO_BE_SENT)
            }
            // The text was already read into content, so clearing the box here does not change the
            // message.
            binding.editText.setText("")
            // The message is shown and saved to the database before it goes to the socket, then
            // the list scrolls smoothly to the new last item.
            adapter.addDataMsg(msg)
            IMDataBase.getInstance(activity).saveMessage(msg, true)
            SocketUtil.getInstance(activity).sendMsg(msg)
            binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1)
            isFirstSendMsg = false
        }
    }


    //发送消息（话术库）
    fun sendSpeechMsg(speechItem: SpeechItem) {
        val senderId = cusResult.session_id
        // The SpeechItem is serialized to JSON and sent as the content of a type-18 message.
        val contentSpeech = MConstant.gson.toJson(speechItem)
        WCommonUtil.wLog("发送的话术库消息 Content:${contentSpeech}")
        val currentUtcTime = MConstant.getCurrentUtcTime() / 1000
        var msg = Message()
        msg.setSendTime(currentUtcTime)
        msg.setContent(contentSpeech)
        msg.setItem_type(0)
        msg.setSelf(true)
        msg.setMessage_id(Util.hashKeyForDisk(senderId + UUID.randomUUID()))
        msg.setReceive("")
        msg.setMsg_type(18)
        msg.setCreateTime(currentUtcTime)
        msg.setSender(senderId)
        msg.setChatId(chatId)
        msg.setChat_type(chatType)
        msg.setOwner(senderId)
        msg.setContentType(1)
        msg.setPresetSeq(control.getPresetSeq(adapter.data, null))
        if (StarChatUtil.getInstance().isNeed_build_new_custom) {
            msg.setMsg_status(Constants.SEND_MESSAGE_LOADING)
        } else {
            msg.setMsg_status(Constants.SEND_MESSAGE_TO_BE_SENT)
        }
        // Same display, save, send and scroll order as sendMsg.
        adapter.addDataMsg(msg)
        IMDataBase.getInstance(activity).saveMessage(msg, true)
        SocketUtil.getInstance(activity).sendMsg(msg)
        binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1)
    }


    //输入框聚焦发送当前输入文字
    fun sendFocusedMsg(edtTxt: String? = null) {
        // Sends only when the text is non-empty and the global flag is false; this message is
        // never added to the adapter or saved, and has no preset seq or status.
        if (!TextUtils.isEmpty(edtTxt) && !StarChatUtil.getInstance().isNeed_build_new_custom) {
            var msg = Message()
            msg.setItem_type(0)
            msg.setReceive(sessionId)
            msg.setMessage_id(Util.hashKeyForDisk(cusResult.session_id + UUID.randomUUID()))
            msg.setSender(cusResult.session_id)
            msg.setChatId(chatId)
            val currentUtcTime = MConstant.getCurrentUtcTime() / 1000
            msg.setSendTime(currentUtcTime)
            msg.setCreateTime(currentUtcTime)
            msg.setContent(edtTxt)
            msg.setMsg_type(15)
            // Both msg_type and chat_type are set to 15 here, unlike the other send paths, which
            // use this instance's chatType.
            msg.setChat_type(15)
            msg.setContentType(1)
            SocketUtil.getInstance(activity).sendMsg(msg)
        }
    }

    //点击表情加入对话框
    fun addEmojiToInput(editChat: EditText?, emoji: EmoResult.Emoji?) {
        if (emoji != null && editChat != null) {
            // Inserts the emoji's text at the cursor position given by selectionStart; nothing
            // happens if either argument is null.
            editChat.text.insert(editChat.selectionStart, emoji.getEmoji())
        }
    }

    //单条消息已读
    fun sendReadReceiveMsg(item: Message) {
        // Wraps the single message in a list so both overloads go through ChatControl.
        sendReadReceiveMsg(arrayListOf(item))
    }
    //已读消息
    fun sendReadReceiveMsg(items: List<Message>) {
        control.sendReadReceiveMsg(items)
    }

    /**
     * 发送消息撤回指令通知后台不推送该条撤回消息
     */
    fun sendDeletedMsg() {
        // The notice is built by MsgInfoBean from chatId and sessionId and goes out through
        // sendMessage rather than sendMsg.
        val deletedUnreadMsg = MsgInfoBean().getDeletedUnreadMsg(chatId, sessionId)
        SocketUtil.getInstance(activity).sendMessage(deletedUnreadMsg)
    }

    /**-------------------chat-------------token过期重登----start-------------------------------*/
    //定时刷新token
    fun startUpdateTokenTimer() {
        // Cancelling any running timer first means repeated calls leave only one refresh schedule
        // active.
        stopUpdateTokenTimer()

        timer = Timer()
        if(timer!=null) {
            // The task runs on the Timer's own background thread, not on the main looper held by
            // handler.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    // When no login request is stored the tick does nothing, and the timer keeps
                    // running for the next period.
                    if (MConstant.rqLoginBean!=null){
                        viewModel.login(MConstant.rqLoginBean!!
                        ) { cusResult: CusResult?, _: String? ->
                            if (cusResult != null) {
                                // The lambda parameter shadows the property of the same name; only
                                // the global StarChatUtil result and NConstant.TOKEN are updated,
                                // and this instance's cusResult stays as constructed.
                                StarChatUtil.getInstance().cusResult = cusResult
                                NConstant.TOKEN = cusResult.token
                            }
                        }
                    }
                }
            }, tokenRefreshPeriod, tokenRefreshPeriod)
        }
    }

    /**
     * Does nothing when no timer exists; otherwise it cancels future runs and drops the reference
     * so that startUpdateTokenTimer can create a new one.
     */
    fun stopUpdateTokenTimer() {
        if (timer != null) {
            timer!!.cancel() //终止线程
            timer=null
        }
    }
    /**-------------------chat-------------token过期重登----end-------------------------------*/



}
