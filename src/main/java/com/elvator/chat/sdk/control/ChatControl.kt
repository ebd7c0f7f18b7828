package com.elvator.chat.sdk.control

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.activity.preview.NPreviewActivity
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.common.listener.MsgOnLongCallback
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.WRatingBar
import com.elvator.chat.sdk.databinding.StarItemCommentGlossaryBinding
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.vm.ChatViewModel
import com.star.sdk.picselection.pic.PictureSelection
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * 消息展示与操作（绑定消息行的成员由聊天页面补充）
 */
class ChatControl(val context: Context = ChatApplication.INSTANT, val viewModel: ChatViewModel? = null) {
    val gson: Gson get() = MConstant.gson

    /**
     * Fills what a row shows from the content: for rich text (content type 2) its plain text and
     * its images for the preview; for robot messages their kind and text.
     */
    fun formattingData(msg: Message): Message {
        if (2 == msg.contentType) {
            val document = Jsoup.parseBodyFragment(msg.content ?: "")
            msg.imgListBean = document.select("img").map { ImgListBean(it.attr("src"), msg.message_id) }
            msg.contentTxt = document.text()
        } else {
            msg.robotContentMsgBean?.let {
                msg.contentMsgType = it.type
                msg.contentTxt = it.text
            }
        }
        return msg
    }

    private var msgOnLongCallback: MsgOnLongCallback? = null
    private var robotAvatar: String? = null
    private var robotNickName: String? = null

    /** What the player has put into an evaluation card not yet submitted, by message id. */
    val commentMap: MutableMap<String?, CommentRequestBean> = HashMap()

    /** The widest a message bubble may be, in px; it follows the orientation. */
    var contentMaxWidth: Int = maxWidth(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        private set

    private fun maxWidth(isLandscape: Boolean): Int =
        (ScreenUtils.getScreenWidth(context) * if (isLandscape) 0.5f else 0.65f).toInt()

    fun onConfigurationChanged(isLandscape: Boolean) {
        contentMaxWidth = maxWidth(isLandscape)
    }

    fun setMsgOnLongCallback(callback: MsgOnLongCallback?) {
        msgOnLongCallback = callback
    }

    fun setRobotAvatarAndNickName(avatar: String?, nickName: String?) {
        robotAvatar = avatar
        robotNickName = nickName
    }

    /**
     * Shows the time above a row when it is the first one or came more than five minutes after the
     * row before it.
     */
    fun addPromptTimeView(holder: BaseViewHolder, data: List<Message>, position: Int) {
        val tvTime = holder.getViewOrNull<TextView>(R.id.tv_promptTime) ?: return
        if (position < 0 || position >= data.size) return
        val time = data[position].sendTime
        val show = time > 0 && (position == 0 || time - data[position - 1].sendTime > PROMPT_TIME_GAP)
        tvTime.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            val date = Date(time * 1000L)
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val pattern = if (day.format(date) == day.format(Date())) "HH:mm" else "yyyy-MM-dd HH:mm"
            tvTime.text = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        }
    }

    /**
     * The send status beside an own message: the loading mark while it is on its way (a tap on a
     * waiting one resends it), the failure mark when it failed, nothing once the server has it.
     */
    fun setMessageStatus(holder: BaseViewHolder, msg: Message) {
        val imgStatus = holder.getViewOrNull<ImageView>(R.id.img_status) ?: return
        when (msg.msg_status) {
            Constants.SEND_MESSAGE_LOADING, Constants.SEND_MESSAGE_TO_BE_SENT -> {
                imgStatus.visibility = View.VISIBLE
                imgStatus.setImageResource(R.drawable.star_ic_loading)
            }
            Constants.SEND_MESSAGE_FAILED -> {
                imgStatus.visibility = View.VISIBLE
                imgStatus.setImageResource(R.drawable.star_ic_send_fail)
            }
            else -> imgStatus.visibility = View.GONE
        }
    }

    /**
     * Only own messages the server has (with a seq) may be withdrawn, within
     * MConstant.msgMaxOperationTime seconds of sending, and none sent before the session ended.
     */
    fun isPermitWithdraw(msg: Message, sessionEndSeq: Long?): Boolean {
        if (msg.sender != StarChatUtil.getInstance().cusResult?.session_id) return false
        if (Constants.SEND_MESSAGE_SUCCESS != msg.msg_status || msg.seq <= 0) return false
        if (sessionEndSeq != null && msg.seq < sessionEndSeq) return false
        return MConstant.getCurrentUtcTime() / 1000L - msg.sendTime <= MConstant.msgMaxOperationTime
    }

