/*
 * Receives the camera capture result from the picture-selection library and either rejects an
 * image larger than ChatControl.maxImgFileSize or passes it to MediaUtils.uploadFile with the
 * outgoing message and callback. Picker failures are logged and turned into a toast chosen by
 * error code.
 */
package com.elvator.chat.sdk.control

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.utils.MediaUtils
import java.io.File

class OpenCameraCallback(
    private val activity: AppCompatActivity, private val control: ChatControl,
    private val msg: Message, private val callback: Callback
) : PicOnResultCallbackListener {
    override fun onResult(bean: LocalMediaBean?) {
        // A null result is ignored, with no toast and no upload.
        bean?.let {
            WCommonUtil.wLog("图片选择结果回调：${control.gson.toJson(it)}")
            try {
                var isTooLarge = false
                if (!TextUtils.isEmpty(it.originalImgPath)){
                    // Without an original image path no size check runs; File.length returns 0 for
                    // a missing file, so such a path also passes.
                    isTooLarge = File(it.originalImgPath).length() > control.maxImgFileSize
                }
                if (isTooLarge) {
                    activity.getString(R.string.str_maxFileLimitWasExceeded, "20MB").toast()
                } else {
                    MediaUtils.getInstance(control.context).uploadFile(msg, it, callback)
                }
            } catch (e:Exception) {
                WCommonUtil.wLogE("图片选择回调异常--相机：$e", isSave = true)
            }
        }
    }

    override fun onFailure(code: Int, msg: String?) {
        WCommonUtil.wLogE("相机--图片选择结果回调code：$code>>>msg:$msg", isSave = true)
        val tipStr = when (code) {
            // 图片超过限制
            -2 -> activity.getString(R.string.str_maxFileLimitWasExceeded, "20MB")
            // 视频超过限制
            -3 -> activity.getString(R.string.str_maxFileLimitWasExceeded, "50MB")
            // Code 0 shows nothing; any other unlisted code, for example -1, is shown inside the
            // generic failure text.
            0 -> null
            else -> activity.getString(R.string.star_fileSelectionFailure, code.toString())
        }
        tipStr?.toast()
    }
}
