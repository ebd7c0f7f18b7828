/*
 * Renders a chat conversation in a RecyclerView through a multi-type quick adapter.
 * getDefItemViewType sorts each Message into one of seven layouts, convert sends it to a bind
 * method, and ChatControl does much of the shared drawing: rich text, comment rows, send status
 * and time prompts. Sender names and avatars come from userMap, the local IMDataBase or
 * viewModel.getSessionsInfo, and each async reply writes straight into the holder captured when
 * the row was bound. Long presses open a withdraw/copy popup or a look popup, and both report
 * their choices through popClick. sessionEndSeq is filled while system rows bind and later feeds
 * the withdraw check.
 */
package com.elvator.chat.sdk.adapter.chat

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.MsgWebInfoBean
import com.elvator.chat.sdk.bean.User
import com.elvator.chat.sdk.common.listener.MsgOnLongCallback
import com.elvator.chat.sdk.common.listener.MsgOperationCallback
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.dialog.MsgDetailsDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.pop.MsgLookPop
import com.elvator.chat.sdk.pop.MsgWithdrawPop
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.LinkedList

/**
 * The activity is used only to build the details dialog. listener receives code 1 with a withdrawn
 * message to edit, code 2 with a message to reply to, and code 3 with a tapped quote. When
 * viewModel is null, every network lookup and link preview is skipped, because each call goes
 * through ?. on it. The base adapter starts with no data list.
 */