    fun msgWithdraw(msg: Message) {
        SocketUtil.getInstance(context).sendMessage(MsgInfoBean().getMsgWithdraw(msg))
    }

    /**
     * Asks the server whether it has the message: if so the row only takes its seq, else it is sent
     * again (ResendMsgCallback).
     */
    fun resendMsg(holder: BaseViewHolder, item: Message, source: Int) {
        viewModel?.queryMessageRecordsFromMsgId(item.chatId, item.message_id, ResendMsgCallback(item, this, item, source, holder))
    }

    /** The seq the server will most likely give the next message: one after the newest known. */
    fun getPresetSeq(data: List<Message>, lastSeq: Long?): Long =
        (lastSeq ?: data.maxOfOrNull { maxOf(it.seq, it.presetSeq) } ?: 0L) + 1

    /** Tells the server the messages were read: a receipt (type 9) for their seqs, one per chat. */
    fun sendReadReceiveMsg(items: List<Message>) {
        items.groupBy { it.chatId }.forEach { (chatId, messages) ->
            val seqs = messages.map { it.seq }
            SocketUtil.getInstance(context).sendMessage(
                MsgInfoBean().getReceiptMsg(chatId, StarChatUtil.getInstance().cusResult.session_id, seqs.min(), seqs.max())
            )
            messages.forEach { it.read_num = 1 }
        }
    }

    /**
     * Work-order and comment notes (msg_type 13 and 7) show their text in the bubble; a long press on
     * the quoted message goes to the long-press callback (type 1).
     */
    fun bindingServiceData(holder: BaseViewHolder, item: Message, isSendMessage: Boolean) {
        val bean = if (13 == item.msg_type || 7 == item.msg_type) item.msgContentBean else null
        holder.setGone(R.id.tv_commentContent, bean == null)
        holder.setText(R.id.tv_commentContent, bean?.commentContent ?: bean?.msg)
        if (bean != null && !isSendMessage) holder.setGone(R.id.img_triangle, true)
        holder.getView<View>(R.id.layout_parent).setOnLongClickListener { view ->
            msgOnLongCallback?.back(1, view, item, null)
            true
        }
    }

    /** A system event between two people: "subject text object". */
    fun buildContent(subjectName: String?, objectName: String?, item: Message): CharSequence? =
        listOf(subjectName, item.msgContentBean?.msg ?: item.contentTxt, objectName)
            .filter { !it.isNullOrEmpty() }.joinToString(" ")

    /**
     * Fills replyFormatContent, the quote of a rich-text message: its text, or else the image or
     * video label; its images for the preview too.
     */
    fun formattingContent(msg: Message): Message {
        formattingData(msg)
        val document = Jsoup.parseBodyFragment(msg.content ?: "")
        msg.replyFormatContent = when {
            document.text().isNotBlank() -> document.text()
            document.select("video").isNotEmpty() -> context.getString(R.string.star_label_video)
            document.select("img").isNotEmpty() -> context.getString(R.string.star_label_img)
            else -> ""
        }
        return msg
    }

