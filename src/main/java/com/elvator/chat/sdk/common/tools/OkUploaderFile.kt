/*
 * Both public uploadFile forms go through the private upload, which checks the address and file
 * and then PUTs the file body asynchronously on a client built once. Each form turns the outcome
 * into its own callback shape. The content type depends only on isVideo: video/mp4 or image/jpeg.
 */
package com.elvator.chat.sdk.common.tools

import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * 描述：把本地文件 PUT 到预签名的上传地址
 */
object OkUploaderFile {
    /**
     * Built on the first upload and reused by every later one.
     */
    private val client by lazy { OkUploaderFileOkHttpClient() }

    /** 网页上传：结果通过 onSuccess(上传地址) / onFailed(原因) 返回 */
    fun uploadFile(url: String?, path: String?, isVideo: Boolean, callback: PublicCallback) {
        // Success reports the upload address itself, not a response body.
        upload(url, path, isVideo, { callback.onSuccess(url) }, { callback.onFailed(it) })
    }

    /** 消息上传：成功时 callback.back(上传地址, msg)，失败时消息标记为发送失败 */
    fun uploadFile(url: String?, path: String?, msg: Message, isVideo: Boolean, callback: UploadCallback) {
        // url!! holds here because upload only calls success after the empty check. A failure
        // never reaches the UploadCallback: it is always logged (isSave) and the message is marked
        // failed through SocketUtil instead.
        upload(url, path, isVideo, { callback.back(url!!, msg) }, {
            WCommonUtil.wLogE("文件上传失败：$it", isSave = true)
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
        })
    }

    private fun upload(url: String?, path: String?, isVideo: Boolean, success: () -> Unit, failure: (String?) -> Unit) {
        val file = path?.let { File(it) }
        // A null or empty address, a null path, or a path that is missing or is a directory fails
        // at once on the caller's thread, before any request is made.
        if (url.isNullOrEmpty() || file == null || !file.isFile) {
            failure("no url or file: $url, $path")
            return
        }
        val body = file.asRequestBody((if (isVideo) "video/mp4" else "image/jpeg").toMediaType())
        client.newCall(Request.Builder().url(url).put(body).build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                failure(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on either branch; any code outside 200..299, for example
                // 403, becomes failure("HTTP 403").
                response.use { if (it.isSuccessful) success() else failure("HTTP ${it.code}") }
            }
        })
    }
}
