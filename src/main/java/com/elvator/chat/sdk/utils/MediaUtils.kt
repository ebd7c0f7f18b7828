/*
 * Turns a picked image or video into a chat message, saves it locally and uploads its files in two
 * stages before it is sent. uploadFile copies the routing fields into a new Message and branches
 * on the MIME type. Both branches reach buildMediaMessage, which stores the message in the loading
 * state before startUpload runs. startUpload uploads the first file (the video, or the image
 * thumbnail), then sendMedia uploads the second file (the video thumbnail, or the original image)
 * and hands the result to SendMediaBackCallback. mContext is set only by the first getInstance
 * call, and the thumbnail and database steps read it.
 */
package com.elvator.chat.sdk.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils

import com.star.sdk.picselection.bean.LocalMediaBean
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.OkUploaderFile
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.ConnectionUtil
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil

import java.io.File
import java.util.UUID

/**
 * description:处理图片和视频
 */

class MediaUtils {
    /**
     * HTML template whose tokens are later swapped with plain string replace; resource_url is a
     * prefix of resource_url_2, so the longer token has to be replaced first.
     */
    val imageStyle: String
    val videoStyle: String

    constructor() {
        imageStyle = "<img src=\"img_url\" data-src=\"data_2\" width=\"num_1\" height=\"num_2\" resource-key=\"resource_url\" data-resource-key=\"resource_url_2\">"
        videoStyle = "<video src=\"url_1\" data-image=\"url_2\" width=\"num_1\" height=\"num_2\" duration=\"num_3\" resource-key=\"resource_url\" data-resource-key=\"resource_url_2\">"
    }

    /**
     * 上传媒体文件
     *
     * @param msg               要发送的消息
     * @param localMedia        选中的图片或视频
     * @param callback          消息创建后的回调
     */
    fun uploadFile(msg: Message, localMedia: LocalMediaBean, callback: Callback?) {
        // A new Message is built, so only the chat id, chat type, receiver, message type and
        // presetSeq are carried over, and msg itself is left unchanged.
        val message = Message()
        message.chatId = msg.chatId
        message.chat_type = msg.chat_type
        message.receive = msg.receive
        message.msg_type = msg.msg_type
        message.presetSeq = msg.presetSeq

        val type = localMedia.mimeType

        // A video with no videoPath falls to the image branch; if originalImgPath is empty as
        // well, nothing is saved and callback is never called.
        if (type.startsWith("video") && !TextUtils.isEmpty(localMedia.videoPath)) {
            uploadFileVideo(message, localMedia,callback)
        } else if (!TextUtils.isEmpty(localMedia.originalImgPath)){
            message.sendTime = System.currentTimeMillis() / 1000
            message.content = imageStyle
            message.image_path = localMedia.originalImgPath
            message.image_thumb_path = localMedia.compressImgPath
            message.image_height = localMedia.height
            message.image_width = localMedia.width

            buildMediaMessage(message, callback, null, false)
        }
    }

    /**
     * 上传视频文件
     */
    private fun uploadFileVideo(message: Message, localMedia: LocalMediaBean,callback: Callback?) {
        message.sendTime = System.currentTimeMillis() / 1000
        message.content = videoStyle

        val videoPath = localMedia.videoPath

        // If no thumbnail bitmap is produced, video_thumb_path and the thumbnail size stay unset
        // and the upload still goes ahead.
        val thumbnail = Util.getVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND, mContext)
        if (thumbnail != null) {
            // The thumbnail file is named from the current time in milliseconds plus ".jpg".
            val thumbFile = Util.saveBitmap(System.currentTimeMillis().toString() + ".jpg", thumbnail, mContext)
            if (thumbFile != null) {
                message.video_thumb_path = thumbFile.path
            }
            message.video_thumb_width = thumbnail.getWidth()
            message.video_thumb_height = thumbnail.getHeight()
        }

        message.video_path = localMedia.videoPath
        // Milliseconds become whole seconds by integer division, so 65432 gives 65.
        message.duration = localMedia.duration.toInt() / 1000