    /**
     * Lays out a rich-text message in layout: its text, each image (maxWidthRich px wide, at most
     * maxHeight px high when given, corners of roundingRadius dp) and each video's cover; a tap on
     * one opens the preview.
     */
    fun analysisRichText(
        data: List<Message>, item: Message, layout: LinearLayout, isRight: Boolean, isReply: Boolean = false,
        maxWidthRich: Float = contentMaxWidth.toFloat(), maxHeight: Int = 0, roundingRadius: Int = 4
    ) {
        layout.removeAllViews()
        if (item.imgListBean == null) formattingData(item)
        val text = StringBuilder()
        val addText = {
            if (text.isNotBlank()) {
                val tv = TextView(layout.context)
                tv.maxWidth = maxWidthRich.toInt()
                tv.setTextColor(context.resources.getColor(if (isReply) R.color.star_97 else R.color.star_33, null))
                WCommonUtil.htmlToString(tv, text.toString(), true)
                val copy = tv.text.toString()
                tv.setOnLongClickListener { view -> onLongClick(view, item, isReply, copy) }
                layout.addView(tv)
            }
            text.setLength(0)
        }
        var imgIndex = 0
        for (node in Jsoup.parseBodyFragment(item.content ?: "").body().childNodes()) {
            val media = (node as? Element)?.let { if (it.tagName() == "img" || it.tagName() == "video") listOf(it) else it.select("img, video") }
            if (media.isNullOrEmpty()) {
                text.append(node.outerHtml())
                continue
            }
            text.append((node as Element).text())
            addText()
            for (element in media) {
                val iv = ImageView(layout.context)
                iv.adjustViewBounds = true
                iv.maxWidth = maxWidthRich.toInt()
                if (maxHeight > 0) iv.maxHeight = maxHeight
                layout.addView(iv, LinearLayout.LayoutParams(maxWidthRich.toInt(), LinearLayout.LayoutParams.WRAP_CONTENT))
                iv.setOnLongClickListener { view -> onLongClick(view, item, isReply, null) }
                if (element.tagName() == "img") {
                    val bean = item.imgListBean?.getOrNull(imgIndex) ?: ImgListBean(element.attr("src"), item.message_id)
                    // an own image still being uploaded shows from its local file
                    val src = if (item.self && item.image_url.isNullOrEmpty() && !item.image_path.isNullOrEmpty()) item.image_path else element.attr("src")
                    GlideUtils.imgLoad(iv, src, roundingRadius.toFloat(), R.drawable.star_img_placeholder, R.drawable.star_img_placeholder)
                    iv.setOnClickListener(RichTextImageClickListener(isReply, item, this, data, bean, imgIndex))
                    imgIndex++
                } else {
                    // an own video still being uploaded shows its cover from the local file
                    val cover = if (item.self && item.video_thumb_url.isNullOrEmpty() && !item.video_thumb_path.isNullOrEmpty()) item.video_thumb_path else element.attr("data-image")
                    GlideUtils.imgLoad(iv, cover, roundingRadius.toFloat(), R.drawable.star_img_placeholder, R.drawable.star_img_placeholder)
                    iv.setOnClickListener(RichTextVideoClickListener(isReply, item, this, data, ImgListBean(element.attr("src"), item.message_id)))
                }
            }
        }
        addText()
        if (isRight) layout.gravity = android.view.Gravity.END
    }

    /** A long press in a message (type 0, content: what copy takes) or in its quote (type 1). */
    private fun onLongClick(view: View, item: Message, isReply: Boolean, content: String?): Boolean {
        msgOnLongCallback?.back(if (isReply) 1 else 0, view, item, content)
        return true
    }

    /** Robot name, avatar and text of the rows bound here; without a name the default robot's. */
    private fun bindRobot(holder: BaseViewHolder, item: Message) {
        holder.setText(R.id.tv_nickName, robotNickName ?: context.getString(R.string.star_customerServiceRobot))
        GlideUtils.load(context.applicationContext, holder.getView(R.id.img_caver), robotAvatar, 4f, R.mipmap.star_robot_header)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        WCommonUtil.htmlToString(tvContent, item.robotContentMsgBean?.text, false)
        tvContent.setOnLongClickListener { view -> onLongClick(view, item, false, tvContent.text.toString()) }
    }

    /**
     * A robot's offer of questions (node) or guesses (guess): its text, then one line per speech;
     * a tap sends that speech (ChatViewModel.liveDataSpeech).
     */
    fun bindRobotSpeech(holder: BaseViewHolder, item: Message) {
        bindRobot(holder, item)
        val robotContent = item.robotContentMsgBean
        val layoutSpeech = holder.getView<LinearLayout>(R.id.layout_speech)
        layoutSpeech.removeAllViews()
        robotContent?.items?.forEach { speech ->
            val speechBinding = StarItemRobotSpeechBinding.inflate(LayoutInflater.from(layoutSpeech.context), layoutSpeech, true)
            speechBinding.tvSpeech.text = speech.text
            speechBinding.tvSpeech.setOnClickListener { viewModel?.liveDataSpeech?.value = speech }
        }
    }

