package com.elvator.chat.sdk

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.socket.SocketUtil
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StarCustomerManageTest {
    private val host by lazy { Robolectric.buildActivity(ComponentActivity::class.java).setup() }
    private val activity get() = host.get()
    private val sdk get() = StarCustomerManage.getInstance()
    private val chat get() = ChatStandIn.chat
    private var unread: Int? = null

    @Before
    fun setUp() = ChatStandIn.reset()

    private fun init() {
        sdk.initConfig(activity, 0, "app-key")
        ChatStandIn.connect()
    }

    /** Logs in through the public call and returns the chat screen's intent. */
    private fun login(loginType: String? = null) = run {
        sdk.loginCustomer(loginType)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        shadowOf(activity).nextStartedActivity
    }

    private fun queryUnread(): Int {
        unread = null
        sdk.queryUnreadMessageNumber(object : QueryUnreadMessageListener {
            override fun queryUnreadMessageBack(number: Int) {
                unread = number
            }
        })
        waitFor { unread != null }
        return unread!!
    }

    private fun loadingClosedWithToast(text: String) =
        waitFor { ShadowToast.getTextOfLatestToast() == text && !ShadowDialog.getLatestDialog().isShowing }

    @Test
    fun emptyAppKeyFailsInitAndCallsBeforeInitAskForIt() {
        sdk.initConfig(activity, 0, "")
        assertEquals(activity.getString(R.string.star_initFailure), ShadowToast.getTextOfLatestToast())
        sdk.updateUserInfo("en")
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.star_pleaseInitFirse) }
    }

    @Test
    fun updateUserInfoAppliesLanguageFetchesEntriesAndReportsFirebase() {
        init()
        sdk.setFireBaseToken("fcm-1")
        sdk.updateUserInfo("ja", "sdk-1", "cp-1", "player-1", "s-1", "Nick", null)
        waitFor {
            // the entries are kept for jumpToEntry
            JumpUtils.entryConfigList?.items?.isNotEmpty() == true &&
                chat.lastBody("/gateway/api/entry/config")?.get("language_code")?.asString == "ja" &&
                chat.lastBody("/api/push/firebase")?.get("firebase_token")?.asString == "fcm-1"
        }
        assertEquals("ja", activity.resources.configuration.locales[0].language)
        assertEquals("player-1", chat.lastBody("/api/push/firebase")!!["player_id"].asString)
    }

    @Test
    fun unknownLanguageFallsBackToTheResourceLanguage() {
        init()
        sdk.updateUserInfo("pt_BR")
        assertEquals("pt_BR", MConstant.LANGUAGE_CODE)
        sdk.updateUserInfo("not-a-language")
        assertEquals(activity.getString(R.string.star_languageCode), MConstant.LANGUAGE_CODE)
    }

    @Test
    fun gamerLoginOpensChatWithServerIdsAndUploadsChangedAvatarOnce() {
        init()
        sdk.updateUserInfo("en", "sdk-1", "cp-1", "player-1", "s-1", "Nick", "aGVhZA==")
        val heads = chat.paths().count { it == "/api/customer/head" }
        val intent = login()
        assertEquals(NewChatActivity::class.java.name, intent.component?.className)
        val chatId = chat.chatsOf(StarChatUtil.getInstance().cusResult.session_id).single()
        assertEquals(chatId, intent.getStringExtra("chatId"))
        assertEquals(chat.serviceOf(chatId), intent.getStringExtra("sessionId"))
        assertEquals("gamer", chat.lastBody("/api/customer/login")!!["type"].asString)
        waitFor { StarChatUtil.getInstance().cusResult.head?.startsWith("http") == true && !ShadowDialog.getLatestDialog().isShowing }
        login()
        assertEquals(heads + 1, chat.paths().count { it == "/api/customer/head" })
    }

    @Test
    fun userWithoutAccountLogsInAsGuestAndKeepsItsSession() {
        init()
        sdk.updateUserInfo("en", "sdk-2", null, "player-2")
        login(StarCustomerManage.LOGIN_TYPE_GAME)
        assertEquals("guest", chat.lastBody("/api/customer/login")!!["type"].asString)
        val guest = StarChatUtil.getInstance().cusResult.session_id
        login()
        assertEquals(guest, chat.lastBody("/api/customer/login")!!["guest"].asJsonObject["session_id"].asString)
        assertEquals(guest, StarChatUtil.getInstance().cusResult.session_id)
    }

    @Test
    fun unreadNumberIsWhatTheAgentSentSinceTheChatClosedOrMinusOne() {
        init()
        sdk.updateUserInfo("en", "sdk-3", "cp-3", "player-3")
        val chatId = login().getStringExtra("chatId")!!
        chat.sendAgentMessage(chatId, "read while the chat is open")
        waitFor { queryUnread() == 0 }
        SocketUtil.getInstance(activity).closeConnect(true)
        chat.sendAgentMessage(chatId, "one")
        chat.sendAgentMessage(chatId, "two")
        assertEquals(2, queryUnread())
        chat.setDown(true)
        try {
            assertEquals(-1, queryUnread())
        } finally {
            chat.setDown(false)
        }
    }

    @Test
    fun failedLoginOrSocketEndsInToastWithLoadingClosed() {
        init()
        sdk.updateUserInfo("en", "sdk-4", "cp-4", "player-4")
        chat.setDown(true)
        try {
            sdk.loginCustomer()
            waitFor { ShadowToast.getTextOfLatestToast()?.contains("503") == true && !ShadowDialog.getLatestDialog().isShowing }
        } finally {
            chat.setDown(false)
        }
        MConstant.SOCKET_URL = "ws://127.0.0.1:${ServerSocket(0).use { it.localPort }}/im"
        sdk.loginCustomer()
        loadingClosedWithToast(activity.getString(R.string.star_loginToCustomerServiceFailedPleaseTryAgainLater))
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
    }

    @Test
    fun onDestroyClosesTheLoading() {
        init()
        ServerSocket(0).use { silent ->
            MConstant.SOCKET_URL = "ws://127.0.0.1:${silent.localPort}/im"
            sdk.loginCustomer()
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            sdk.onDestroy()
            waitFor { !ShadowDialog.getLatestDialog().isShowing }

            // the host's activity is destroyed and made again: the next login's loading shows on the new one
            host.pause().stop().destroy()
            val next = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            sdk.initConfig(next, 0, "app-key")
            ChatStandIn.connect()
            MConstant.SOCKET_URL = "ws://127.0.0.1:${silent.localPort}/im"
            sdk.loginCustomer()
            waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && (it.context as ContextWrapper).baseContext == next } == true }
        }
    }
}
