/*
 * Exercises ChatViewModel, SocketUtil and the local IMDataBase against ChatStandIn, which setUp
 * resets before every test. A test typically opens a chat through ChatStandIn.openChat, has the
 * agent send messages there, and calls view-model methods. It then polls with waitFor until a
 * LiveData value, a callback, or a request body ChatStandIn recorded (lastBody) shows the answer.
 * message builds messages to store, with presetSeq equal to seq, and postedPage waits for the
 * history page posted to liveDataMsgList.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.ChatStandIn
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.common.tools.OkUploaderFile
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.listener.MessageStatusListener
import com.elvator.chat.sdk.listener.ReceiveMessageListener
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.waitFor
import com.star.sdk.network.tools.NConstant
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the view model is first created inside a test, after setUp has reset ChatStandIn.
     */
    private val viewModel by lazy { ChatViewModel() }

    @Before
    fun setUp() = ChatStandIn.reset()

    /**
     * content defaults to the id, so rows can be told apart, and chatId defaults to "c-1".
     */
    private fun message(id: String, seq: Long, status: Int, contentType: Int = 1, content: String = id, chatId: String = "c-1") =
        Message().apply {
            this.chatId = chatId
            message_id = id
            this.seq = seq
            presetSeq = seq
            msg_status = status
            this.contentType = contentType
            this.content = content
        }

    private fun postedPage(): List<Message> {
        // Returns the first value posted; each test asks for one page only.
        waitFor { viewModel.liveDataMsgList.value != null }
        return viewModel.liveDataMsgList.value!!
    }

    @Test
    fun localHistoryMarksUnfinishedSendsFailedAndFormatsRobotAndRichMessages() {
        val db = IMDataBase.getInstance(context)
        db.saveMessage(message("sent", 1, Constants.SEND_MESSAGE_SUCCESS), true)
        // A message still LOADING when history is read is shown as FAILED, while TO_BE_SENT stays
        // as it is.
        db.saveMessage(message("sending", 2, Constants.SEND_MESSAGE_LOADING), true)
        db.saveMessage(message("queued", 3, Constants.SEND_MESSAGE_TO_BE_SENT), true)
        // contentType 3 holds JSON, and the row's contentMsgType and contentTxt come from its
        // "type" and "text".
        db.saveMessage(message("robot", 4, Constants.SEND_MESSAGE_SUCCESS, 3, """{"type":"msg_text","text":"Hi"}"""), true)
        // contentType 2 holds HTML: the text goes to contentTxt ("See") and each img src becomes
        // an entry in imgListBean.
        db.saveMessage(message("rich", 5, Constants.SEND_MESSAGE_SUCCESS, 2, """<p>See</p><img src="http://h/a.jpg">"""), true)
        // pageSize 5 matches the five stored rows, so the page is filled from the database alone.
        viewModel.getHistoryMessages(context, "c-1", pageSize = 5)
        val page = postedPage()
        assertEquals(listOf("sent", "sending", "queued", "robot", "rich"), page.map { it.message_id })
        assertEquals(
            listOf(Constants.SEND_MESSAGE_SUCCESS, Constants.SEND_MESSAGE_FAILED, Constants.SEND_MESSAGE_TO_BE_SENT),
            page.take(3).map { it.msg_status })
        assertEquals("msg_text" to "Hi", page[3].contentMsgType to page[3].contentTxt)
        assertEquals("See" to "http://h/a.jpg", page[4].contentTxt to page[4].imgListBean.single().imgPath)
    }

    @Test
    fun shortLocalHistoryIsCompletedFromTheServerKeepingUnsentMessages() {
        val chatId = ChatStandIn.openChat(viewModel).chat_id!!
        // The agent's two messages get seq 1 and 2 on the server, as the seq assertion below
        // shows.
        ChatStandIn.chat.sendAgentMessage(chatId, "first")
        ChatStandIn.chat.sendAgentMessage(chatId, "second")
        // seq is set back to 0 after building, so this unsent message has no server seq. It must
        // be kept and placed after the server's messages.
        IMDataBase.getInstance(context).saveMessage(message("unsent", 3, Constants.SEND_MESSAGE_FAILED, chatId = chatId).apply { seq = 0 }, true)
        viewModel.getHistoryMessages(context, chatId)
        val page = postedPage()
        assertEquals(listOf("first", "second", "unsent"), page.map { it.content })
        assertEquals(listOf(1L, 2L, 0L), page.map { it.seq })
        // After completion the database holds all three: the two fetched messages plus the unsent
        // one.
        assertEquals(3, IMDataBase.getInstance(context).queryHistoryMessages(chatId, 0, 30, 0).size)
    }

    @Test
    fun socketDeliversAgentMessagesAndConfirmsSentOnesWithTheServerSeq() {
        val chat = ChatStandIn.openChat(viewModel)
        val received = mutableListOf<Message?>()
        val updated = mutableListOf<Message?>()
        // The listeners are registered before the socket opens, so no delivery is missed.
        StarChatUtil.getInstance().registerReceiveMessageListener(object : ReceiveMessageListener {
            override fun receive(message: Message?) { received.add(message) }
        })
        StarChatUtil.getInstance().registerMessageStatusListener(object : MessageStatusListener {
            override fun updateStatus(message: Message?) { updated.add(message) }
        })
        ChatStandIn.openSocket()
        val socket = SocketUtil.getInstance(context)
        // sendAgentMessage returns the seq the server gave; the player's next message must get seq
        // + 1.
        val seq = ChatStandIn.chat.sendAgentMessage(chat.chat_id, "hello")
        waitFor { received.isNotEmpty() }
        assertEquals("hello" to chat.session_id, received[0]!!.content to received[0]!!.sender)
        // Starts with seq 0 and TO_BE_SENT, sent from the player's own session. It is saved before
        // sending, so queryMessage can read the updated row afterwards.
        val mine = message("mine", 0, Constants.SEND_MESSAGE_TO_BE_SENT, chatId = chat.chat_id!!).apply {
            msg_type = 3
            sender = StarChatUtil.getInstance().cusResult.session_id
        }
        IMDataBase.getInstance(context).saveMessage(mine, true)
        socket.sendMsg(mine)
        waitFor { updated.isNotEmpty() }
        assertEquals("mine" to Constants.SEND_MESSAGE_SUCCESS, updated[0]!!.message_id to updated[0]!!.msg_status)
        // For example, if "hello" got seq 3, the confirmation carries 4, and the stored row is
        // updated to match.
        assertEquals(seq + 1, updated[0]!!.seq)
        assertEquals(seq + 1, IMDataBase.getInstance(context).queryMessage(chat.chat_id, "mine").seq)
    }

    @Test
    fun screenCallsReachTheServiceAndHandBackItsAnswers() {
        val chat = ChatStandIn.openChat(viewModel)
        val chatId = chat.chat_id!!
        var sessions: SessionInfoResult? = null
        // Three requests run at once and are awaited together.
        viewModel.getSessionsInfo(listOf(chat.session_id!!)) { sessions = it }
        viewModel.loadEmojiData()
        viewModel.customerBottomBtn(chatId)
        waitFor { sessions != null && viewModel.liveDataEmoResult.value != null && viewModel.liveDataButtonList.value != null }
        assertEquals(listOf(chat.session_id, ""), sessions!!.items!!.map { it.session_id })
        assertEquals(16, viewModel.liveDataEmoResult.value!!.emojis.size)
        // Before transferHuman, the buttons offer transfer_human but not service_evaluation.
        assertEquals(true to false, viewModel.liveDataButtonList.value!!.let { it.transfer_human to it.service_evaluation })

        val codes = mutableListOf<Int>()
        val comment = CommentRequestBean(content = "good", star = 5, chat_id = chatId)
        // The same comment is submitted three times: before the transfer, after it, and again. The
        // codes must come back as 180418, 20000, then 180440.
        viewModel.submitComment(comment) { code, _ -> codes.add(code) }
        waitFor { codes.size == 1 }
        viewModel.transferHuman(chatId)
        // The second comment is sent only after the buttons refresh with service_evaluation on.
        waitFor { viewModel.liveDataButtonList.value!!.service_evaluation }
        viewModel.submitComment(comment) { code, _ -> codes.add(code) }
        waitFor { codes.size == 2 }
        viewModel.submitComment(comment) { code, _ -> codes.add(code) }
        waitFor { codes.size == 3 }
        assertEquals(listOf(180418, 20000, 180440), codes)

        viewModel.pushWelcome(chatId, "ja")
        var records: List<LoadOldMsg>? = null
        // pushWelcome gives no callback, so the wait checks the request body ChatStandIn recorded.
        waitFor { ChatStandIn.chat.lastBody("/api/chat/welcome")?.get("chat_id")?.asString == chatId }
        // lastSeq 0 fetches records from the start. Callback hands back an untyped value, hence
        // the cast.
        viewModel.getMessageRecords(chatId, lastSeq = 0, callback = Callback { @Suppress("UNCHECKED_CAST") run { records = it as List<LoadOldMsg> } })
        waitFor { records != null }
        // The welcome is the newest record; it is converted to a Message to read its robot
        // content.
        val welcome = records!!.last().toMessage()
        assertEquals(18 to "こんにちは、ご用件をどうぞ。", welcome.msg_type to welcome.robotContentMsgBean.text)
        var liked: Int? = null
        viewModel.msgLikeOrStepOn(chatId, welcome.message_id, 1, 2, 2) {
            // msgLikeInfo is asked only inside the like's completion, so it reads the state after
            // the like was stored.
            viewModel.msgLikeInfo(welcome.message_id) { type -> liked = type }
        }
        waitFor { liked != null }
        assertEquals(2, liked)
    }

    @Test
    fun readReceiptsAndClearingLowerTheUnreadNumberAndRaiseReadCounts() {
        val chatId = ChatStandIn.openChat(viewModel).chat_id!!
        val seqs = (1..3).map { ChatStandIn.chat.sendAgentMessage(chatId, "m$it") }
        var records: List<LoadOldMsg>? = null
        viewModel.getMessageRecords(chatId, lastSeq = 0, callback = Callback { @Suppress("UNCHECKED_CAST") run { records = it as List<LoadOldMsg> } })
        waitFor { records != null }
        val unread = mutableListOf<Int>()
        val listener = object : QueryUnreadMessageListener {
            override fun queryUnreadMessageBack(number: Int) { unread.add(number) }
        }
        // Each query appends the current unread number: 3 at first, 2 after one read receipt, and
        // 1 after clearing up to the second seq.
        viewModel.queryUnreadMessageNumber(NConstant.TOKEN, listener)
        waitFor { unread.size == 1 }
        // Sends a read receipt for the first record only.
        viewModel.messageReadReceipt(chatId, listOf(records!![0].id))
        waitFor { ChatStandIn.chat.lastBody("/api/message/read")?.get("chat_id")?.asString == chatId }
        viewModel.queryUnreadMessageNumber(NConstant.TOKEN, listener)
        waitFor { unread.size == 2 }
        viewModel.clearingOfflineMessages(chatId, seqs[1])
        waitFor { ChatStandIn.chat.lastBody("/api/message/clear_offline")?.get("chat_id")?.asString == chatId }
        viewModel.queryUnreadMessageNumber(NConstant.TOKEN, listener)
        waitFor { unread.size == 3 }
        assertEquals(listOf(3, 2, 1), unread)
        var receipts: List<*>? = null
        // The first two records are expected to have read_number 1 and the third 0.
        viewModel.getMessageReceiptNumber(records!!.map { MessageReceipt(chatId, it.id) }, Callback { receipts = it as List<*> })
        waitFor { receipts != null }
        assertEquals(listOf(1, 1, 0), receipts!!.map { (it as MessageReceipt).read_number })
    }

    @Test
    fun uploadUrlTakesAFileThatTheDownloadUrlGivesBack() {
        val chat = ChatStandIn.openChat(viewModel)
        var target: DownLoadUrl? = null
        // Asks for an upload target for a "txt" file in this session; the answer carries a url and
        // a resource_key.
        viewModel.upLoadAwsUrl(chat.session_id!!, "txt", Callback { target = it as DownLoadUrl })
        waitFor { target != null }
        val file = File(context.filesDir, "note.txt").apply { writeText("file body") }
        var uploaded: Any? = null
        OkUploaderFile.uploadFile(target!!.url, file.path, false, object : PublicCallback {
            override fun onSuccess(obj: Any?) { uploaded = obj }
        })
        waitFor { uploaded != null }
        var download: Any? = null
        // downFileUrl turns the resource_key into a download URL, which arrives through back
        // rather than onSuccess.
        viewModel.downFileUrl(target!!.resource_key, object : PublicCallback {
            override fun back(code: Int, any: Any?) { download = any }
        })
        waitFor { download != null }
        // The downloaded text must equal what was written, showing the key and both URLs refer to
        // the same file.
        assertEquals("file body", URL(download as String).readText())
    }
}