    /**
     * A robot answer the player can rate, like (1) or step on (2): the rating the server holds is
     * the selected icon; once rated it stays.
     */
    fun bindRobotSpeechNodeLike(holder: BaseViewHolder, item: Message) {
        bindRobot(holder, item)
        val robotContent = item.robotContentMsgBean
        val imgLike = holder.getView<ImageView>(R.id.img_like)
        val imgStepOn = holder.getView<ImageView>(R.id.img_stepOn)
        val showRating = { type: Int ->
            imgLike.isSelected = 1 == type
            imgStepOn.isSelected = 2 == type
        }
        showRating(0)
        viewModel?.msgLikeInfo(item.message_id, showRating)
        val rate = { type: Int ->
            if (!imgLike.isSelected && !imgStepOn.isSelected) {
                viewModel?.msgLikeOrStepOn(item.chatId, item.message_id, robotContent?.flow_id, robotContent?.node_id, type, showRating)
            }
        }
        imgLike.setOnClickListener { rate(1) }
        imgStepOn.setOnClickListener { rate(2) }
    }

    /**
     * The evaluation card. One that carries its evaluation (star) shows it; an invitation is rated
     * here: service stars (at least one), game stars, the glossary offered and a comment, kept in
     * commentMap while the row is off screen.
     */
    fun bindCommentData(holder: BaseViewHolder, item: Message, data: MutableList<Message>) {
        val content = item.msgContentBean
        if ((content?.star ?: 0) > 0) {
            bindCommentUI(holder, content?.star ?: 0, content?.game_star ?: 0, item.msg_type, content?.commentGlossaryConfigList)
            return
        }
        val ratingService = holder.getView<WRatingBar>(R.id.rating_service)
        val ratingGame = holder.getView<WRatingBar>(R.id.rating_game)
        val editComment = holder.getView<EditText>(R.id.edit_comment)
        val draft = commentMap[item.message_id]
        ratingService.setIsIndicator(false)
        ratingGame.setIsIndicator(false)
        ratingService.rating = (draft?.star ?: 0).toFloat()
        ratingGame.rating = (draft?.game_star ?: 0).toFloat()
        holder.setGone(R.id.rating_game, 18 == item.msg_type)
        holder.setGone(R.id.edit_comment, false)
        holder.setGone(R.id.btn_submit, false)
        editComment.setText(draft?.content)
        bindGlossary(holder, content?.commentGlossaryConfigList, draft?.comment_list, true)
        val isSubmit = Ref.BooleanRef()
        holder.getView<View>(R.id.btn_submit).setOnClickListener {
            val serverStar = ratingService.rating.toInt()
            val gameStar = ratingGame.rating.toInt()
            if (isSubmit.element || serverStar < 1) return@setOnClickListener
            isSubmit.element = true
            val rqBean = CommentRequestBean(
                content = editComment.text.toString(), game_star = gameStar, star = serverStar,
                chat_id = item.chatId, comment_list = selectedGlossary(holder, content?.commentGlossaryConfigList)
            )
            val callback = CommentResultCallback(rqBean, this, holder, serverStar, gameStar, item, isSubmit)
            if (18 == item.msg_type) viewModel?.submitCommentRobot(rqBean, callback) else viewModel?.submitComment(rqBean, callback)
        }
    }

    /** The evaluation given: its stars and glossary, no longer editable. */
    fun bindCommentUI(holder: BaseViewHolder, serverStar: Int, gameStar: Int, msgType: Int, glossary: MutableList<CommentGlossaryBean>?) {
        holder.getView<WRatingBar>(R.id.rating_service).apply {
            rating = serverStar.toFloat()
            setIsIndicator(true)
        }
        holder.getView<WRatingBar>(R.id.rating_game).apply {
            rating = gameStar.toFloat()
            setIsIndicator(true)
        }
        holder.setGone(R.id.rating_game, 18 == msgType)
        holder.setGone(R.id.edit_comment, true)
        holder.setGone(R.id.btn_submit, true)
        bindGlossary(holder, glossary, glossary, false)
    }

    /** Once a card shows, the evaluation the server holds for its chat, if any. */
    fun commentViewToWindow(holder: BaseViewHolder, item: Message) {
        if ((item.msgContentBean?.star ?: 0) > 0) return
        viewModel?.getCommentInfo(CommentRequestBean(chat_id = item.chatId)) { info ->
            if ((info.star ?: 0) > 0) bindCommentUI(holder, info.star ?: 0, info.game_star ?: 0, item.msg_type, info.commentGlossaryConfigList)
        }
    }

    /** Keeps what the player put into a card still open when it leaves the screen. */
    fun commentViewDetachedFromWindow(holder: BaseViewHolder, item: Message) {
        if (holder.getView<View>(R.id.btn_submit).visibility != View.VISIBLE) return
        commentMap[item.message_id] = CommentRequestBean(
            content = holder.getView<EditText>(R.id.edit_comment).text.toString(),
            game_star = holder.getView<WRatingBar>(R.id.rating_game).rating.toInt(),
            star = holder.getView<WRatingBar>(R.id.rating_service).rating.toInt(), chat_id = item.chatId,
            comment_list = selectedGlossary(holder, item.msgContentBean?.commentGlossaryConfigList)
        )
    }

