/*
 * Receives a gallery pick from the picture-selection library and uploads it through MediaUtils
 * with the given message and callback. Videos must first pass ChatControl.isVideoFormat on their
 * path, while images go straight to upload with no size check here, unlike the camera path. Picker
 * failures are logged and mapped to a toast by error code.
 */
package com.elvator.chat.sdk.control

import androidx.appcompat.app.AppCompatActivity
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.utils.MediaUtils

class OpenPhotoCallback(private val activity: AppCompatActivity, private val control: ChatControl,
                        private val msg: Message, private val callback: Callback) : PicOnResultCallbackListener {
    override fun onResult(bean: LocalMediaBean?) {
        bean?.let{
            WCommonUtil.wLog("图片选择结果回调：${control.gson.toJson(it)}")
            try {
                if (it.mimeType.startsWith("video")) {
                    // A null videoPath is checked as an empty string, so isVideoFormat alone
                    // decides whether it is sent.
                    if (control.isVideoFormat(it.videoPath ?: "")) {
                        MediaUtils.getInstance(control.context).uploadFile(msg, it, callback)
                    } else{
                        activity.getString(R.string.star_sendOnly_XX_formatVideoFile).toast()
                    }
                }else{
                    MediaUtils.getInstance(control.context).uploadFile(msg, it, callback)
                }
            }catch (e:Exception){
                // Exceptions are logged with isSave and are not shown to the user.
                WCommonUtil.wLogE("图片选择回调异常--相册：$e", isSave = true)
            }
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        WCommonUtil.wLogE("相册--图片选择结果回调code：$code>>>msg:$msg", isSave = true)
        val tipStr = when (code) {
            // 图片超过限制
            -2 -> activity.getString(R.string.str_maxFileLimitWasExceeded,"20MB")
            // 视频超过限制
            -3 -> activity.getString(R.string.str_maxFileLimitWasExceeded,"50MB")
            // Code 0 shows nothing; -2 and -3 reuse the size-limit text with fixed sizes.
            0 -> null
            else -> activity.getString(R.string.star_fileSelectionFailure, code.toString())
        }
        tipStr?.toast()
    }
}
