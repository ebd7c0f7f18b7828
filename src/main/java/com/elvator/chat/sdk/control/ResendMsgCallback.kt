/*
 * Reacts to the server lookup made before resending a message. A null result sends outgoing
 * afresh, by re-upload for media or over the socket otherwise. A returned LoadOldMsg instead marks
 * the existing message as sent with the server's seq, saves that to IMDataBase and refreshes its
 * row in holder.
 */
package com.elvator.chat.sdk.control

import android.net.Uri
import android.text.TextUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.MediaUtils

internal class ResendMsgCallback(
    private val message: Message, private val control: ChatControl, private val outgoing: Message,
    private val source: Int, private val holder: BaseViewHolder
) : (LoadOldMsg?)-> Unit {
    override fun invoke(msg: LoadOldMsg?) {
        if (msg == null){
            // 媒体消息需重新上传文件，其余直接通过socket重发
            if (message.contentType == 2 ||
                !TextUtils.isEmpty(message.imgPath) ||
                !TextUtils.isEmpty(message.videoImgPath)){

                // A non-empty video_path selects the video upload; otherwise imgPath is parsed,
                // even when only videoImgPath led into this branch.
                val isVideo = !TextUtils.isEmpty(message.video_path)
                val fileUri = Uri.parse(if (isVideo) message.video_path else message.imgPath)
                MediaUtils.getInstance(control.context).startUpload(outgoing,
                    null, fileUri, isVideo )
            }else{
                SocketUtil.getInstance(control.context).sendMsg(outgoing, source)
            }
        }else{
            // The local message, not outgoing, is updated so the stored row and the shown status
            // match the server's copy.
            message.seq = msg.seq
            message.msg_status = Constants.SEND_MESSAGE_SUCCESS
            IMDataBase.getInstance(control.context).updateMsgSeqAndStatus(message.chatId,
                message.message_id, message.seq, message.msg_status
            )
            control.setMessageStatus(holder, message)

        }
    }

}
