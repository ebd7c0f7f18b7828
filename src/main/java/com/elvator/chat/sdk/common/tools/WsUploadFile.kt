/*
 * Uploads a picked image or video in two steps: it first asks ConnectionUtil for an upload URL and
 * resource key tied to the current chat session, then passes the local file and that URL to
 * OkUploaderFile. The caller's PublicCallback receives the UploadBean as JSON on success, or the
 * uploader's message on failure.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import com.google.gson.Gson
import com.star.sdk.picselection.bean.LocalMediaBean
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.UploadBean
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.http.ConnectionUtil

/**
 * 描述：上传文件
 */
class WsUploadFile(val context: Context) {

    private val _gson: Gson by lazy {
        Gson()
    }

    //开始上传
    fun startUpload(localMedia: LocalMediaBean, callback: PublicCallback?) {
        // Any MIME type not starting with "video", such as "image/png" or an empty type, is
        // handled as an image, which sets both resource_type and the jpg extension below.
        val isVideo = localMedia.mimeType.startsWith("video")
        val uploadBean = UploadBean(
            resource = localMedia.fileName,
            resource_type = if (isVideo) "video" else "image"
        )
        val fileType =
            if (isVideo) "mp4" else "jpg"
        //先获取上传的url
        ConnectionUtil.getInstance().uploadFileUrl(
            StarChatUtil.getInstance().cusResult.session_id,
            fileType
        ) {
            // resource_key has to be set here, before the file upload starts, because the JSON
            // sent on success is built from this same uploadBean.
            val downLoadUrl = it as DownLoadUrl
            uploadBean.resource_key = downLoadUrl.resource_key
            if (isVideo) {
                OkUploaderFile.uploadFile(
                    downLoadUrl.url,
                    localMedia.videoPath,
                    isVideo,
                    object : PublicCallback {
                        override fun onSuccess(obj: Any?) {
                            callback?.onSuccess(_gson.toJson(uploadBean))
                        }

                        override fun onFailed(msg: String?) {
                            callback?.onFailed(msg)
                        }
                    }
                )
            } else {
                OkUploaderFile.uploadFile(
                    downLoadUrl.url,
                    localMedia.compressImgPath ?: localMedia.originalImgPath,
                    isVideo,
                    object : PublicCallback {
                        override fun onSuccess(obj: Any?) {
                            // Image success delivers uploadBean as a JSON string too.
                            callback?.onSuccess(_gson.toJson(uploadBean))
                        }

                        override fun onFailed(msg: String?) {
                            callback?.onFailed(msg)
                        }
                    }
                )
            }
        }
    }
}