    private fun bindGlossary(holder: BaseViewHolder, glossary: List<CommentGlossaryBean>?, selected: List<CommentGlossaryBean>?, editable: Boolean) {
        val layout = holder.getView<LinearLayout>(R.id.layout_glossary)
        layout.removeAllViews()
        glossary?.forEach { bean ->
            val glossaryBinding = StarItemCommentGlossaryBinding.inflate(LayoutInflater.from(layout.context), layout, true)
            glossaryBinding.tvGlossary.text = bean.content
            glossaryBinding.tvGlossary.isSelected = selected?.contains(bean) == true
            if (editable) glossaryBinding.tvGlossary.setOnClickListener { it.isSelected = !it.isSelected }
        }
    }

    private fun selectedGlossary(holder: BaseViewHolder, glossary: List<CommentGlossaryBean>?): List<CommentGlossaryBean> {
        val layout = holder.getView<LinearLayout>(R.id.layout_glossary)
        return glossary.orEmpty().filterIndexed { index, _ ->
            layout.getChildAt(index)?.findViewById<View>(R.id.tv_glossary)?.isSelected == true
        }
    }

    /** Largest image the camera flow sends (its toast says "20MB"). */
    val maxImgFileSize: Long = PictureSelection.MAX_IMAGE_SIZE

    /** The video formats the chat sends (star_sendOnly_XX_formatVideoFile names them). */
    fun isVideoFormat(path: String): Boolean = "mp4".equals(WCommonUtil.getFileSuffix(path), true)

    /** 拍照: the photo is uploaded and sent; callback gets the message once it is made. */
    fun openCamera(activity: AppCompatActivity, msg: Message, callback: (Message) -> Unit) {
        PictureSelection.pictureBuild(activity)
            .isCompression(true)
            .build()
            .openCamera(OpenCameraCallback(activity, this, msg, Callback { callback(it as Message) }))
    }

    /** 图库: an image or a video, uploaded and sent; callback gets the message once it is made. */
    fun openPhoto(activity: AppCompatActivity, msg: Message, callback: (Message) -> Unit) {
        PictureSelection.pictureBuild(activity)
            .isCompression(true)
            .setMimeType(4)
            .build()
            .openPhoto(OpenPhotoCallback(activity, this, msg, Callback { callback(it as Message) }))
    }

    /**
     * 预览: the images of the messages in list, one after another, starting at the index-th image
     * of message msgId; what is not among them (a video) is shown alone, from imgPath.
     */
    fun preViewImg(list: ArrayList<Message>, index: Int, imgPath: String?, msgId: String?) {
        val paths = ArrayList<String>()
        var position = -1
        for (msg in list) {
            val images = msg.imgListBean ?: continue
            if (msg.message_id == msgId && index < images.size) position = paths.size + index
            images.forEach { paths.add(it.imgPath ?: "") }
        }
        if (position < 0) {
            NPreviewActivity.start(context, arrayListOf(imgPath ?: ""), 0)
        } else {
            NPreviewActivity.start(context, paths, position)
        }
    }

    companion object {
        /** Seconds between two messages after which the later one shows its time. */
        private const val PROMPT_TIME_GAP = 5 * 60

        /** A tap on a video in rich text: the preview of that video. */
        @JvmStatic
        fun onRichTextVideoClick(isReply: Boolean, msg: Message, control: ChatControl, list: List<*>, bean: ImgListBean, view: View) {
            control.preViewImg(arrayListOf(msg), 0, bean.imgPath, bean.msgId)
        }

        /**
         * A tap on the index-th image of a rich-text message: the preview of its images, or of every
         * image message in the list when it is not a quote.
         */
        @JvmStatic
        fun onRichTextImageClick(isReply: Boolean, msg: Message, control: ChatControl, list: List<*>, bean: ImgListBean, index: Int, view: View) {
            val messages = if (isReply) arrayListOf(msg) else ArrayList(list.filterIsInstance<Message>().filter { 2 == it.contentType })
            control.preViewImg(messages, index, bean.imgPath, bean.msgId)
        }
    }
}
