/*
 * Exercises NewChatAdapter and ChatControl outside any screen. setUp sets the session id on
 * StarChatUtil's CusResult to "me", and both the view types and isPermitWithdraw compare senders
 * against it. msg and robot build Message rows. bound creates and binds holders the way a
 * RecyclerView would, so rows can be inspected without layout. The name tests attach the adapter
 * to a ChatViewModel whose chats were opened through ChatStandIn, then poll with waitFor because
 * names can arrive after binding.
 */
package com.elvator.chat.sdk.adapter.chat

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.ChatStandIn
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.User
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel
import com.elvator.chat.sdk.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewChatAdapterTest {
    /**
     * The session id the tests make the player's own; rows sent from it count as the player's.
     */
    private val me = "me"

    @Before
    fun setUp() {
        StarChatUtil.getInstance().cusResult = CusResult().apply { session_id = me }
    }

    /**
     * Sets only the fields the cases vary; contentType defaults to 1 and item_type to 0.
     */
    private fun msg(sender: String, msgType: Int, content: String = "text", contentType: Int = 1, itemType: Int = 0) = Message().apply {
        this.sender = sender; msg_type = msgType; this.content = content; this.contentType = contentType; item_type = itemType
    }

    /**
     * A robot message has an empty sender, msg_type 18, contentType 3 and item_type 4; only the
     * JSON body's "type" changes between cases.
     */
    private fun robot(type: String) = msg("", 18, """{"type":"$type","text":"t"}""", 3, 4)

    /** Binds the row at position to holder (a new one of its kind when not given), as the list does. */
    private fun bound(adapter: NewChatAdapter, position: Int, holder: BaseViewHolder? = null) =
        (holder ?: adapter.createViewHolder(FrameLayout(adapter.context), adapter.getItemViewType(position)))
            .also { adapter.bindViewHolder(it, position) }

    /** The chat's adapter on its list, as the chat screen sets it up. */
    private fun listAdapter(viewModel: ChatViewModel) = Robolectric.buildActivity(Activity::class.java).get().let {
        // The RecyclerView is never laid out; it only holds the adapter while the tests bind rows
        // by hand.
        NewChatAdapter(it, viewModel = viewModel).also { adapter -> RecyclerView(it).adapter = adapter }
    }

    /**
     * The name a session is expected to show, e.g. "agent-7" gives "Agent 7".
     */
    private fun agentName(session: String) = "Agent " + session.removePrefix("agent-")

    @Test
    fun choosesTheRowLayoutOfEachKindOfMessage() {
        // Each message is paired with the view type getItemViewType must return. For example,
        // msg_type 3 gives 0 from me and 1 from an agent, while msg_type 16 gives 2 from either
        // side.
        val cases = listOf(
            msg(me, 3) to 0, msg("agent", 3) to 1, msg(me, 16) to 2, msg("agent", 16) to 2,
            robot("msg_text") to 4, robot("finished") to 4, robot("node") to 6, robot("guess") to 6,
            robot("like") to 7, robot("comment_success") to 5, robot("player_finished") to 2,
            // the player's own speech pick is a sent message
            msg(me, 18, """{"id":1,"text":"t"}""") to 0,
            msg("agent", 7, """{"type":"evaluate"}""") to 5,
            msg("", 13, """{"msg_type":"player_comment"}""", itemType = 2) to 5,
            msg("", 13, """{"msg_type":"player_work_order"}""", itemType = 2) to 0,
            msg("", 13, """{"msg_type":"player_transfer"}""", itemType = 2) to 2,
            msg("agent", 3, contentType = 3) to 4, msg("", 3) to 2
        )
        // No view model is passed, since only view types are read here.
        val adapter = NewChatAdapter(Robolectric.buildActivity(Activity::class.java).get())
        // setNewInstance replaces the data, so position i holds case i.
        adapter.setNewInstance(cases.map { it.first }.toMutableList())
        assertEquals(cases.map { it.second }, cases.indices.map { adapter.getItemViewType(it) })
    }

    @Test
    fun permitsWithdrawingOnlyOwnStoredMessagesWithinTheTimeAndSession() {
        val control = ChatControl(Robolectric.buildActivity(Activity::class.java).get())
        // Divided by 1000, so now, sendTime and msgMaxOperationTime are compared in the same unit
        // below.
        val now = MConstant.getCurrentUtcTime() / 1000
        // The defaults describe the allowed case (own message, seq 5, sent successfully, just
        // now), and each case below changes one of them.
        fun sent(sender: String = me, seq: Long = 5, status: Int = Constants.SEND_MESSAGE_SUCCESS, sendTime: Long = now) =
            msg(sender, 3).apply { this.seq = seq; msg_status = status; this.sendTime = sendTime }
        // Expected in order: the own message is allowed; another sender, a failed send, and a send
        // time one past msgMaxOperationTime are refused; with a second argument of 6, above seq 5,
        // it is refused, and with 4 it is allowed.
        val cases = listOf(
            control.isPermitWithdraw(sent(), null), control.isPermitWithdraw(sent("agent"), null),
            control.isPermitWithdraw(sent(status = Constants.SEND_MESSAGE_FAILED), null),
            control.isPermitWithdraw(sent(sendTime = now - MConstant.msgMaxOperationTime - 1), null),
            control.isPermitWithdraw(sent(), 6), control.isPermitWithdraw(sent(), 4)
        )
        assertEquals(listOf(true, false, false, false, false, true), cases)
    }

    @Test
    fun systemEventsNameEachPartyFromTheDatabaseOrElseTheServer() {
        // This test and the next one reset ChatStandIn themselves, since setUp only sets the
        // player session.
        ChatStandIn.reset()
        val viewModel = ChatViewModel()
        // The agent session from openChat is not among the saved users, so its name must come from
        // the server.
        val agent = ChatStandIn.openChat(viewModel).session_id!!
        val adapter = listAdapter(viewModel)
        IMDataBase.getInstance(adapter.context).saveUser(User("sam", "Sam"))
        IMDataBase.getInstance(adapter.context).saveUser(User("olga", "Olga"))
        fun event(subject: String, obj: String) =
            msg("", 3, "joined").apply { sys_subject_session_id = subject; sys_object_session_id = obj }
        // both stored; one stored and one the server knows; the player and a user no one knows
        adapter.setNewInstance(mutableListOf(event("sam", "olga"), event("sam", agent),
            event(StarChatUtil.getInstance().cusResult.session_id, "ghost")))
        // Every row is bound before the wait, so all name lookups are pending together while the
        // test polls.
        val rows = adapter.data.indices.map { bound(adapter, it) }
        // The player's session shows as star_you, and the unknown "ghost" adds nothing after the
        // verb.
        val expected = listOf("Sam joined Olga", "Sam joined ${agentName(agent)}", adapter.context.getString(R.string.star_you) + " joined")
        waitFor { rows.map { it.getView<TextView>(R.id.txt_system).text.toString() } == expected }
    }

    @Test
    fun aRowBoundAgainBeforeItsSendersProfileCameShowsOnlyItsNewSender() {
        ChatStandIn.reset()
        val viewModel = ChatViewModel()
        // Two chats give two different agent sessions, and both names arrive only after binding.
        val first = ChatStandIn.openChat(viewModel).session_id!!
        val second = ChatStandIn.openChat(viewModel).session_id!!
        val adapter = listAdapter(viewModel)
        adapter.setNewInstance(mutableListOf(msg(second, 3), msg(first, 3), msg(first, 3)))
        fun name(holder: BaseViewHolder) = holder.getView<TextView>(R.id.tv_nickName).text.toString()
        // Row 0, from the second agent, is bound and its name awaited, so that profile is known
        // before the holder is reused.
        val known = bound(adapter, 0)
        waitFor { name(known) == agentName(second) }
        // a row waiting for the first agent's profile is scrolled away and reused for the second agent
        val reused = bound(adapter, 1)
        // Rebinds the holder while row 1's lookup for the first agent is still pending. When that
        // lookup ends, it must not write the first agent's name into this holder.
        bound(adapter, 0, reused)
        // A separate row for the first agent; once its name appears, the pending lookup has
        // finished.
        val waiting = bound(adapter, 2)
        waitFor { name(waiting) == agentName(first) }
        // Checked only after that point, so any late write into the reused holder would already
        // have happened.
        assertEquals(agentName(second), name(reused))
    }
}
