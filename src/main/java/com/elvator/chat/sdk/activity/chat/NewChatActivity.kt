/*
 * Runs one chat conversation screen. It pages message history from the view model into
 * NewChatAdapter, adds live socket messages and status updates to the same list, and sends read
 * receipts for messages the user scrolls past. Sequence numbers (seq) drive most of the logic:
 * pull-to-refresh asks for history below the first seq, a gap between the list's newest seq and an
 * incoming seq starts a record fetch, and offline notices are compared against the bottom seq.
 * Sending, typing notices, token refresh and emoji insertion go through PublicChatControl, which
 * shares the binding, view model and adapter. Listeners are registered with StarChatUtil and
 * SocketUtil in initView and removed in onDestroy.
 */
package com.elvator.chat.sdk.activity.chat

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.adapter.FaceFragmentPageAdapter
import com.elvator.chat.sdk.adapter.SpacesItemDecoration
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.PublicChatControl
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.listener.MessageStatusListener
import com.elvator.chat.sdk.listener.OfflineMessageListener
import com.elvator.chat.sdk.listener.OnFaceClickListener
import com.elvator.chat.sdk.listener.ReceiveMessageListener
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own listener for socket messages, status changes, offline notices, emoji clicks,
 * pull-to-refresh, text edits, layout changes and re-login requests, so each override below is
 * wired up by passing this in initView, initEditChat or initWebSocket.
 */