class NewChatAdapter(
    private val activity:Activity,
    var listener:PublicCallback?= null,
    val viewModel:ChatViewModel? = null) :
    BaseMultiItemQuickAdapter<Message,BaseViewHolder>(null){

    /**
     * Created lazily from the adapter's context on first use, then shared by every bind path and
     * popup action, so there is one ChatControl per adapter.
     */
    private val chatControl by lazy { ChatControl(context,viewModel) }
    /**
     * Highest seq of a session-ended system row bound so far, or null until one binds. Only rows
     * that have actually been bound update it, so its value depends on what has scrolled into
     * view. It is passed to isPermitWithdraw.
     */
    private var sessionEndSeq:Long?= null
    /**
     * Built once, on the first "view" action for a text message.
     */
    private val popLookDetails by lazy { MsgDetailsDialog(activity,chatControl).builder() }
    /**
     * Replaced by a new popup each time createMsgWithdrawPop passes its checks; closePop dismisses
     * the latest one.
     */
    private var popWithdraw: MsgWithdrawPop?= null
    /**
     * Created on first use in createLookPop and reused after that.
     */
    private var popLook: MsgLookPop?= null
    /**
     * Maps a sender's session_id to its profile. Entries are added from getSessionsInfo replies in
     * bindReceiveMsg, toEdit and bindReplyItem, and nothing here removes them.
     */
    private val userMap = HashMap<String,User>()
    /**
     * An absent key or a null value means no request is pending for that sender; a non-null list
     * holds the holders waiting for the reply.
     */
    private val sessionsInfoMap : HashMap<String,LinkedList<BaseViewHolder>?> by lazy { HashMap() }
    private var robotAvatar: String?=null
    private var robotNickName:String?=null


    /**
     * Receives long presses raised inside ChatControl: type 0 opens the withdraw/copy popup with
     * the given text, and type 1 opens the look popup with isReply forced to true so it always
     * appears.
     */
    private val msgOnLongListener = object : MsgOnLongCallback {
        override fun back(type: Int, view: View, message: Message, content: String?) {
            when(type){
                0-> createMsgWithdrawPop(view,message,content)  // 长按消息体
                1-> createLookPop(view,message,true)
            }
        }
    }

    /**
     * Until this runs, long presses handled inside ChatControl have no callback to reach
     * msgOnLongListener.
     */
    fun initAdapter(){
        chatControl.setMsgOnLongCallback(msgOnLongListener)
    }

    /**
     * 设置机器人昵称和头像
     * @param avatar String?
     * @param nickName String?
     */
    fun setRobotAvatarAndNickName(avatar:String?,nickName:String?){
        this.robotAvatar = avatar
        // The adapter keeps the localized fallback name, but ChatControl on the next line receives
        // the raw nickName, which may be null.
        this.robotNickName = nickName?: context.getString(R.string.star_customerServiceRobot)
        chatControl.setRobotAvatarAndNickName(avatar,nickName)
        // Rebinds every row so the robot rows already drawn pick up the new name and avatar; with
        // an empty list there is nothing to redraw.
        if(data.size>0){
            notifyDataSetChanged()
        }
    }

    init {
        // Every value getDefItemViewType can return (0, 1, 2, 4, 5, 6 and 7) needs a layout
        // registered here.
        addItemType(1, R.layout.star_layout_msg_service_left)  // 接收消息
        addItemType(0, R.layout.star_layout_msg_service_right)  // 发送消息
        addItemType(2, R.layout.star_system_message_layout)  // 系统消息
        addItemType(4, R.layout.star_layout_msg_robot)  // 机器人消息
        addItemType(5, R.layout.star_it_msg_comment)  // 评论消息
        addItemType(6, R.layout.star_layout_msg_robot_speech)  // 机器人话术
        addItemType(7,R.layout.star_msg_speech_like)  // 机器人话术 点赞
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // A holder being detached can report a negative position, which is why the guard below
        // returns before data is indexed.
        val adapterPosition = holder.absoluteAdapterPosition  // adapterPosition 有时候会返回负数
        WCommonUtil.wLog("onViewDetachedFromWindow---position:$adapterPosition》》》itemViewType:${holder.itemViewType}")
        if(adapterPosition<0) return
        // Only comment rows (type 5) get detach handling, passed to ChatControl together with
        // their message.
        if(holder.itemViewType== 5){
            chatControl.commentViewDetachedFromWindow(holder,data[adapterPosition])
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val adapterPosition = holder.absoluteAdapterPosition
        WCommonUtil.wLog("onViewAttachedToWindow---position:$adapterPosition》》》itemViewType:${holder.itemViewType}")
        if(adapterPosition<0) return
        // Counterpart of the detach hook: comment rows are handed to ChatControl again when they
        // come back on screen.
        if(holder.itemViewType== 5){
            chatControl.commentViewToWindow(holder,data[adapterPosition])
        }
    }

    override fun convert(holder: BaseViewHolder, item: Message) {
        // The seq label is hidden on every row, whatever its type.
        holder.setGone(R.id.tv_seq,true ) //seq调试

        when(holder.itemViewType){
            0->{ //发送消息
                bindSendMsg(holder,item)
            }
            1->{ //接收消息
                bindReceiveMsg(holder,item)
            }
            2->{ // 系统消息
                bindSysMsg(holder,item)
            }
            4->{ // 机器人消息
                bindRobotData(holder,item)
            }
            5->{ // 评论消息
               chatControl.bindCommentData(holder,item,data)
            }
            6->{ // 机器人 话术
                chatControl.bindRobotSpeech(holder, item)
            }
            7->{ // 机器人 评价
                chatControl.bindRobotSpeechNodeLike(holder, item)
            }
        }
        // Runs after every type-specific bind, so each row type gets its time prompt from
        // ChatControl, which reads the whole list and this position.
        chatControl.addPromptTimeView(holder,data, holder.absoluteAdapterPosition)
    }

    override fun getDefItemViewType(position: Int): Int {
        val itemBean = getItem(position)
        // The current user's session_id decides the sent/received split and whether a type-18
        // message goes through the robot branch.
        val sessionId = StarChatUtil.getInstance().cusResult.session_id
        // 消息分发
        return if(itemBean.msg_type == 18 && itemBean.sender!= sessionId){
            when (itemBean.contentMsgType) {
                "msg_text" -> { // 机器人文本消息
                    4
                }
                "node" -> { //话术
                    6
                }
                "like" -> { // 评价 机器人
                    7
                }
                "finished" -> { // 会话关闭
                    4
                }
                "comment_success" ->{ // 评价

                    5
                }
                "guess" -> { // 话术 问题猜想
                    6
                }
                else-> {
                    // 系统消息
                    2
                }
            }

        }else if (itemBean.msg_type == 16){ // 系统消息
            2
        } else if(itemBean.msg_type == 7 && "evaluate" == itemBean.msgContentBean?.type){ //评价
            5
        }else if(itemBean.msg_type == 13 && "player_comment" == itemBean.msgContentBean?.msg_type){ // 评分
            // Because this check comes before the item_type tests, a msg_type 13 "player_comment"
            // message returns 5 here and never reaches the fallback branch below.
            5
        } else if (itemBean.item_type == 4 || itemBean.contentType == 3) { // 机器人消息
            4
        }else if (itemBean.item_type != 2 && sessionId == itemBean.sender && !TextUtils.isEmpty(itemBean.sender)) { // 发送消息
            0
        } else if (itemBean.item_type != 2 && sessionId != itemBean.sender && !TextUtils.isEmpty(itemBean.sender)) { // 接收消息
            1
        } else { // 系统消息
            // An item_type 2, msg_type 13 message with a "player_work_order" body that got this
            // far is drawn with the sent-message layout (0); anything else here becomes a system
            // row.
            if(itemBean.item_type == 2){
                if(itemBean.msg_type == 13){
                    val msgType = itemBean.msgContentBean?.msg_type ?:""
                    if("player_work_order" == msgType || "player_comment" == msgType){ // 评分消息 || 工单消息
                        0
                    }else{
                        2
                    }
                }else{
                    2
                }
            }else{
                2
            }
        }
    }



    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload the full convert path runs. With a payload, only the send status and
        // time prompt are redrawn, so a caller must pass the updated Message as the first payload
        // or the cast fails.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val msg = payloads[0] as Message
            chatControl.setMessageStatus(holder,msg)
            chatControl.addPromptTimeView(holder,data,position)
        }
    }


    /**
     * 绑定机器人数据
     * @param holder BaseViewHolder
     * @param item Message
     */
    private fun bindRobotData(holder: BaseViewHolder, item: Message){
        val content = item.content
        val contentTextView = holder.getView<TextView>(R.id.tv_content)
        // Falls back to the default robot name when setRobotAvatarAndNickName has not supplied
        // one.
        holder.setText(R.id.tv_nickName,robotNickName ?: context.getString(R.string.star_customerServiceRobot))
        GlideUtils.load(context.applicationContext,holder.getView(R.id.img_caver),robotAvatar,4f,R.mipmap.star_robot_header)
        val contentLayout = holder.getView<LinearLayout>(R.id.layout_content)
        // Holders are recycled, so views added to the content layout by an earlier rich-text bind
        // are removed before this row draws.
        contentLayout.removeAllViews()
        contentTextView.visibility = View.GONE
        val robotContentMsgBean = item.robotContentMsgBean
        // Type-18 robot text comes from robotContentMsgBean; other robot messages use
        // item.content, as plain HTML text or, when it contains "<img", as parsed rich content.
        if(18 == item.msg_type){
            contentTextView.maxWidth = chatControl.contentMaxWidth
            contentTextView.minWidth = 0
            contentTextView.visibility = View.VISIBLE
            // Strips only trailing newlines, so "Hi\n\n" becomes "Hi" while "a\nb" stays as it is.
            val contentText = robotContentMsgBean.text?.replace("(\\n)+$".toRegex(), "")
            WCommonUtil.htmlToString(contentTextView,contentText,false)
            // Long press offers the trimmed text for copying; canWithdraw still decides whether
            // withdraw is also offered.
            contentTextView.setOnLongClickListener { view ->
                createMsgWithdrawPop(view,item, contentText)
                true
            }
        }else{
            if(!content.contains("<img")){
                contentTextView.maxWidth = chatControl.contentMaxWidth
                contentTextView.minWidth = 0
                contentTextView.visibility = View.VISIBLE
                WCommonUtil.htmlToString(contentTextView,content,true)
            } else{ //富文本解析
                chatControl.analysisRichText(data,item,contentLayout,isRight = false, isReply = false, maxWidthRich = chatControl.contentMaxWidth.toFloat(), roundingRadius = 1)
            }
        }

    }

    /**
     * 弹窗 撤销
     * @param view View
     * @param msg Message
     * @param copyContent String?
     */
    private fun createMsgWithdrawPop(view:View, msg:Message, copyContent:String?=null){
        // Work-order and rating rows of item type 2 never get this popup.
        if(2 == msg.itemType ){
            val msgType = msg.msgContentBean?.msg_type ?: ""
            if("player_work_order" == msgType ||"player_comment" == msgType ){ //工单消息 评分
                return
            }
        }
        // ChatControl decides whether withdraw is allowed, using the highest session-end seq seen
        // so far.
        val canWithdraw =  chatControl.isPermitWithdraw(msg, sessionEndSeq)
        var isCopy = false
        // Copy is offered when text is passed in, or for text messages (contentType 1) even
        // without text.
        if(!TextUtils.isEmpty(copyContent)){
            isCopy = true
        }else{
            if(1 == msg.contentType){  //文本消息 添加复制
                isCopy = true
            }
        }
        // With neither withdraw nor copy available, no popup is created.
        if(!canWithdraw && !isCopy){
            return
        }
        popWithdraw = null
        popWithdraw = MsgWithdrawPop(context)
        popWithdraw?.setOnPopClickListener(popClick)
        Util.hideKeyboard(view)
        // 隐藏键盘后延时显示弹窗
        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                popWithdraw?.showPopWindow(view,canWithdraw,isCopy,msg,copyContent)
            },100)

        }

    }

    /**
     * 绑定接收消息
     * @param holder BaseViewHolder
     * @param item Message
     */
    private fun bindReceiveMsg(holder: BaseViewHolder, item: Message){
        // Profiles come from userMap. While one request per sender is pending, every holder bound
        // for that sender is queued in sessionsInfoMap. The reply then updates them all at once.
        // A holder bound again leaves the queue it waited in, so a reply names only its own rows.
        sessionsInfoMap.values.forEach { it?.remove(holder) }
        val userInfo = userMap[item.sender]
        // A missing entry and one with an empty session_id are treated alike: the name and avatar
        // must be fetched.
        if(TextUtils.isEmpty(userInfo?.session_id)){
            val cachedHolder = sessionsInfoMap[item.sender]
            val sessionHolder = cachedHolder ?: LinkedList()
            if(cachedHolder == null){ // 同一发送者只请求一次
                // Only the first holder for a sender starts a request; holders bound later join
                // the same list. The reply uses that same list object, so it also reaches holders
                // added after the request went out.
                viewModel?.getSessionsInfo(ArrayList<String>().apply { add(item.sender) }){ resultData ->
                    resultData?.let {
                        val userInfoLs = resultData.items
                        userInfoLs?.let {
                            // Only a returned user whose session_id matches this sender is used.
                            // If none matches, the list stays in the map, so later binds for that
                            // sender keep queuing without sending another request.
                            val user = it.firstOrNull {user->  user?.session_id == item.sender }
                            user?.let {
                                userMap[item.sender] = user
                                sessionHolder.forEach { viewHolder ->
                                    viewHolder.setText(R.id.tv_nickName,user.name)
                                    GlideUtils.load(context.applicationContext,viewHolder.getView(R.id.img_caver),user.head, 4f,R.mipmap.star_default_head)
                                }
                                // After the reply the queue is emptied and the key is set to null;
                                // from then on userMap holds the profile and later binds take the
                                // cached path.
                                sessionHolder.clear()
                                sessionsInfoMap[item.sender] = null
                            }
                        }
                    }
                }
            }
            // Without a viewModel no request is sent, but the holder is still queued.
            sessionHolder.add(holder)
            sessionsInfoMap[item.sender] = sessionHolder
        }else{
            holder.setText(R.id.tv_nickName,userInfo?.name)
            GlideUtils.load(context.applicationContext,holder.getView(R.id.img_caver),userInfo?.head, 4f,R.mipmap.star_default_head)
        }
        // 还原背景颜色
        holder.setBackgroundResource(R.id.tv_content,R.drawable.star_shape_white_5dp)

        // Draws the body, reply quote and service info; the long-press listeners below are set
        // afterwards.
        buildMessageItem(holder,item)
        // Long press on the row opens the look popup only when the message quotes another one;
        // without reply_msg, createLookPop does nothing.
        holder.getView<View>(R.id.layout_root_content).setOnLongClickListener { view ->
            createLookPop(view,item,item.reply_msg != null)
            true
        }

        // No copy text is passed, so copy is offered only when the message's contentType is 1.
        holder.getView<View>(R.id.tv_content).setOnLongClickListener { view ->
            createMsgWithdrawPop(view,item)
            true
        }
    }

    /**
     *  长按商客消息 弹窗
     * @param view View
     * @param item Message
     * @param isReply Boolean
     */
    private fun createLookPop(view:View, item: Message,isReply:Boolean = false){
        // Both the row and ChatControl reach this, but only callers passing true get a popup.
        if(isReply){
            if(popLook == null){
                popLook = MsgLookPop(context)
                popLook?.setOnPopClickListener(popClick)
            }
            Util.hideKeyboard(view)
            Looper.myLooper()?.let {
                Handler(it).postDelayed({
                    popLook?.showPopWindow(view,item)
                },100)
            }
        }
    }

    /**
     * 绑定发送消息
     * @param holder BaseViewHolder
     * @param item Message
     */
    private fun bindSendMsg(holder:BaseViewHolder, item: Message){
        val headUrl = StarChatUtil.getInstance().cusResult.head
        // Sent rows always show the current user's own avatar from cusResult rather than a
        // looked-up profile.
        GlideUtils.imgLoad(holder.getView(R.id.img_caver), headUrl)
        holder.setGone(R.id.tv_commentContent,true)
        buildMessageItem(holder,item, isSendMessage = true)
        chatControl.setMessageStatus(holder,item)
        holder.getView<ImageView>(R.id.img_status).setOnClickListener {
            // Retry works only from the failed or waiting states. The status is set to loading and
            // redrawn before resendMsg, so a second tap during the resend does nothing.
            if (item.msg_status==Constants.SEND_MESSAGE_FAILED||item.msg_status==Constants.SEND_MESSAGE_TO_BE_SENT){//重新发送消息
                item.msg_status=Constants.SEND_MESSAGE_LOADING
                chatControl.setMessageStatus(holder,item)
                chatControl.resendMsg(holder,item, 1)
            }
        }
        holder.itemView.setOnLongClickListener { view ->
            createMsgWithdrawPop(holder.getView(R.id.layout_msg_content),item,holder.getView<TextView>(R.id.tv_content).text.toString())
            true
        }
    }

    /**
     *  绑定系统消息
     * @param holder BaseViewHolder
     * @param item Message
     */
    private fun bindSysMsg(holder: BaseViewHolder, item: Message){
        val sysSubjectSessionId = item.sys_subject_session_id //事件对象id 操作事件的对象
        val sysObjectSessionId = item.sys_object_session_id //事件主体的id  事件主动的对象 ：本人
        val you = context.getString(R.string.star_you)
        // The edit button is hidden by default; only toEdit can show it, for the current user's
        // own recent text withdrawals.
        holder.setGone(R.id.tv_editor,true)
        when (item.msg_type) {
            16 -> { // 撤回
                toEdit(holder, item)
            }
            18 -> { // 接通 关闭
                when (item.contentMsgType) {
                    "msg_text" -> {
                        holder.setText(R.id.txt_system, item.robotContentMsgBean.text)
                    }
                    "player_finished", "player_timeout_finished" -> { // 会话已结束  客户主动关闭会话 || 会话超时
                        // sessionEndSeq keeps the largest seq: if rows with seq 40 and then 35
                        // bind, it stays 40.
                        if(sessionEndSeq != null){
                            if(sessionEndSeq!! < item.seq){
                                sessionEndSeq = item.seq
                            }
                        }else{
                            sessionEndSeq = item.seq
                        }
                        holder.setText(R.id.txt_system,context.getString(R.string.star_endOfSession))
                    }
                    else -> {
                        holder.setText(R.id.txt_system, item.contentTxt)
                    }
                }
            }
            else -> {
                // buildContent takes the subject's name first and the object's name second. Here
                // the subject is the current user, so "you" goes first and the other party's name
                // is looked up.
                if(StarChatUtil.getInstance().cusResult.session_id == sysSubjectSessionId){ // 事件对象 我
                    if(!TextUtils.isEmpty(sysObjectSessionId)) {
                        val userInfo = IMDataBase.getInstance(context).queryByUserId(sysObjectSessionId)
                        // A record with an empty session_id counts as not found. The network reply
                        // then sets the text on the captured holder later, and the name is null if
                        // the reply has no matching user.
                        if(TextUtils.isEmpty(userInfo.session_id)){//第一次从本地数据库 拿 ，拿不到数据再网络请求
                            viewModel?.getSessionsInfo(ArrayList<String>().apply { add(sysObjectSessionId) }){ resultData ->
                                val name = resultData.items?.firstOrNull { it.session_id == sysObjectSessionId }?.name
                                holder.setText(R.id.txt_system, chatControl.buildContent(you,name,item))
                            }
                        }else{
                            holder.setText(R.id.txt_system, chatControl.buildContent(you,userInfo.name,item))
                        }
                    }else{
                        holder.setText(R.id.txt_system, chatControl.buildContent(you,"",item))
                    }
                }else if(StarChatUtil.getInstance().cusResult.session_id == sysObjectSessionId){ // 事件主体 我
                    // Mirror of the branch above: the current user is the object, so "you" goes
                    // second and the subject's name is looked up.
                    val yourselfName = context.getString(R.string.star_you)
                    if(!TextUtils.isEmpty(sysSubjectSessionId)) {
                        val userInfo = IMDataBase.getInstance(context).queryByUserId(sysSubjectSessionId)
                        if(TextUtils.isEmpty(userInfo.session_id)){//第一次从本地数据库 拿 ，拿不到数据再网络请求
                            viewModel?.getSessionsInfo(ArrayList<String>().apply { add(sysSubjectSessionId) }){ resultData ->
                                val name = resultData.items?.firstOrNull { it.session_id == sysSubjectSessionId }?.name
                                holder.setText(R.id.txt_system, chatControl.buildContent(name,yourselfName,item))
                            }
                        }else{
                            holder.setText(R.id.txt_system, chatControl.buildContent(userInfo.name,yourselfName,item))
                        }
                    }else{
                        holder.setText(R.id.txt_system, chatControl.buildContent("",yourselfName,item))
                    }
                } else if(item.msgContentBean?.msg_type == "player_transfer"){  //转接会话/指派客户  xxx 将会为您服务
                    val receiverName = item.msgContentBean!!.receiver_name
                    holder.setText(R.id.txt_system,context.getString(R.string.star_xWillBeAtYourService, receiverName))
                    return
                }else if(item.msgContentBean?.msg_type == "player_assign"){  //指派客户
                    val receiverName = item.msgContentBean!!.receiver_name
                    holder.setText(R.id.txt_system,context.getString(R.string.star_xWillBeAtYourService, receiverName))
                    return
                }else if (item.msgContentBean?.msg_type == "player_create") {  // 你当前处于排队中，请稍等片刻呦~
                    holder.setText(R.id.txt_system,context.getString(R.string.star_youAreCurrentlyInAQueuePleaseWaitAMoment))
                }else if("player_finished" == item.msgContentBean?.msg_type){ // 会话已结束
                    // Same highest-seq rule as the type-18 "player_finished" case above.
                    if(sessionEndSeq != null){
                        if(sessionEndSeq!! < item.seq){
                            sessionEndSeq = item.seq
                        }
                    }else{
                        sessionEndSeq = item.seq
                    }
                    holder.setText(R.id.txt_system,context.getString(R.string.star_endOfSession))
                }else if(TextUtils.isEmpty(sysObjectSessionId) && TextUtils.isEmpty(sysSubjectSessionId)){ // 系统消息
                    holder.setText(R.id.txt_system, item.contentTxt)
                }else if(item.msg_type == 1003){
                    holder.setText(R.id.txt_system,item.contentTxt)
                }else if(item.msg_type == 13){
                    holder.setText(R.id.txt_system,item.contentTxt)
                }else{
                    // Last case: neither party is the current user, so both names come from the
                    // database, with a network request for any id the database lacks.
                    val objectUser = IMDataBase.getInstance(context).queryByUserId(sysObjectSessionId)//主体
                    val subjectUser = IMDataBase.getInstance(context).queryByUserId(sysSubjectSessionId)//客体
                    val sessIdLs = ArrayList<String>()
                    var objectNameStr:String? = null
                    var subjectNameStr:String? = null
                    // Names the database holds are used as they are; only the others are fetched.
                    if(!TextUtils.isEmpty(objectUser.session_id)){
                        objectNameStr = objectUser.name
                    }
                    if(!TextUtils.isEmpty(subjectUser.session_id)){
                        subjectNameStr = subjectUser.name
                    }
                    if(TextUtils.isEmpty(objectUser.session_id) && !TextUtils.isEmpty(sysObjectSessionId)){ //数据库找不到 请求网络
                        sessIdLs.add(sysObjectSessionId)
                    }
                    if(TextUtils.isEmpty(subjectUser.session_id) && !TextUtils.isEmpty(sysSubjectSessionId)){ //数据库找不到 请求网络
                        sessIdLs.add(sysSubjectSessionId)
                    }
                    // One request covers both missing ids. Each returned user fills the name whose
                    // id it matches, and the text is built only once the reply arrives.
                    if(sessIdLs.size > 0){  // 网络请请求
                        viewModel?.getSessionsInfo(sessIdLs){ resultData ->
                            resultData.items?.forEach { user->
                                if(user.session_id == sysSubjectSessionId){  //客体
                                    subjectNameStr = user.name
                                }else if(user.session_id == sysObjectSessionId){
                                    objectNameStr = user.name
                                }
                            }
                            val content = chatControl.buildContent(subjectNameStr,objectNameStr,item)
                            holder.setText(R.id.txt_system,content)
                        }
                    }else{  // 直接展示
                        val content = chatControl.buildContent(subjectNameStr,objectNameStr,item)
                        holder.setText(R.id.txt_system,content)
                    }
                }
            }
        }
    }


    /**
     * @param holder BaseViewHolder
     * @param item Message
     */
    private fun toEdit(holder: BaseViewHolder,item: Message){
        // A withdrawal by the current user always reads as "you"; anyone else's name comes from
        // userMap or a request.
        val isMine = item.sender == StarChatUtil.getInstance().cusResult.session_id
        val yourself = context.getString(R.string.star_you)
        if(isMine){
            holder.setText(R.id.txt_system,context.getString(R.string.star_XtoWithdrawAMessage,yourself))
        }else{
            val user = userMap[item.sender]
            if(TextUtils.isEmpty(user?.session_id)){
               // Shows the notice with a blank name at once, then fills in the name if the reply
               // contains a matching user, caching it in userMap.
               holder.setText(R.id.txt_system,context.getString(R.string.star_XtoWithdrawAMessage,""))
               viewModel?.getSessionsInfo(ArrayList<String>().apply { add(item.sender) }){ resultData ->
                   resultData?.items?.let {
                       val user1 = it.firstOrNull{ userItem->  userItem.session_id == item.sender }
                       user1?.let {
                           userMap[item.sender] = user1
                           holder.setText(R.id.txt_system,context.getString(R.string.star_XtoWithdrawAMessage,user1.name))
                       }
                   }
               }
            }else{
                holder.setText(R.id.txt_system,context.getString(R.string.star_XtoWithdrawAMessage,user?.name?:""))
            }

        }

        // The edit button appears only for the current user's own withdrawn text messages that are
        // still inside the time limit checked by isEditMsg.
        if(!isMine || 1 != item.contentType
            || !isEditMsg(item.sendTime)){
            return
        }
        holder.setVisible(R.id.tv_editor, true)
        holder.getView<TextView>(R.id.tv_editor).setOnClickListener { view ->
            if(!isEditMsg(item.sendTime)){
                holder.setGone(R.id.tv_editor,true)
                toast(context.getString(R.string.star_beenMoreThreeMinutes),context)
                return@setOnClickListener
            }
            // Hands the withdrawn message to the listener with code 1.
            listener?.back(1,item)
        }

    }
    private fun isEditMsg(sendTime:Long):Boolean{
        // getCurrentUtcTime is divided by 1000 and compared against sendTime, so sendTime must be
        // in seconds. Example: now = 1000 s and sendTime = 900 gives 100, which is not over 180,
        // so the message is still editable. At 1081 s the difference is 181 and editing is
        // refused.
        val elapsedSeconds = (MConstant.getCurrentUtcTime() / 1000L) - sendTime
        if (elapsedSeconds > MConstant.msgMaxOperationTime) {
            return false
        }
        return true
    }

    /**
     *   绑定消息item
     * @param holder BaseViewHolder
     * @param item Message
     * @param isSendMessage Boolean
     */
    private fun buildMessageItem(holder:BaseViewHolder,item: Message,isSendMessage:Boolean =false){
        val contentTextView = holder.getView<TextView>(R.id.tv_content)
        val contentLayout = holder.getView<LinearLayout>(R.id.layout_content)
        // Clears rich-text views left by the holder's previous message before binding this one.
        contentLayout.removeAllViews()
        if(isSendMessage){
            holder.setGone(R.id.img_triangle,true)
        }else{
            holder.setVisible(R.id.img_triangle,true)
        }
        contentTextView.maxWidth = chatControl.contentMaxWidth
        // tv_content starts hidden and is shown only for text messages.
        holder.setGone(R.id.tv_content,true)
        val msgType = item.msg_type
        // For msg_type 13 and 7 nothing in this block runs, so the text, rich content and web card
        // are not set here.
        if(13 != msgType && 7 != msgType){
            holder.setGone(R.id.in_msgWeb,true)
            when(item.contentType){
                1->{ // 文本消息
                    // The triangle is shown for every text message, so a sent row hides it only
                    // when it is not plain text.
                    holder.setVisible(R.id.img_triangle,true)
                    contentTextView.visibility = View.VISIBLE
                    // Type-18 text is read from speechItem, and all other text from content.
                    val  content = if(18 == msgType){
                        item.speechItem?.text
                    }else{
                        item.content
                    }
                    WCommonUtil.htmlToString(contentTextView,content,true)
                    bindWebInfo(holder,item,content,isSendMessage)
                }
                2->{ // 富文本消息
                    // The rich content is aligned right when the sender is the current user.
                    chatControl.analysisRichText(data,item,contentLayout,item.sender == StarChatUtil.getInstance().cusResult.session_id)
                }
            }
        }

        // 绑定客服信息
        chatControl.bindingServiceData(holder,item,isSendMessage)
        // Binding the quoted message comes last, after ChatControl's service info.
        bindReplyItem(holder, item)
    }

    /**
     * 绑定 webUrl 信息
     * @param holder BaseViewHolder
     * @param item Message
     * @param content String?
     */
    private fun bindWebInfo(holder: BaseViewHolder, item: Message,content:String?, isSendMessage:Boolean=false){
        // Sent messages never get a link preview; their card stays hidden from the step in
        // buildMessageItem.
        if(isSendMessage) return
        val layoutMsgWebInfo = holder.getView<ConstraintLayout>(R.id.in_msgWeb)
        layoutMsgWebInfo.maxWidth = chatControl.contentMaxWidth
        // Setting min and max width to the same value gives the card a fixed width of
        // contentMaxWidth.
        layoutMsgWebInfo.minWidth = chatControl.contentMaxWidth
        // A preview already stored on the message is reused, so rebinding a row does not fetch the
        // page again.
        if(item.msgWebInfoBean != null){
            bindWebInfoData(holder,item.msgWebInfoBean!!)
            return
        }
        // When the text holds no link the viewModel accepts, nothing is fetched and the card stays
        // hidden.
        val uri = WCommonUtil.getLegalWebUrl(content)
        uri?.apply {
            viewModel?.jsoupUri(uri) { title, des, icon, webUrl ->
                val webInfoData = MsgWebInfoBean().apply {
                    this.title = title
                    this.des = des
                    this.icon = icon
                    // When the fetch returns no URL, the message text (or an empty string) becomes
                    // the link the card opens.
                    this.webUrl = if(TextUtils.isEmpty(webUrl)) content ?: "" else webUrl
                }
                // Stored on the message so the cached branch above handles later binds.
                item.msgWebInfoBean = webInfoData
                bindWebInfoData(holder,webInfoData)
                // the card makes the row taller: the activity keeps the last row in view
                viewModel?.liveDataJsoup?.value = holder.layoutPosition
            }
        }
    }

    /**
     *  绑定 webUrl 信息
     * @param holder BaseViewHolder
     * @param msgWebInfoBean MsgWebInfoBean   webInfo 数据
     */
    fun bindWebInfoData(holder: BaseViewHolder,msgWebInfoBean: MsgWebInfoBean){
        // Public, so the card can also be filled from outside; it shows the card even if the
        // caller hid it.
        holder.setVisible(R.id.in_msgWeb,true)
        holder.setText(R.id.tv_msg_web_title,msgWebInfoBean.title)
        // Without a description, the URL is shown in its place.
        holder.setText(R.id.tv_msg_web_des,msgWebInfoBean.des ?: msgWebInfoBean.webUrl)
        if(msgWebInfoBean.icon != null){
            GlideUtils.imgLoad(holder.getView<ImageView>(R.id.img_msg_web_icon),msgWebInfoBean.icon,4f,R.mipmap.star_ic_link,R.mipmap.star_ic_link)
        }else{
            holder.setImageResource(R.id.img_msg_web_icon,R.mipmap.star_ic_link)
        }

        holder.getView<ConstraintLayout>(R.id.in_msgWeb).setOnClickListener {
            JumpUtils.jump(0,msgWebInfoBean.webUrl)
        }

    }

    /**
     * 绑定父消息体
     * @param holder BaseViewHolder
     * @param item Message
     */
    private fun bindReplyItem(holder: BaseViewHolder,item: Message){
        // The quote block starts hidden and is shown only for withdrawn quotes or messages that
        // have reply_msg.
        holder.setGone(R.id.layout_parent,true)
        // A tap on the quote brings the quoted message into view (code 3); a withdrawn one has none.
        val layoutParent = holder.getView<View>(R.id.layout_parent)
        layoutParent.setOnClickListener { listener?.back(3,item.reply_msg) }
        // The quote's text keeps touches for its links; a tap or long press elsewhere on it is the
        // block's (after a link's tap the link stays selected).
        holder.getView<TextView>(R.id.tv_reply_content).apply {
            setOnClickListener { if (!hasSelection()) layoutParent.performClick() }
            setOnLongClickListener { layoutParent.performLongClick() }
        }
        // A negative reply_seq marks a withdrawn quote. The block shows a fixed notice with no
        // nickname and returns before any lookup.
        if(item.reply_seq < 0){ //reply_seq < 0 表示已撤回
            holder.setVisible(R.id.layout_parent,true)
            holder.setGone(R.id.tv_reply_nickName,true)
            val tvReplyContent = holder.getView<TextView>(R.id.tv_reply_content)
            tvReplyContent.maxWidth = chatControl.contentMaxWidth
            val contentLayout = holder.getView<LinearLayout>(R.id.layout_reply_content)
            contentLayout.removeAllViews()
            if(2 == item.contentType){
               // The copy view gets this message's own text, or an empty string for rich text
               // (contentType 2).
               holder.setText(R.id.tv_reply_content_copy,"")
            }else{
                holder.setText(R.id.tv_reply_content_copy,item.contentTxt)
            }
            holder.getView<TextView>(R.id.tv_reply_content_copy).maxWidth = chatControl.contentMaxWidth
            tvReplyContent.visibility = View.VISIBLE
            tvReplyContent.setText(R.string.star_quoteContentForRetraction)
            return
        }
        // A message that quotes nothing keeps the block hidden.
        val replyMsg = item.reply_msg ?:return
        // 展示父消息layout view
        holder.setVisible(R.id.layout_parent,true)

        val tvReplyContent = holder.getView<TextView>(R.id.tv_reply_content)
        tvReplyContent.maxWidth = chatControl.contentMaxWidth
        holder.getView<TextView>(R.id.tv_reply_content_copy).maxWidth = chatControl.contentMaxWidth
        if(2 == item.contentType){  //当回复消息为富文本消息类型，填充一个空字符串占位
            holder.setText(R.id.tv_reply_content_copy,"")
        }else{
            holder.setText(R.id.tv_reply_content_copy,item.contentTxt)
        }
        val txtReplyNickName = holder.getView<TextView>(R.id.tv_reply_nickName)
        val userInfo = userMap[replyMsg.sender]
        // The nickname is shown as "name:". When the quoted sender is not cached, the label keeps
        // its old text until the reply sets it.
        if(TextUtils.isEmpty(userInfo?.session_id)){
            viewModel?.getSessionsInfo(ArrayList<String>().apply { add(replyMsg.sender) }){ resultData ->
                resultData?.let {
                    val userInfoLs = resultData.items
                    userInfoLs?.let {
                        val user = it.firstOrNull {user->  user.session_id == replyMsg.sender }
                        user?.let {
                            userMap[replyMsg.sender] = user
                            txtReplyNickName.text = "${user.name}:"
                        }
                    }

                }
            }
        }else{
            txtReplyNickName.text = "${userInfo?.name}:"
        }

        val contentLayout = holder.getView<LinearLayout>(R.id.layout_reply_content)
        contentLayout.removeAllViews()
        // For a rich-text quote whose formatted text is only the image or video label, the media
        // itself is drawn at 200 wide instead of the label; other rich quotes show their formatted
        // text.
        if(2 == replyMsg.contentType){
            // 图片显示替换
            val replyContent = chatControl.formattingContent(replyMsg)
            if(context.getString(R.string.star_label_img) == replyContent.replyFormatContent ||
                context.getString(R.string.star_label_video) == replyContent.replyFormatContent ){
                tvReplyContent.visibility = View.GONE
                chatControl.analysisRichText(ArrayList<Message>().apply { add(replyMsg) }, replyMsg,contentLayout,false, true, maxWidthRich = 200f)
            }else{
                tvReplyContent.visibility = View.VISIBLE
                WCommonUtil.htmlToString(tvReplyContent, replyContent.replyFormatContent,true)
            }
        }else{
            tvReplyContent.visibility = View.VISIBLE
            WCommonUtil.htmlToString(tvReplyContent,replyMsg.contentTxt,true)
        }
    }


    /**
     * 添加 msg 数据，已存在相同 message_id 的消息则不添加，避免消息重复
     * @param msg Message?
     */
    @Synchronized
    fun addDataMsg(msg:Message?){
        msg?.let {
            // Scans the whole list, so adding is linear in its size. A null message is ignored,
            // and a message_id already present is not added again: with ids [a, b], adding b
            // leaves the list unchanged.
            val index = data.indexOfLast { it.message_id == msg.message_id }
            if(index == -1){
                addData(msg)
            }
        }
    }

    /**
     * 关闭弹窗
     */
    fun closePop(){
        // Either popup may never have been created; the safe calls make this a no-op for those.
        popLook?.dismiss()
        popWithdraw?.dismiss()
    }

    /**
     * 配置变更时刷新
     * @param isLandscape Boolean
     */
    fun onConfigurationChanged(isLandscape:Boolean =false){
        // Widths come from ChatControl's contentMaxWidth, so every row is rebound after it updates
        // for the new orientation.
        chatControl.onConfigurationChanged(isLandscape)
        notifyDataSetChanged()
    }

    /**
     * Both popups share this callback. 1 withdraws through ChatControl, 2 sends the quoted message
     * (or the message itself) to listener as a reply target, and 3 shows it.
     */
    private val popClick = object : MsgOperationCallback{
        override fun back(action: Int, message: Message) {
            when(action){
                1->{ // 撤销
                    chatControl.msgWithdraw(message)
                    popWithdraw?.dismiss()
                }
                2->{ // 回复
                    popLook?.dismiss()
                    listener?.back(2,message.reply_msg?:message)
                }
                3->{ //查看
                    popLook?.dismiss()
                    val replyMsg = message.reply_msg?:message
                    val replyContent = replyMsg.replyFormatContent
                    // A text quote opens the details dialog; an image or video label opens the
                    // preview at the first entry of imgListBean, which must then hold at least one
                    // item.
                    if(context.getString(R.string.star_label_img) != replyContent && context.getString(R.string.star_label_video) != replyContent){
                        popLookDetails.show(replyMsg) //文本展示
                    }else{
                        val imgListBean = replyMsg.imgListBean[0]
                        chatControl.preViewImg(arrayListOf(replyMsg),0,imgListBean.imgPath,imgListBean.msgId)
                    }
                }
            }
        }

    }
}