        buildMediaMessage(message, callback, Uri.parse(localMedia.videoPath), true)
    }

    /**
     * 创建媒体消息的信息，确定好之后先保存到本地，然后获取上传图片的路径，获取路径后才去发送到Socket
     *
     * @param message           要发送的消息消息
     * @param callback          消息创建后的回调
     * @param file_uri          文件uri
     */
    private fun buildMediaMessage(message: Message, callback: Callback?, file_uri: Uri?, isVideo: Boolean) {

        message.item_type = 0
        message.self = true
        message.contentType = 2
        message.createTime = System.currentTimeMillis() / 1000
        message.sender = StarChatUtil.getInstance().getCusResult().getSession_id()
        message.msg_status = Constants.SEND_MESSAGE_LOADING
        // A random UUID is appended to the session id before hashing, so the input to
        // Util.hashKeyForDisk differs on every call, even for the same file.
        message.message_id = Util.hashKeyForDisk(StarChatUtil.getInstance().getCusResult().getSession_id() + UUID.randomUUID())

        // The row is stored before any upload so the loading message can be shown at once;
        // SendMediaBackCallback later updates this same row.
        IMDataBase.getInstance(mContext).saveMessage(message, false)

        startUpload(message, callback, file_uri, isVideo)
    }

    fun startUpload(msgBean: Message, callback: Callback?, file_uri: Uri?, isVideo: Boolean) {
        // The caller gets the message while it is still loading, before any network request.
        if (callback != null) {
            callback.back(msgBean)
        }

        val path = if (isVideo) msgBean.video_path else msgBean.getImgPath()
        // The suffix falls back to "mp4" or "jpg" when the path has none, so a path like "clip" is
        // requested as "mp4".
        var suffix = WCommonUtil.getFileSuffix(path)
        if (TextUtils.isEmpty(suffix)) {
            suffix = if (isVideo) "mp4" else "jpg"
        }
        ConnectionUtil.getInstance().uploadFileUrl(StarChatUtil.getInstance().getCusResult().getSession_id(), suffix, msgBean, object : UploadCallback {
            override fun back(any: Any, msg: Message) {

                val downLoadUrl = any as DownLoadUrl

                if (isVideo) {
                    OkUploaderFile.uploadFile(downLoadUrl.url, msg.video_path,msg, isVideo, object : UploadCallback {
                        override fun back(any: Any, msg: Message) {
                            // 视频上传完成后再上传缩略图
                            msg.video_url = downLoadUrl.getLoad_url()
                            msg.thumb_resource_key = downLoadUrl.getResource_key()
                            sendMedia(msg.video_thumb_path, true, msg)
                        }
                    })
                } else {
                    // For an image, the compressed thumbnail is uploaded first; its URL becomes
                    // the template's data_2 value.
                    val path = msg.image_thumb_path
                    OkUploaderFile.uploadFile(downLoadUrl.url, path, msg, isVideo, object : UploadCallback {
                        override fun back(any: Any, msg: Message) {
                            // 缩略图上传完成后再上传原图
                            msg.image_thumb_url = downLoadUrl.getLoad_url()
                            msg.thumb_resource_key = downLoadUrl.getResource_key()
                            sendMedia(msg.image_path, false, msg)
                        }
                    })
                }
            }
        })
    }


    internal fun sendMedia(path: String?, isVideo: Boolean, msgBean: Message) {

        // An empty path (or none, for a video without a thumbnail) means the file could not be
        // obtained, so the message is marked failed.
        if (path.isNullOrEmpty()) {
            //路径为空说明获取失败，将状态改为失败
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msgBean)
            return
        }

        // If no suffix is found, the text after the last dot of the file name is used: "photo.png"
        // gives "png", and a name with no dot is used whole because lastIndexOf returns -1.
        var suffix = WCommonUtil.getFileSuffix(path)
        if (TextUtils.isEmpty(suffix)) {
            val fileName = File(path).name
            suffix = fileName.substring(fileName.lastIndexOf(".") + 1)
        }
        ConnectionUtil.getInstance().uploadFileUrl(StarChatUtil.getInstance().getCusResult().getSession_id(), suffix, msgBean, object : UploadCallback {
            override fun back(any: Any, msg: Message) {
                val downLoadUrl = any as DownLoadUrl
                // This MediaUtils is passed along so the callback can fill in its templates.
                OkUploaderFile.uploadFile(downLoadUrl.url, path, msg, isVideo, SendMediaBackCallback(isVideo, downLoadUrl, path, this@MediaUtils))
            }
        })
    }

    companion object {

        private var instance: MediaUtils? = null
        /**
         * The context is stored only when the singleton is first created, and later contexts are
         * ignored.
         */
        lateinit var mContext: Context

        @Synchronized
        fun getInstance(context: Context): MediaUtils {
            // Synchronized, so two threads cannot create two instances or overwrite mContext while
            // one is being made.
            if (instance == null) {
                mContext = context
                instance = MediaUtils()
            }
            return instance!!
        }
    }
}
