package com.elvator.chat.sdk.activity.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.elvator.chat.sdk.ChatStandIn
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarCustomerManage
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.WRatingBar
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.listener.MessageStatusListener
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.vm.ChatViewModel
import com.elvator.chat.sdk.waitFor
import com.star.sdk.network.tools.NConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The chat screen as a player uses it, against the chat service's stand-in. */
@RunWith(RobolectricTestRunner::class)
class NewChatActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<NewChatActivity>? = null
    private lateinit var chatId: String
    private lateinit var activity: NewChatActivity

    @Before
    fun setUp() = ChatStandIn.reset()

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * The player opens the chat through the public API (a guest login); history and what before()
     * sets up reach the server while the socket is down, as if sent before this session.
     */
    private fun open(vararg history: String, before: () -> Unit = {}) {
        StarCustomerManage.getInstance().initConfig(Robolectric.buildActivity(Activity::class.java).setup().get(), 0, "chat-key")
        StarCustomerManage.getInstance().updateUserInfo(languageCode = "en")
        ChatStandIn.connect()
        StarCustomerManage.getInstance().loginCustomer()
        var intent: Intent? = null
        waitFor { intent = shadowOf(app).nextStartedActivity; intent?.component?.className == NewChatActivity::class.java.name }
        chatId = intent!!.getStringExtra("chatId")!!
        SocketUtil.getInstance(app).closeConnect(true)
        history.forEach { ChatStandIn.chat.sendAgentMessage(chatId, it) }
        ChatStandIn.openSocket()
        before()
        controller = Robolectric.buildActivity(NewChatActivity::class.java, intent).setup()
        activity = controller!!.get()
        // the welcome, and the newest page of the history
        waitFor { rows().any { it.msg_type == 18 } && history.lastOrNull().let { last -> last == null || rows().any { it.content == last } } }
    }

    private val adapter get() = activity.binding.recyclerView.adapter as NewChatAdapter
    private fun rows(): List<Message> = adapter.data

    /** Lets layout passes and short delays (the pops show 100 ms after a long press) run. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    private fun row(match: (Message) -> Boolean): View {
        waitFor { rows().any(match) }
        frames()
        val position = rows().indexOfLast(match)
        activity.binding.recyclerView.scrollToPosition(position)
        frames()
        return activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun send(text: String) {
        activity.binding.editText.setText(text)
        activity.binding.tvSend.performClick()
        waitFor { rows().any { it.content == text && it.msg_status == Constants.SEND_MESSAGE_SUCCESS } }
    }

    /** A finger's tap at the centre of view, given through the chat screen's window. */
    private fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        frames()
    }

    private fun popClick(id: Int) = shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id).performClick()

    @Test
    fun opensWithTitleHistoryWelcomeAndButtons() {
        open("first", "second")
        assertEquals(WCommonUtil.getAppName(activity), activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(listOf("first", "second"), rows().filter { it.msg_type == 3 }.map { it.content })
        // the welcome is a robot row
        assertEquals(4, adapter.getItemViewType(rows().indexOfFirst { it.msg_type == 18 }))
        waitFor { activity.binding.inService.layoutService.visibility == View.VISIBLE }
        frames()
        assertEquals(View.VISIBLE, activity.binding.inService.tvManualCustomerService.visibility)
        assertEquals(View.GONE, activity.binding.inService.tvServiceEvaluation.visibility)
        // what becomes visible is read: its receipts go out
        row { it.content == "first" }
        waitFor { unread() == 0 }
    }

    @Test
    fun loadsOlderPagesOnPullUntilTheFirstMessage() {
        open(*Array(35) { "m$it" })
        assertTrue(rows().none { it.content == "m0" } && rows().any { it.content == "m34" })
        assertTrue(activity.binding.swipeRefreshLayout.isEnabled)
        activity.onRefresh()
        waitFor { rows().any { it.content == "m0" } }
        assertEquals((0 until 35).map { "m$it" }, rows().filter { it.msg_type == 3 }.map { it.content })
        // seq 1 is there: nothing older to pull
        assertTrue(!activity.binding.swipeRefreshLayout.isEnabled)
    }

    @Test
    fun sendsTypedTextTheServerStoresAndShowsItSent() {
        open()
        activity.binding.tvSend.performClick()
        assertEquals(app.getString(R.string.star_whatAreYouGoingToSay), ShadowToast.getTextOfLatestToast())
        send("hello")
        val sent = rows().last { it.content == "hello" }
        assertTrue(sent.seq > 0)
        // the status mark goes once the server's receipt is shown
        waitFor { row { it === sent }.findViewById<View>(R.id.img_status).visibility == View.GONE }
        var stored: List<LoadOldMsg>? = null
        @Suppress("UNCHECKED_CAST")
        ChatViewModel().getMessageRecords(chatId, 5, sent.seq, true) { stored = it as List<LoadOldMsg> }
        waitFor { stored != null }
        assertEquals("hello", stored!!.single { it.seq == sent.seq }.content.msg)
    }

    private fun unread(): Int {
        var result: Int? = null
        ChatViewModel().queryUnreadMessageNumber(NConstant.TOKEN, object : QueryUnreadMessageListener {
            override fun queryUnreadMessageBack(number: Int) { result = number }
        })
        waitFor { result != null }
        return result!!
    }

    @Test
    fun showsWhatTheAgentSends() {
        open("first")
        ChatStandIn.chat.sendAgentMessage(chatId, "from the agent")
        waitFor { rows().any { it.content == "from the agent" } }
        assertEquals(1, adapter.getItemViewType(rows().size - 1))
        frames()
        val layout = activity.binding.recyclerView.layoutManager as LinearLayoutManager
        assertEquals(rows().size - 1, layout.findLastVisibleItemPosition())
    }

    @Test
    fun insertsATappedEmoji() {
        open()
        activity.binding.imgFace.performClick()
        assertEquals(View.VISIBLE, activity.binding.faceLayout.visibility)
        waitFor { activity.binding.viewPager.adapter != null }
        frames()
        val grid = activity.binding.viewPager.findViewById<RecyclerView>(R.id.rv_face)
        val face = grid.getChildAt(0) as TextView
        face.performClick()
        assertEquals(face.text.toString(), activity.binding.editText.text.toString())
    }

    @Test
    fun repliesToAQuotedMessage() {
        var question = 0L
        open {
            // an earlier reply of the player, quoting the agent's question
            question = ChatStandIn.chat.sendAgentMessage(chatId, "question")
            sendQuoting(question, "question", "earlier")
        }
        val earlier = row { it.content == "earlier" }
        assertEquals("question", earlier.findViewById<TextView>(R.id.tv_reply_content).text.toString())
        earlier.findViewById<View>(R.id.layout_parent).performLongClick()
        frames()
        popClick(R.id.tv_reply)
        assertEquals(View.VISIBLE, activity.binding.inReply.inRoot.visibility)
        assertEquals("question", activity.binding.inReply.tvContent.text.toString())
        send("answer")
        assertEquals(View.GONE, activity.binding.inReply.inRoot.visibility)
        val answer = row { it.content == "answer" }
        assertEquals(View.VISIBLE, answer.findViewById<View>(R.id.layout_parent).visibility)
        assertEquals("question", answer.findViewById<TextView>(R.id.tv_reply_content).text.toString())
        var stored: List<LoadOldMsg>? = null
        @Suppress("UNCHECKED_CAST")
        ChatViewModel().getMessageRecords(chatId, 1, rows().last().seq, true) { stored = it as List<LoadOldMsg> }
        waitFor { stored != null }
        assertEquals(question, stored!!.single().relation_seq)
    }

    /** The player's text, quoting the message of seq (the text quoted), as stored by the server. */
    private fun sendQuoting(seq: Long, quoted: String, text: String) {
        var stored = 0L
        StarChatUtil.getInstance().registerMessageStatusListener(object : MessageStatusListener {
            override fun updateStatus(message: Message?) { stored = message!!.seq }
        })
        val message = Message().apply {
            this.chatId = this@NewChatActivityTest.chatId; message_id = text; msg_type = 3; contentType = 1
            content = text; sender = StarChatUtil.getInstance().cusResult.session_id
            reply_msg = Message().apply { this.seq = seq; contentType = 1; content = quoted }
        }
        // kept on the device first, as the chat's own send does
        IMDataBase.getInstance(app).saveMessage(message, true)
        SocketUtil.getInstance(app).sendMsg(message)
        waitFor { stored > 0 }
    }

    @Test
    fun aTapOnAQuoteBringsTheQuotedMessageFromAnOlderPageIntoView() {
        open {
            val original = ChatStandIn.chat.sendAgentMessage(chatId, "original")
            repeat(35) { ChatStandIn.chat.sendAgentMessage(chatId, "m$it") }
            sendQuoting(original, "original", "later")
        }
        tap(row { it.content == "later" }.findViewById(R.id.tv_reply_content))
        waitFor { rows().any { it.content == "original" } }
        frames()
        val layout = activity.binding.recyclerView.layoutManager as LinearLayoutManager
        val position = rows().indexOfFirst { it.content == "original" }
        assertTrue(position in layout.findFirstVisibleItemPosition()..layout.findLastVisibleItemPosition())
    }

    @Test
    fun anAgentsLinkShowsThePagesCardWhichOpensThePage() {
        open()
        val url = NConstant.BASE_URL + "web/help"
        ChatStandIn.chat.sendAgentMessage(chatId, "Our help page: $url")
        val card = row { it.content == "Our help page: $url" }.findViewById<View>(R.id.in_msgWeb)
        waitFor { card.visibility == View.VISIBLE }
        assertEquals("help", card.findViewById<TextView>(R.id.tv_msg_web_title).text.toString())
        assertEquals("The stand-in's help page", card.findViewById<TextView>(R.id.tv_msg_web_des).text.toString())
        card.performClick()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == PublicWebActivity::class.java.name }
        assertEquals(url, opened.getStringExtra("url"))
    }

    @Test
    fun withdrawsOwnMessagesOnlyAndOffersToEditThem() {
        open("from the agent")
        // another's message: copy only
        row { it.content == "from the agent" }.findViewById<View>(R.id.tv_content).performLongClick()
        frames()
        assertEquals(View.GONE, shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_withdraw).visibility)
        send("oops")
        row { it.content == "oops" }.performLongClick()
        frames()
        popClick(R.id.tv_withdraw)
        val withdrew = app.getString(R.string.star_XtoWithdrawAMessage, app.getString(R.string.star_you))
        waitFor { row { it.content == "oops" }.findViewById<TextView?>(R.id.txt_system)?.text.toString() == withdrew }
        val withdrawn = row { it.content == "oops" }
        withdrawn.findViewById<View>(R.id.tv_editor).performClick()
        assertEquals("oops", activity.binding.editText.text.toString())
    }

    @Test
    fun transfersToAHumanAndSubmitsAnEvaluation() {
        open()
        waitFor { activity.binding.inService.tvManualCustomerService.visibility == View.VISIBLE }
        activity.binding.inService.tvManualCustomerService.performClick()
        waitFor { frames(); activity.binding.inService.tvServiceEvaluation.visibility == View.VISIBLE }
        activity.binding.inService.tvServiceEvaluation.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val submit = dialog.findViewById<TextView>(R.id.btn_submitComment)
        assertTrue(!submit.isEnabled)
        dialog.findViewById<WRatingBar>(R.id.rating_bar).rating = 3f
        assertTrue(submit.isEnabled)
        dialog.findViewById<EditText>(R.id.edit_comment).setText("kind")
        submit.performClick()
        waitFor { !dialog.isShowing }
        val body = ChatStandIn.chat.lastBody("/api/comment/robot")
        assertEquals(listOf(3, "kind", chatId), listOf(body.get("star").asInt, body.get("content").asString, body.get("chat_id").asString))
    }

    @Test
    fun pullsOfflineMessagesAndFillsAGapInSeq() {
        open("first")
        val socket = SocketUtil.getInstance(app)
        socket.closeConnect(true)
        ChatStandIn.chat.sendAgentMessage(chatId, "offline 1")
        ChatStandIn.chat.sendAgentMessage(chatId, "offline 2")
        // on connecting the server tells the newest seq of the unread chat
        ChatStandIn.openSocket()
        waitFor { rows().any { it.content == "offline 2" } }
        socket.closeConnect(true)
        ChatStandIn.chat.sendAgentMessage(chatId, "missed")
        val seq = ChatStandIn.chat.sendAgentMessage(chatId, "pushed")
        // as the socket delivers "pushed": one seq is missing before it
        StarChatUtil.getInstance().receiveMessage(Message().apply {
            this.chatId = this@NewChatActivityTest.chatId; message_id = "pushed"; this.seq = seq; msg_type = 3; contentType = 1
            content = "pushed"; sender = ChatStandIn.chat.serviceOf(chatId); msg_status = Constants.SEND_MESSAGE_SUCCESS
        })
        waitFor { rows().any { it.content == "missed" } }
        assertEquals(listOf("first", "offline 1", "offline 2", "missed", "pushed"),
            rows().filter { it.msg_type == 3 }.sortedBy { it.seq }.map { it.content })
    }

    @Test
    fun sendsWhatWaitedWhileTheSocketWasDownAfterLoggingInAgain() {
        open()
        val logins = { ChatStandIn.chat.paths().count { it == "/api/customer/chat" } }
        val before = logins()
        SocketUtil.getInstance(app).closeConnect(true)
        // the socket reconnects and asks for the customer login again before sending
        send("while down")
        assertEquals(before + 1, logins())
    }

    @Test
    fun resendsAFailedMessageFromItsStatusMark() {
        val failed = Message().apply { message_id = "failed"; msg_type = 3; contentType = 1; content = "failed"; item_type = 0 }
        open {
            // a message that was still being sent when the SDK last stopped
            IMDataBase.getInstance(app).saveMessage(failed.apply {
                chatId = this@NewChatActivityTest.chatId; sender = StarChatUtil.getInstance().cusResult.session_id
                msg_status = Constants.SEND_MESSAGE_LOADING; sendTime = System.currentTimeMillis() / 1000; presetSeq = 1
            }, true)
        }
        val status = row { it.content == "failed" }.findViewById<View>(R.id.img_status)
        assertEquals(View.VISIBLE, status.visibility)
        assertEquals(Constants.SEND_MESSAGE_FAILED, rows().last { it.content == "failed" }.msg_status)
        status.performClick()
        waitFor { rows().last { it.content == "failed" }.msg_status == Constants.SEND_MESSAGE_SUCCESS }
        waitFor { row { it.content == "failed" }.findViewById<View>(R.id.img_status).visibility == View.GONE }
    }

    @Test
    fun robotRowsSendASpeechTakeALikeAndTheEvaluationCard() {
        open()
        val robot = ChatStandIn.chat.serviceOf(chatId)
        var seq = rows().maxOf { it.seq }
        // as the socket delivers them
        fun deliver(id: String, type: Int, contentType: Int, content: String) = StarChatUtil.getInstance().receiveMessage(
            ChatControl().formattingData(Message().apply {
                this.chatId = this@NewChatActivityTest.chatId; message_id = id; this.seq = ++seq; msg_type = type
                this.contentType = contentType; this.content = content; sender = robot; msg_status = Constants.SEND_MESSAGE_SUCCESS
            }))
        deliver("node", 18, 3, """{"type":"node","text":"Pick one","items":[{"id":7,"text":"How to pay?"}]}""")
        deliver("like", 18, 3, """{"type":"like","text":"Paid by card.","flow_id":2,"node_id":3}""")
        deliver("card", 7, 1, """{"type":"evaluate","commentGlossaryConfigList":[{"id":1,"content":"Fast"}]}""")
        waitFor { rows().any { it.message_id == "card" } }
        assertEquals(listOf(6, 7, 5), (rows().size - 3 until rows().size).map { adapter.getItemViewType(it) })

        (row { it.message_id == "node" }.findViewById<LinearLayout>(R.id.layout_speech).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        waitFor { rows().any { it.speechItem?.text == "How to pay?" && it.msg_status == Constants.SEND_MESSAGE_SUCCESS } }

        row { it.message_id == "like" }.findViewById<View>(R.id.img_like).performClick()
        waitFor { frames(); row { it.message_id == "like" }.findViewById<View>(R.id.img_like).isSelected }
        assertEquals(1, ChatStandIn.chat.lastBody("/api/message/like").get("type").asInt)

        val card = row { it.message_id == "card" }
        card.findViewById<WRatingBar>(R.id.rating_service).rating = 4f
        card.findViewById<WRatingBar>(R.id.rating_game).rating = 5f
        (card.findViewById<LinearLayout>(R.id.layout_glossary).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // only a human's chat can be evaluated
        card.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.str_unsupportedEvaluation) }
        activity.binding.inService.tvManualCustomerService.performClick()
        waitFor { frames(); activity.binding.inService.tvServiceEvaluation.visibility == View.VISIBLE }
        card.findViewById<View>(R.id.btn_submit).performClick()
        waitFor { frames(); card.findViewById<View>(R.id.btn_submit).visibility == View.GONE }
        val body = ChatStandIn.chat.lastBody("/api/comment/submit")
        assertEquals(listOf(4, 5, "Fast"), listOf(body.get("star").asInt, body.get("game_star").asInt,
            body.getAsJsonArray("comment_list")[0].asJsonObject.get("content").asString))
    }
}
