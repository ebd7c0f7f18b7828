package com.elvator.chat.sdk.socket

import android.content.Context
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.Logger
import java.net.URI
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

/**
 * The chat's WebSocket: frames are MsgInfoBean JSON. It sends the customer's messages and
 * heartbeats, stores what arrives and hands it to StarChatUtil's listeners, and reconnects after
 * a connection it did not close itself is lost.
 */
class SocketUtil private constructor(private var context: Context) {

    companion object {
        // 心跳间隔、断线重连间隔（毫秒）
        private const val HEARTBEAT_INTERVAL = 30_000L
        private const val RECONNECT_DELAY = 2_000L

        private var instance: SocketUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): SocketUtil {
            val appContext = context?.applicationContext
            if (instance == null) {
                instance = SocketUtil(appContext ?: ChatApplication.INSTANT)
            } else if (appContext != null) {
                instance!!.context = appContext
            }
            return instance!!
        }
    }

    interface ReLoginCustomListener {
        fun reLogin(msg: Message?, byteArray: ByteArray?)
    }

    var webSocketClientListener: WebSocketClientListener? = null
    var chatID: String? = null

    private var reLoginCustomListener: ReLoginCustomListener? = null
    private var client: WebSocketClient? = null
    private var isUserClose = false
    private var isProduction = false
    private var line = 0
    // 断线时待发送的消息，重连后交给 reLogin
    private var pendingMsg: Pair<Message, ByteArray>? = null

    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    private var heartbeat: ScheduledFuture<*>? = null

    fun setReLoginCustomListener(listener: ReLoginCustomListener?) {
        reLoginCustomListener = listener
    }

    /** 按环境选择长连接地址，正式环境有多条线路，连接断开后轮换 */
    fun setEnvironmentType(environmentType: Int) {
        isProduction = environmentType > 3
        MConstant.SOCKET_URL = "wss://" + when (environmentType) {
            0 -> MConstant.SOCKET_URL_DEV
            1 -> MConstant.SOCKET_URL_RELEASE
            2 -> MConstant.SOCKET_URL_PRESERVING
            3 -> MConstant.COMMERCE_SOCKET_URL_PRESERVING
            else -> MConstant.SOCKET_BASE_URLS[line]
        }
    }

    @Synchronized
    fun initWebSocket() {
        isUserClose = false
        client?.close()
        WCommonUtil.wLog("webSocket开始连接：${MConstant.SOCKET_URL}")
        client = object : WebSocketClient(URI(MConstant.SOCKET_URL), mapOf("Token" to NConstant.TOKEN)) {
            override fun onOpen(handshakedata: ServerHandshake) {
                Logger.d("webSocket onOpen")
                webSocketClientListener?.onOpen(handshakedata)
                sendHeartBeat()
                pendingMsg?.let {
                    pendingMsg = null
                    reLoginCustomListener?.reLogin(it.first, it.second)
                }
            }

            override fun onMessage(message: String) {
                receive(message)
            }

            override fun onMessage(bytes: ByteBuffer) {
                receive(Charsets.UTF_8.decode(bytes).toString())
            }

            override fun onClose(code: Int, reason: String, remote: Boolean) {
                Logger.d("webSocket onClose $code $reason")
                heartbeat?.cancel(false)
                webSocketClientListener?.onClose(code, reason, remote)
                if (!isUserClose && client == this) reconnectLater()
            }

            override fun onError(ex: Exception) {
                Logger.d("webSocket onError $ex")
                webSocketClientListener?.onError(ex)
            }
        }
        client!!.connect()
    }

    private fun reconnectLater() {
        if (isProduction) {
            line = (line + 1) % MConstant.SOCKET_BASE_URLS.size
            MConstant.SOCKET_URL = "wss://" + MConstant.SOCKET_BASE_URLS[line]
        }
        scheduler.schedule({ if (!isUserClose) initWebSocket() }, RECONNECT_DELAY, TimeUnit.MILLISECONDS)
    }

    /** 关闭连接，isUser 为 true 时不再自动重连 */
    @Synchronized
    fun closeConnect(isUser: Boolean) {
        isUserClose = isUser
        heartbeat?.cancel(false)
        client?.close()
    }

    /** 立即发送一次心跳，之后定时发送 */
    fun sendHeartBeat() {
        heartbeat?.cancel(false)
        heartbeat = scheduler.scheduleWithFixedDelay({
            if (client?.isOpen == true) client?.send(MsgInfoBean().getHeartbeatMsg())
        }, 0, HEARTBEAT_INTERVAL, TimeUnit.MILLISECONDS)
    }

    fun sendMsg(msg: Message) {
        sendMsg(msg, 0)
    }

    /** source 0：首次发送，断线时重连并重新登录客服后再发；其他：断线时直接失败 */
    fun sendMsg(msg: Message, source: Int) {
        sendMessage(msg, source, MsgInfoBean().getCommonMsg(msg))
    }

    fun sendMessage(byteArray: ByteArray) {
        if (client?.isOpen == true) client?.send(byteArray)
    }

    fun sendMessage(msg: Message, source: Int, byteArray: ByteArray) {
        if (client?.isOpen == true) {
            client?.send(byteArray)
        } else if (source == 0 && reLoginCustomListener != null) {
            pendingMsg = msg to byteArray
            if (client?.isOpen != true) initWebSocket()
        } else {
            setMsgFailed(msg)
        }
    }

    fun setMsgFailed(msg: Message) {
        msg.msg_status = Constants.SEND_MESSAGE_FAILED
        IMDataBase.getInstance(context).updateMsgStatus(msg.chatId, msg.message_id, msg.msg_status)
        StarChatUtil.getInstance().updateMessageStatus(msg)
    }

    private fun receive(text: String) {
        Logger.d("webSocket onMessage $text")
        val bean = MConstant.gson.fromJson(text, MsgInfoBean::class.java)
        when (bean.Type) {
            // 心跳
            1 -> {}
            // 离线消息通知：服务端最新 seq
            6 -> StarChatUtil.getInstance().offlineMessage(bean.ChatID, bean.Seq ?: 0)
            // 已发送消息的回执：服务端分配的 seq
            9 -> bean.getReceiptMsgBean()?.let {
                IMDataBase.getInstance(context).updateMsgSeqAndStatus(bean.ChatID, it.id, it.seq ?: 0, Constants.SEND_MESSAGE_SUCCESS)
                StarChatUtil.getInstance().updateMessageStatus(Message().apply {
                    chatId = bean.ChatID
                    message_id = it.id
                    seq = it.seq ?: 0
                    sendTime = bean.SendTime ?: 0
                    msg_status = Constants.SEND_MESSAGE_SUCCESS
                })
            }
            // 撤回
            16 -> StarChatUtil.getInstance().updateMessageStatus(Message().apply {
                chatId = bean.ChatID
                message_id = bean.ID
                seq = bean.RelationSeq ?: 0
                msg_type = 16
            })
            // 消息：有 seq 的是会话记录，保存并回执已送达；没有 seq 的是通知（如 update_button_list）
            else -> {
                val message = bean.toMessage()
                if (2 == message.contentType || 3 == message.contentType) ChatControl().formattingData(message)
                if (message.seq > 0) {
                    IMDataBase.getInstance(context).saveMessage(message, true)
                    sendMessage(bean.getReceiptMsg())
                }
                StarChatUtil.getInstance().receiveMessage(message)
            }
        }
    }
}
