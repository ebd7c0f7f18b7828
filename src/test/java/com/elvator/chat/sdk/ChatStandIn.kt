package com.elvator.chat.sdk

import android.os.Looper
import androidx.core.content.FileProvider
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.vm.ChatViewModel
import com.star.sdk.network.tools.NConstant
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ChatService
import standin.FaqService
import standin.StandInServer

/** The chat service's stand-in, started once on a free port, and what the tests share. */
object ChatStandIn {
    // the FAQ's part answers before the chat service, which answers every other /api/ path
    val faq = FaqService()
    private val server: StandInServer by lazy { StandInServer.start(0).apply { add(faq) } }
    val chat: ChatService by lazy { server.add(ChatService(server.baseUrl())) }

    /** Points the SDK at the stand-in (after initConfig, which sets the environment's socket). */
    fun connect() {
        NConstant.BASE_URL = server.baseUrl() + "/"
        NConstant.OPEN_GATEWAY_BASE_URL = server.baseUrl() + "/gateway/"
        MConstant.SOCKET_URL = chat.socketUrl()
    }

    /** Opens the chat's socket and waits until it is open. */
    fun openSocket() {
        val socket = SocketUtil.getInstance(RuntimeEnvironment.getApplication())
        var open = false
        socket.webSocketClientListener = object : WebSocketClientListener {
            override fun onOpen(serverHandshake: ServerHandshake) { open = true }
            override fun onClose(code: Int, reason: String, remote: Boolean) {}
            override fun onError(ex: Exception) {}
        }
        socket.initWebSocket()
        waitFor { open }
    }

    /** Logs a new guest in and opens its chat, as StarChatManagement does; the chat's ids. */
    fun openChat(viewModel: ChatViewModel): LoginCustomerResult {
        NConstant.APP_KEY = "app-key"
        connect()
        var cusResult: CusResult? = null
        viewModel.login(CusRequestBean(type = "guest").create(null, null, null, null)) { result, _ -> cusResult = result }
        waitFor { cusResult != null }
        NConstant.TOKEN = cusResult!!.token
        StarChatUtil.getInstance().cusResult = cusResult
        var chat: LoginCustomerResult? = null
        viewModel.loginCustomer { chat = it }
        waitFor { chat != null }
        return chat!!
    }

    /** A new SDK for each test: the singletons are dropped, the socket closed. */
    fun reset() {
        // the application, without ChatApplication's crash guard, which loops the main looper
        ChatApplication.INSTANT = RuntimeEnvironment.getApplication()
        SocketUtil.getInstance(null).closeConnect(true)
        for (cls in listOf(SocketUtil::class.java, StarChatUtil::class.java, IMDataBase::class.java,
                StarCustomerManage::class.java, StarChatManagement::class.java)) {
            val field = cls.getDeclaredField("instance").apply { isAccessible = true }
            (field.get(null) as? IMDataBase)?.close()
            field.set(null, null)
        }
        // FileProvider keeps the roots it read, and each test has its own cache directory
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        MConstant.LANGUAGE_CODE = null
        JumpUtils.entryConfigList = null
        MConstant.PLAYER_ID = null
        MConstant.FIREBASE_TOKEN = null
        MConstant.DEVICE_ID = null
    }
}

/** Runs the main looper until the condition holds (background work included), at most 10 s. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
