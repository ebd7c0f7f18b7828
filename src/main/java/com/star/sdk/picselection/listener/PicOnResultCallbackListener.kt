package com.star.sdk.picselection.listener

import com.star.sdk.picselection.bean.LocalMediaBean

/**
 * The picker's answer, on the main thread.
 */
interface PicOnResultCallbackListener {
    /** The chosen (or captured) file, copied into the app's cache. */
    fun onResult(bean: LocalMediaBean?)

    /** 0: cancelled; -1: the file could not be had; -2: image over 20 MB; -3: video over 50 MB. */
    fun onFailure(code: Int, msg: String?)
}