class NewChatActivity :
    WBaseActivity<StarActChatBinding, ChatViewModel>(),
    ReceiveMessageListener,
    MessageStatusListener,
    OnFaceClickListener, SwipeRefreshLayout.OnRefreshListener, TextWatcher,
    ViewTreeObserver.OnGlobalLayoutListener, SocketUtil.ReLoginCustomListener, OfflineMessageListener {
    /**
     * Seq boundary for history requests. initView seeds it from the launch extra, and onRefresh
     * and toSeqPosition reset it to the first loaded message's seq before asking for older pages.
     */
    private var lastSeq = 0L

    /**
     * Message being replied to. It is passed to control.sendMsg on send and cleared by the
     * img_reply_close branch of onClick.
     */
    private var replyMsg: Message? = null

    /**
     * Keeps a second reLogin from starting while a loginCustomer request is pending. It is reset
     * when that request's callback runs, whatever the result.
     */
    private var isRqLoginCustomer = false

    /**
     * Falls back to "0" when the extra is absent.
     */
    private val sessionId by lazy { intent?.getStringExtra("sessionId") ?: "0" }

    /**
     * Defaults to 3 when the extra is absent.
     */
    private val chatType by lazy { intent?.getIntExtra("chatType", 3) ?: 3 }

    private val groupId by lazy { intent?.getStringExtra("groupId") }

    private val cusResult: CusResult by lazy { StarChatUtil.getInstance().cusResult }

    /**
     * Nullable only because intent may be null; every reader falls back to 0.
     */
    private val lSeq by lazy { intent?.getLongExtra("lastSeq", 0L) }

    /**
     * Uses the chatId extra when it is non-empty. Otherwise it builds a room id from the
     * customer's session_id and this screen's sessionId.
     */
    private val chatId: String? by lazy {
        val chatId = intent?.getStringExtra("chatId")
        if (TextUtils.isEmpty(chatId)) {
            Util.buildRoomId(
                cusResult.session_id,
                sessionId
            )
        } else {
            chatId
        }
    }

    private val adapter: NewChatAdapter by lazy {
        NewChatAdapter(this, viewModel = viewModel)
    }

    /**
     * Each emoji group delivered by liveDataEmoResult is appended here, and the pager adapter is
     * rebuilt over the whole list.
     */
    private val faces = mutableListOf<List<EmoResult.Emoji>>()

    /**
     * True while the last visible position is the last adapter item. onScrolled updates it, and
     * lastItemIsVisible and the button-list observer read it to decide whether to follow new
     * content.
     */
    private var scrollToBottom = true

    private val facePanel: LinearLayout by lazy { binding.faceLayout }

    /**
     * Built on first use, with chatId "0" and lastSeq 0 as fallbacks when those are null.
     */
    private val control: PublicChatControl by lazy {
        PublicChatControl(
            this,
            binding,
            viewModel,
            adapter,
            sessionId,
            chatId ?: "0",
            chatType,
            groupId,
            cusResult,
            lSeq ?: 0L
        )
    }

    /**
     * Latest scroll state from onScrollStateChanged. onScrolled reads it to choose between
     * widening the seen range and reporting reads at once.
     */
    private var rvNewState = 0

    private val handle by lazy { createHandle() }

    private val bottomControls: LinearLayout by lazy { binding.layoutBottomControls }

    /**
     * Keyboard height from the previous onGlobalLayout. It stays -1 until the first pass, so the
     * first positive height always differs from it.
     */
    private var lastHeightDifference = -1

    /**
     * Pull-to-refresh asks for history below the first list item, offset by the current list size.
     * For example, a first seq of 41 requests from seq 40 with isLoadMore true, because 41 > 30. A
     * first seq of 1 or less has nothing older, so the spinner is simply stopped.
     */
    override fun onRefresh() {
        if (adapter.data.size > 0) {
            lastSeq = adapter.data[0].seq
        }
        WCommonUtil.wLog("下拉加载：" + "lsatSeq:$lastSeq")
        if (lastSeq > 1) {
            viewModel.getHistoryMessages(
                this,
                chatId,
                adapter.data.size,
                lastSeq = lastSeq - 1,
                isLoadMore = lastSeq > 30L
            )
        } else {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Sets up the title bar, the list, the service buttons, the adapter callbacks, the input box,
     * the emoji pager and the socket listeners. It then starts the token update timer, which
     * onDestroy stops.
     */
    override fun initView() {
        lastSeq = lSeq ?: 0L

        binding.topBar.apply {
            setActivity(this@NewChatActivity)
            setTitle(
                WCommonUtil.getAppName(this@NewChatActivity)
                    ?: getString(R.string.star_sessionService)
            )
        }

        binding.swipeRefreshLayout.setOnRefreshListener(this)

        //消息列表
        binding.recyclerView.apply {
            adapter = this@NewChatActivity.adapter
            val spaceHeight = resources.getDimensionPixelSize(R.dimen.star_22_dp)
            val spaceBottom = resources.getDimensionPixelSize(R.dimen.star_10_dp)
            addItemDecoration(SpacesItemDecoration(spaceHeight, spaceBottom))
            // recyclerScrollListener drives read receipts and the scrollToBottom flag.
            addOnScrollListener(recyclerScrollListener)
        }

        binding.inService.apply {
            tvManualCustomerService.setOnClickListener { onClick(it) }
            tvServiceEvaluation.setOnClickListener { onClick(it) }
        }

        initAdapter()

        initEditChat()

        initFaceView()

        initWebSocket()

        control.startUpdateTokenTimer()
    }

    /**
     * Starts the server requests and binds the view model's LiveData. Each observer below runs
     * whenever its result arrives.
     */
    override fun initData() {
        getRobotInfo()
        control.sendDeletedMsg()
        viewModel.pushWelcome(chatId)

        // A null button list hides the service bar. Otherwise the bar is bound and, if the user
        // was at the bottom, the list jumps to the last item.
        viewModel.liveDataButtonList.observe(this) { data ->
            binding.inService.layoutService.visibility =
                if (data == null) {
                    View.GONE
                } else {
                    binding.inService.setBean(data)
                    if (scrollToBottom) binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                    View.VISIBLE
                }
        }

        viewModel.customerBottomBtn(chatId)

        // The first page and later pages from refresh or a seq jump all arrive here and are merged
        // by bindMessageInfo.
        viewModel.liveDataMsgList.observe(this) { data ->
            bindMessageInfo(data)
        }

        // The spinner is turned on here, and bindMessageInfo always turns it off when any page
        // arrives, even an empty one.
        binding.swipeRefreshLayout.isRefreshing = true
        WCommonUtil.wLog("lastSeq>$lastSeq>>>" + (lastSeq > 30L))
        // The first page starts at the launch seq with offset 0. isLoadMore is true only when that
        // seq is above 30.
        viewModel.getHistoryMessages(
            this,
            chatId,
            0,
            lastSeq = lastSeq,
            isLoadMore = lastSeq > 30L
        )

        // Each non-null speech result is sent as a message through control.
        viewModel.liveDataSpeech.observe(this) {
            it?.let {
                control.sendSpeechMsg(it)
            }
        }

        viewModel.liveDataJsoup.observe(this) {
            val lastIndex = adapter.data.size - 1
            if (it != null && it == lastIndex) {
                if (lastItemIsVisible()) {
                    handle?.postDelayed({ binding.recyclerView.scrollToPosition(lastIndex) }, 100)
                }
            }
        }
    }

    //设置机器人头像和名称
    private fun getRobotInfo() {
        // Among the returned items, the last one with an empty session_id supplies the avatar and
        // name given to the adapter. If no item matches, nothing is set.
        viewModel.getSessionsInfo(arrayListOf(sessionId)) {
            it.items?.lastOrNull { item -> TextUtils.isEmpty(item.session_id) }?.let { bean ->
                adapter.setRobotAvatarAndNickName(bean.head, bean.name)
            }
        }
    }


    /**
     * Merges a fetched page into the list. Entries whose message_id is already listed are removed
     * from the page first. If the page's last seq is above the list's first seq, the page is
     * appended and offline messages are cleared up to that seq; otherwise it is inserted at the
     * front as older history. For example, with the list starting at seq 50, a page ending at 49
     * goes to the front and one ending at 60 goes to the end. An empty list takes the page as it
     * is and jumps to the bottom.
     */
    private fun bindMessageInfo(messages: MutableList<Message>?) {
        WCommonUtil.wLog("获取到的历史消息：" + "${messages?.size}\nlSeq:${lSeq}\nlastSeq:${lastSeq}")

        binding.swipeRefreshLayout.isRefreshing = false
        loadingDismiss()

        // Messages already in the list (received over the socket before the page came) are not
        // added twice.
        messages?.removeAll { message -> adapter.data.any { it.message_id == message.message_id } }
        if (messages?.isNotEmpty() == true) {
            //比列表首条更新的消息追加到末尾，否则插入到开头
            val datas = adapter.data
            if (datas.size > 0) {
                val firstSeq = datas[0].seq
                // Shadows the lastSeq field; only this block sees the page's last seq.
                val lastSeq = messages[messages.size - 1].seq
                if (lastSeq > firstSeq) {
                    adapter.addData(messages)
                    viewModel.clearingOfflineMessages(chatId, lastSeq)
                } else {
                    adapter.addData(0, messages)
                }
            } else {
                adapter.setNewInstance(messages)
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
            }
        }

        // Set by toSeqPosition when the target was not loaded. Once this page lands, the list
        // jumps to the first successfully sent message with that seq, and the request is cleared.
        rollingSeq?.let { seq ->
            val position = adapter.data.indexOfFirst { message ->
                seq == message.seq && Constants.SEND_MESSAGE_SUCCESS == message.msg_status
            }
            binding.recyclerView.scrollToPosition(position)
            rollingSeq = null
        }

        val data = adapter.data
        // Pull-to-refresh stays enabled only while the first item's seq is above 1. For example, a
        // first seq of 1 disables it.
        binding.swipeRefreshLayout.isEnabled = data.size != 0 && data[0].seq > 1L
    }

    /**
     * Handles adapter callbacks by code. Code 1 puts the message's content back into the input
     * with the cursor at the end and restores its reply target. Code 2 makes the message the reply
     * target. Code 3 jumps to the message's seq. A null payload and any other code do nothing.
     */
    private fun initAdapter() {
        adapter.initAdapter()
        adapter.listener = object : PublicCallback {
            override fun back(code: Int, any: Any?) {
                if (any == null) return
                when (code) {
                    1 -> {
                        val message = any as Message
                        binding.editText.apply {
                            setText(message.content)
                            setSelection(length())
                        }
                        replyMsg = message.reply_msg
                        initReply()
                    }
                    2 -> {
                        replyMsg = any as Message
                        initReply()
                    }
                    3 -> {
                        val message = any as Message
                        toSeqPosition(message.seq)
                    }
                }
            }
        }
    }


    /**
     * Registers this activity with StarChatUtil for received messages, status updates, offline
     * notices and emoji clicks. It then points the SocketUtil singleton at this chatId, sets this
     * activity as its re-login listener and starts the heartbeat.
     */
    private fun initWebSocket() {
        StarChatUtil.getInstance().apply {
            registerReceiveMessageListener(this@NewChatActivity)
            registerMessageStatusListener(this@NewChatActivity)
            registerOfflineMessageListener(this@NewChatActivity)
            setOnFaceClickListener(this@NewChatActivity)
        }

        SocketUtil.getInstance(this).let {
            it.chatID = chatId
            it.setReLoginCustomListener(this)
            it.sendHeartBeat()
        }
    }


    /**
     * The IME send action goes through control.sendMsg with the current reply target, then reuses
     * onClick to close the reply bar. Returning false reports the action as not consumed.
     */
    private fun initEditChat() {
        binding.editText.apply {
            chatIsFocused(this)
            //输入框监听高度变化
            viewTreeObserver.addOnGlobalLayoutListener(this@NewChatActivity)

            addTextChangedListener(this@NewChatActivity)

            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEND -> {
                        control.sendMsg(replyMsg)
                        onClick(binding.inReply.imgReplyClose)
                    }
                }
                false
            }
        }
    }

    //滚动到最底部
    private fun rvScrollToPosition() {
        WCommonUtil.wLog("执行滚动到底部")
        binding.recyclerView.scrollToPosition(adapter.data.size - 1)
    }

    /**
     * Non-null only while a typing-notice schedule runs. onTextChanged treats null as the signal
     * to start one.
     */
    private var timer: Timer? = null

    /**
     * Restarts the typing notice. Any running timer is cancelled first. A new Timer starts only
     * when the service button bar is gone and the box has focus and text. It sends the current
     * text through control.sendFocusedMsg at once and then every 1000 ms. Each tick checks focus
     * again and stops the timer once focus is lost.
     */
    private fun chatIsFocused(edit: EditText = binding.editText) {
        stopTimer()
        if (binding.inService.layoutService.visibility == View.GONE) {
            if (edit.isFocused && !TextUtils.isEmpty(edit.text)) {
                timer = Timer()
                timer?.schedule(object : TimerTask() {
                    override fun run() {
                        if (edit.isFocused) control.sendFocusedMsg(edit.text.toString()) else stopTimer()
                    }
                }, 0, 1000)
            }
        }
    }

    /**
     * Cancels the timer and clears the field so the next text change can start a fresh one.
     */
    private fun stopTimer() {
        timer?.run {
            cancel()
            timer = null
        }
    }

    private var rollingSeq: Long? = null
    private var msgPositionPageSize: Long = 0
    /**
     * Jumps to a message by seq. If a loaded copy exists that is neither loading nor failed, the
     * list scrolls to it at once. Otherwise the gap between the first loaded seq and the target
     * becomes the page size, history is requested from just below the first seq, and
     * bindMessageInfo scrolls to the target using rollingSeq. For example, a first seq of 120 and
     * a target of 80 request 40 messages from 119. The else branch reads datas[0], so it needs a
     * non-empty list.
     */
    fun toSeqPosition(seq: Long) {
        //先判断本地消息有没有
        val datas = adapter.data
        val position = datas.indexOfFirst { it.seq == seq && it.msg_status != Constants.SEND_MESSAGE_LOADING && it.msg_status != Constants.SEND_MESSAGE_FAILED }
        if (position != -1) {
            binding.recyclerView.scrollToPosition(position)
        } else {
            val dataSize = datas.size
            rollingSeq = seq
            lastSeq = datas[0].seq
            msgPositionPageSize = lastSeq - seq
            loadingShow()
            viewModel.getHistoryMessages(getActivity(), chatId, dataSize, msgPositionPageSize.toInt(), lastSeq - 1)
        }
    }

    /**
     * Emoji support needs an API level above KITKAT_WATCH. On older devices the emoji button is
     * hidden and no emoji data is loaded.
     */
    private fun initFaceView() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            viewModel.liveDataEmoResult.observe(this) { res ->
                if (res != null) {
                    faces.add(res.emojis)
                    binding.viewPager.adapter = FaceFragmentPageAdapter(supportFragmentManager, faces)
                }
            }
            viewModel.loadEmojiData()
        } else {
            binding.imgFace.visibility = View.GONE
        }
    }

    /**
     * Widest range of visible positions seen during one scroll; -1 means nothing has been
     * collected yet.
     */
    private var rvStartPosition = -1
    private var rvEndPosition = -1
    /**
     * While a scroll is in progress, the range of items passed over keeps widening. Once idle, the
     * whole range goes to filterUnreadReceive, so read receipts cover every item shown during the
     * scroll, not only the final screen.
     */
    private val recyclerScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Any open popup on a list item is closed as soon as the list moves.
            adapter.closePop()

            (recyclerView.layoutManager as LinearLayoutManager?)?.run {
                var start = findFirstVisibleItemPosition()
                var end = findLastVisibleItemPosition()
                // Swaps the bounds so start is never above end.
                if (start > end) {
                    end = start.also { start = end }
                }

                if (RecyclerView.SCROLL_STATE_IDLE != rvNewState) {
                    if (-1 == rvStartPosition || start < rvStartPosition) rvStartPosition = start
                    if (end > rvEndPosition) rvEndPosition = end
                } else {
                    filterUnreadReceive(start, end)
                    rvStartPosition = -1
                    rvEndPosition = -1
                }

                // For example, with 20 items, an end position of 19 sets the flag and 18 clears
                // it.
                scrollToBottom = end >= adapter.itemCount - 1
            }
        }

        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            super.onScrollStateChanged(recyclerView, newState)

            rvNewState = newState

            // Reports reads only when scrolling settles, then resets the range.
            if (RecyclerView.SCROLL_STATE_IDLE != newState) return
            filterUnreadReceive(rvStartPosition, rvEndPosition)
            rvStartPosition = -1
            rvEndPosition = -1
        }
    }

    /**
     * Sends read receipts for positions startPos through endPos inclusive. It skips messages sent
     * by the current customer session and items of itemType 2. It also skips those with a read_num
     * other than 0, msg_type 16, 17 or 18, and msg_status 7 or 8. A -1 bound does nothing, and
     * nothing is sent when the filter leaves no messages.
     */
    @Synchronized
    private fun filterUnreadReceive(startPos: Int, endPos: Int) {
        if (startPos == -1 || endPos == -1) return

        //过滤出未读数据列表
        val unreadMessages =
            adapter.data.slice(startPos..endPos)
                .asSequence()
                .filter {
                    //自己接待客服不用发送已读
                    StarChatUtil.getInstance().cusResult.session_id != it.sender &&
                            2 != it.itemType
                }.filter {
                    0 == it.read_num //未读
                            && 16 != it.msg_type
                            && 18 != it.msg_type
                            && 17 != it.msg_type
                            && 8 != it.msg_status
                            && 7 != it.msg_status
                }.toList()

        if (unreadMessages.isNotEmpty()) {
            control.sendReadReceiveMsg(unreadMessages)
        }
    }

    /**
     * Looks for a gap between the list's newest seq and cSeq and fetches the missing records.
     * Without isSend the last item is compared; with isSend, the item before last. A non-positive
     * seq falls back to the last item's presetSeq. For example, a bottom seq of 10 and cSeq 14
     * give pageSize 4, so 3 records ending at seq 13 are requested. An empty list, or isSend with
     * one item, returns early. The result is always true.
     */
    @Synchronized
    private fun seqIsContinuous(cSeq: Long, isSend: Boolean = false): Boolean {
        val datas = adapter.data
        val dataSize = datas.size

        if (dataSize <= 0 || (isSend && dataSize <= 1)) return true

        val position = if (isSend) dataSize - 2 else dataSize - 1
        var bottomSeq = datas[position].seq

        //没有取到消息的seq就从预生成seq中找
        if (bottomSeq <= 0) bottomSeq = datas[dataSize - 1].presetSeq

        val pageSize = cSeq - bottomSeq
        WCommonUtil.wLog("isSend：$isSend>>是否有丢消息pageSize：$pageSize>>>listMaxSeq:$bottomSeq>>>>seq:${datas[position].seq}》》》cSeq：${cSeq}")
        if (pageSize > 1) {
            viewModel.getMessageRecords(
                this,
                chatId,
                pageSize.toInt() - 1,
                cSeq - 1,
                data = datas
            )
        }
        return true
    }


    /**
     * Applies a status update to a listed message. Updates with no message_id for another chat are
     * dropped. For msg_type 16 in this chat, every item whose reply_seq equals the update's seq
     * gets its reply_seq negated and its reply_msg cleared, which forces a full refresh. The
     * target is then found by message_id, or else by seq among items neither failed nor loading.
     * For type 16 only its msg_type is copied; otherwise its send time, hint, read count, positive
     * seq and non-zero status are copied.
     */
    @Synchronized
    override fun updateStatus(message: Message?) {
        if (message == null) return

        if (TextUtils.isEmpty(message.message_id) && message.chatId != chatId) return

        //需要 notifyDataSetChanged
        var needNotifyDataSetChanged = false

        var existIndex: Int
        val beans = adapter.data

        val msgType = message.msg_type
        if (16 == msgType && message.chatId == chatId) {
            existIndex = beans.indexOfLast { message.seq == it.reply_seq }

            if (existIndex > -1) {
                needNotifyDataSetChanged = true

                beans.filter { message.seq == it.reply_seq }.forEach {
                    existIndex = beans.indexOfFirst { item -> it == item }
                    if (existIndex > -1) {
                        it.reply_seq = -it.reply_seq
                        it.reply_msg = null
                        beans[existIndex] = it
                    }
                }
            }
        }

        existIndex = beans.indexOfLast { it.message_id == message.message_id }
        if (-1 == existIndex)
            existIndex = beans.indexOfLast { it.seq == message.seq && Constants.SEND_MESSAGE_FAILED != it.msg_status && Constants.SEND_MESSAGE_LOADING != it.msg_status }

        if (-1 != existIndex) {
            //消息已存在
            val bean = beans[existIndex]
            if (message.sendTime > 0) {
                bean.sendTime = message.sendTime
            }
            when (msgType) {
                16 -> {
                    bean.msg_type = msgType
                }
                else -> {
                    bean.hint = message.hint
                    bean.read_num = message.read_num
                    val status = message.msg_status
                    if (message.seq > 0) {
                        bean.seq = message.seq
                    }

                    //上一条消息是否发送成功[是否有丢消息]
                    if (Constants.SEND_MESSAGE_SUCCESS == status && Constants.SEND_MESSAGE_SUCCESS != bean.msg_status) {
                        val seq = bean.seq
                        seqIsContinuous(seq, true)
                    }

                    // A zero status leaves the current one in place.
                    if (status != 0) {
                        bean.msg_status = status
                    }
                }
            }
            // The list is changed on the calling thread above, but the adapter is notified through
            // runOnUiThread.
            runOnUiThread {
                if (needNotifyDataSetChanged) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(existIndex, bean)
                }
            }
        } else {
            if (needNotifyDataSetChanged) runOnUiThread { adapter.notifyDataSetChanged() }
        }
    }

    /**
     * Handles a socket message on the UI thread. Messages from the current customer session and
     * from other chats are dropped. A msg_type 10 message with content update_button_list reloads
     * the button bar instead of being shown. Any other message first goes through seqIsContinuous,
     * which may fetch missed records, and is then added. The list follows to the bottom when the
     * user was already there or the message has msg_type 18.
     */
    override fun receive(message: Message?) {
        message ?: return

        runOnUiThread {
            if (StarChatUtil.getInstance().cusResult.session_id == message.sender) return@runOnUiThread

            if (message.chatId == chatId) {
                if (10 == message.msg_type && "update_button_list" == message.content) {
                    viewModel.customerBottomBtn(message.chatId)
                } else if (seqIsContinuous(message.seq)) {
                    adapter.addDataMsg(message)
                    if (lastItemIsVisible() || 18 == message.msg_type) binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }
    }

    /**
     * True when the scroll listener last saw the bottom, or when the last adapter item is fully
     * visible now. A missing LinearLayoutManager gives null and so false.
     */
    private fun lastItemIsVisible(): Boolean {
        if (scrollToBottom) return true

        //最后一个完全可见的item position
        val lastItemPositionComplete =
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
        return lastItemPositionComplete == adapter.itemCount - 1
    }

    override fun onFaceClick(emoji: EmoResult.Emoji?) {
        control.addEmojiToInput(binding.editText, emoji)
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the screen leaves the foreground.
        WCommonUtil.hideKeyboard(binding.editText)
    }

    /**
     * Stops pending control handler work, the typing timer and the token timer. It then removes
     * the three StarChatUtil listeners added in initWebSocket and closes the socket connection.
     */
    override fun onDestroy() {
        super.onDestroy()

        control.handler?.removeCallbacksAndMessages(null)
        stopTimer()
        control.stopUpdateTokenTimer()
        StarChatUtil.getInstance().apply {
            unRegisterReceiveMessageListener(this@NewChatActivity)
            unregisterMessageStatusListener(this@NewChatActivity)
            unregisterOfflineMessageListener(this@NewChatActivity)
        }
        SocketUtil.getInstance(getActivity()).closeConnect(true)
    }

    /**
     * Handles clicks for the input bar, the reply bar and the service bar. The more and emoji
     * panels exclude each other: opening one hides the other and scrolls to the bottom, and
     * pressing the same button again hides it. The emoji button also hides the keyboard first.
     * Send reuses the img_reply_close branch to clear the reply target after sending.
     */
    fun onClick(v: View) {
        when (v.id) {
            R.id.img_more -> {
                if (!binding.layoutMore.isShown) {
                    binding.layoutMore.visibility = View.VISIBLE
                    facePanel.visibility = View.GONE
                    rvScrollToPosition()
                } else {
                    binding.layoutMore.visibility = View.GONE
                }
            }

            R.id.img_face -> {
                Util.hideKeyboard(facePanel)

                if (facePanel.visibility == View.GONE) {
                    facePanel.visibility = View.VISIBLE
                    binding.layoutMore.visibility = View.GONE
                    rvScrollToPosition()
                } else {
                    facePanel.visibility = View.GONE
                }
            }

            R.id.img_camera -> control.selectImg(0)

            R.id.img_picture -> control.selectImg(1)

            //发送
            R.id.tv_send -> {
                control.sendMsg(replyMsg)
                onClick(binding.inReply.imgReplyClose)
            }

            R.id.img_reply_close -> {
                replyMsg = null
                binding.inReply.apply {
                    tvContent.text = ""
                    inRoot.visibility = View.GONE
                }
            }

            //人工客服
            R.id.tv_manualCustomerService -> viewModel.transferHuman(chatId)

            //服务评价
            R.id.tv_serviceEvaluation -> CommentDialog(this, chatId, viewModel).show()

        }
    }

    /**
     * Shows the reply bar with the target's text rendered from HTML and opens the keyboard. It
     * does nothing when there is no reply target.
     */
    private fun initReply() {
        if (replyMsg == null) return

        binding.inReply.run {
            inRoot.visibility = View.VISIBLE
            WCommonUtil.htmlToString(tvContent, replyMsg?.contentTxt)

            WCommonUtil.showKeyboard(binding.editText)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //监听屏幕是否横屏
        val isLandscape =
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The adapter is told whether the new orientation is landscape.
        adapter.onConfigurationChanged(isLandscape)
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Whitespace-only text counts as empty: the more button replaces the send button and the
     * typing timer stops. Otherwise the send button replaces the more button, and a typing timer
     * starts if none is running.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            binding.tvSend.visibility = View.GONE
            binding.imgMore.visibility = View.VISIBLE
            stopTimer()
        } else {
            if (null == timer) chatIsFocused()
            binding.tvSend.visibility = View.VISIBLE
            binding.imgMore.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Estimates the keyboard height as the root view height minus the bottom of the visible frame.
     * Above a third of that height it counts as a keyboard, and the emoji panel is hidden. For
     * example, with a 2400 px root and the frame ending at 1400, the difference is 1000, above
     * 800, so the panel closes. The list scrolls to the bottom only when a positive height differs
     * from the last one and the input has focus, so a repeat of 1000 does not scroll again.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        //获取当前界面可视部分
        window.decorView.getWindowVisibleDisplayFrame(r)
        //获取屏幕的高度
        val screenHeight = window.decorView.rootView.height
        //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        val heightDifference = screenHeight - r.bottom

        // 判断软键盘是否弹出
        val visible = heightDifference > screenHeight / 3
        if (visible) {
            facePanel.visibility = View.GONE
        }

        WCommonUtil.wLog("键盘高度--执行滚动到底部>visible:" + visible + ">heightDifference:" + heightDifference + ">>" + lastHeightDifference + "》》isFocusable:" + binding.editText.hasFocus())
        if (heightDifference > 0 && lastHeightDifference != heightDifference && binding.editText.hasFocus()) {
            rvScrollToPosition()
        }

        lastHeightDifference = heightDifference
    }

    /**
     * On each ACTION_DOWN: with no focused view, a panel closes only when the touch is at or above
     * the bottom controls; with a focused view that WCommonUtil.isShouldHideInput accepts, both
     * panels and the keyboard close. The event is then dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus

            if (null == view) {
                hidePanelOnTouchAbove(ev)
            } else if (WCommonUtil.isShouldHideInput(view, ev)) {
                facePanel.visibility = View.GONE
                binding.layoutMore.visibility = View.GONE
                Util.hideKeyboard(binding.editText)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the touch y with the top of the bottom controls in window coordinates. When the
     * emoji panel is visible only it is checked; otherwise the more panel is.
     */
    private fun hidePanelOnTouchAbove(ev: MotionEvent) {
        if (facePanel.visibility == View.VISIBLE) {
            val location = intArrayOf(0, 0)
            bottomControls.getLocationInWindow(location)
            val top = location[1]
            if (ev.y <= top)
                facePanel.visibility = View.GONE
        } else
            if (binding.layoutMore.visibility == View.VISIBLE) {
                val location = intArrayOf(0, 0)
                bottomControls.getLocationInWindow(location)
                val top = location[1]
                if (ev.y <= top)
                    binding.layoutMore.visibility = View.GONE
            }
    }

    companion object {
        /**
         * Launches the screen with the given values as intent extras in a new task. A null context
         * does nothing.
         */
        fun start(
            context: Context?,
            title: String? = null,
            sessionId: String? = null,
            chatId: String? = null,
            chatType: Int? = 3,
            groupId: String? = null,
            lastSeq: Long = 0
        ) {
            context?.run {
                val intent = Intent(context, NewChatActivity::class.java).apply {
                    putExtra("title", title)
                    putExtra("sessionId", sessionId)
                    putExtra("chatId", chatId)
                    putExtra("chatType", chatType)
                    putExtra("groupId", groupId)
                    putExtra("lastSeq", lastSeq)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Logs the customer in again, allowing one request at a time. When the login returns a
     * non-null result, the pending message is resent: through sendMessage when raw bytes are
     * given, otherwise through sendMsg. A null result or a null message resends nothing.
     */
    override fun reLogin(msg: Message?, byteArray: ByteArray?) {
        if (isRqLoginCustomer) return
        isRqLoginCustomer = true
        viewModel.loginCustomer {
            isRqLoginCustomer = false
            if (it == null) return@loginCustomer
            msg?.apply {
                if (null != byteArray) {
                    SocketUtil.getInstance(this@NewChatActivity).sendMessage(msg, 0, byteArray)
                } else
                    SocketUtil.getInstance(getActivity()).sendMsg(msg, 1)
            }
        }
    }


    /**
     * Fetches offline messages between the list and the server's lastSeq. The bottom seq is the
     * last item that is neither failed nor loading, or else the last item's seq, or else its
     * presetSeq when that is 0. A positive gap fetches that many records ending at lastSeq; for
     * example, a bottom of 20 and lastSeq 25 request 5. A negative gap fetches only lastSeq, and
     * only when it is not already listed. An empty list does nothing.
     */
    override fun offlineMessageListener(chatId: String, lastSeq: Long) {
        val datas = adapter.data
        if (datas.isEmpty()) return

        val findLastBean = datas.findLast {
            Constants.SEND_MESSAGE_FAILED != it.msg_status && Constants.SEND_MESSAGE_LOADING != it.msg_status
        }

        var bottomSeq = findLastBean?.seq ?: datas[datas.size - 1].seq

        //没有取到消息的seq就从预生成seq中找
        if (bottomSeq == 0L) bottomSeq = datas[datas.size - 1].presetSeq

        val pageSize = lastSeq - bottomSeq
        WCommonUtil.wLog("拉去离线消息findLastBean：${findLastBean?.seq}>>>bottomSeq：$bottomSeq》》》pageSize:$pageSize")
        if (pageSize > 0) {
            viewModel.getMessageRecords(this, chatId, pageSize.toInt(), lastSeq, data = datas)
            return
        } else if (pageSize < 0) {
            // The parameter chatId shadows the field here, so the requests and the clearing use
            // the chat named by the caller.
            val hasSeq = datas.any { it.seq == lastSeq }
            if (!hasSeq) {
                viewModel.getMessageRecords(this, chatId, 1, lastSeq, data = datas)
                return
            }
        }

        // Reached when there is no gap, or the seq is already listed; offline messages are then
        // marked cleared up to lastSeq.
        viewModel.clearingOfflineMessages(chatId, lastSeq)
    }

    private fun createHandle(): Handler? {
        return null
    }
}
