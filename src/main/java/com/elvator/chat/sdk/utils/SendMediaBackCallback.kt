/*
 * Completes a media send once the second upload finishes. It records that upload's URL and
 * resource key and builds the message content from the MediaUtils template. It then reformats the
 * message, updates its database row and sends it over the socket. path is the file just uploaded,
 * either the original image or the video thumbnail.
 */
package com.elvator.chat.sdk.utils

import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil

internal class SendMediaBackCallback(private val isVideo: Boolean, private val downLoadUrl: DownLoadUrl, private val path: String, private val mediaUtils: MediaUtils) : UploadCallback {

    override fun back(any: Any, msg: Message) {
        val content: String
        if (!isVideo) {
            // A null load_url becomes an empty string so the template still gets a value.
            val url = downLoadUrl.load_url ?: ""
            msg.image_url = url
            msg.resource_key = downLoadUrl.resource_key
            msg.image_path = path

            // Replace order matters: if resource_url ran before resource_url_2, a key "k" would
            // leave "k_2" in the thumbnail attribute.
            content = mediaUtils.imageStyle.replace("img_url", url)
                    .replace("num_1", msg.image_width.toString())
                    .replace("num_2", msg.image_height.toString())
                    .replace("data_2", msg.image_thumb_url)
                    .replace("resource_url_2", msg.thumb_resource_key)
                    .replace("resource_url", msg.resource_key)
        } else {
            // Duration is read again from the video file with Util.getDuration rather than taken
            // from msg.duration.
            val duration = Util.getDuration(msg.video_path)

            msg.video_thumb_url = downLoadUrl.load_url
            msg.resource_key = downLoadUrl.resource_key
            // resource_url_2 must be replaced before url_2, because "resource_url_2" contains
            // "url_2" and would otherwise be half overwritten by the thumbnail URL.
            content = mediaUtils.videoStyle.replace("url_1", msg.video_url)
                    .replace("resource_url_2", msg.thumb_resource_key)
                    .replace("url_2", msg.video_thumb_url)
                    .replace("num_1", "" + msg.video_thumb_width)
                    .replace("num_2", "" + msg.video_thumb_height)
                    .replace("num_3", "" + duration)
                    .replace("resource_url", msg.resource_key)
        }
        msg.content = content
        // what the row shows and the preview takes follow the new content
        ChatControl().formattingData(msg)
        msg.owner = StarChatUtil.getInstance().cusResult.session_id

        // The row is updated before sending, so the stored copy already holds the final content
        // and URLs.
        IMDataBase.getInstance(MediaUtils.mContext).updateMessage(msg)
        SocketUtil.getInstance(MediaUtils.mContext).sendMsg(msg)
    }
}
