package com.elvator.chat.sdk.control

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.activity.preview.NPreviewActivity
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.vm.ChatViewModel
import com.star.sdk.picselection.pic.PictureSelection
import org.jsoup.Jsoup

/**
 * 消息展示与操作（绑定消息行的成员由聊天页面补充）
 */
class ChatControl(val context: Context = ChatApplication.INSTANT, val viewModel: ChatViewModel? = null) {
    val gson: Gson get() = MConstant.gson

    /** Largest image the camera flow sends (its toast says "20MB"). */
    val maxImgFileSize: Long = 20L * 1024 * 1024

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
     * 预览图片: the images of the messages in list, one after another, starting at the one of
     * imgPath and msgId (at the index-th when it is not among them).
     */
    fun preViewImg(list: ArrayList<Message>, index: Int, imgPath: String?, msgId: String?) {
        val images = list.flatMap { it.imgListBean ?: emptyList() }
        val position = images.indexOfFirst { it.imgPath == imgPath && it.msgId == msgId }
        NPreviewActivity.start(context, ArrayList(images.map { it.imgPath ?: "" }), if (position >= 0) position else index)
    }

    companion object {
        /**
         * A tap on an image of a rich-text message (_$$Lambda$ChatControl$GjJ…): in a quote
         * (isReply) the preview shows that message's images, else those of all the messages of data.
         */
        @JvmStatic
        fun `_lambda$GjJInoC5Ld0amdujrDefSig0cWg`(isReply: Boolean, msg: Message, control: ChatControl, data: List<*>, bean: ImgListBean, view: View) {
            `_lambda$ivaR4SwOd6tnjCZjKu5JSFfWheE`(isReply, msg, control, data, bean, 0, view)
        }

        /** The same, with the image's index among them (_$$Lambda$ChatControl$ivaR…). */
        @JvmStatic
        fun `_lambda$ivaR4SwOd6tnjCZjKu5JSFfWheE`(isReply: Boolean, msg: Message, control: ChatControl, data: List<*>, bean: ImgListBean, index: Int, view: View) {
            @Suppress("UNCHECKED_CAST")
            val list = if (isReply) arrayListOf(msg) else ArrayList(data as List<Message>)
            control.preViewImg(list, index, bean.imgPath, bean.msgId)
        }
    }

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
}
