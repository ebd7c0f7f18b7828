/*
 * Exposes the bridge object through which a web page in PublicWebActivity can close the screen,
 * read the token, toggle the top bar, and pick or shoot an image. The picker and camera methods
 * hand the listener built by uploadTo to the picture selector. On a result, that listener shows
 * the loading indicator and passes the media to WsUploadFile. A successful upload is reported
 * through jsCallback with key 1 and the page's function name, and the activity then runs that
 * function.
 */
package com.elvator.chat.sdk.common.listener

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface


import com.star.sdk.network.tools.NConstant
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.WsUploadFile
import com.elvator.chat.sdk.common.view.MyWebView

class JavaScriptInterface(
    val activity: PublicWebActivity,
    mWebView: MyWebView,
    val jsCallback: JsCallback,
) {

    @JavascriptInterface
    fun closePage() {
        activity.finish()
    }

    @JavascriptInterface
    fun close() {
        activity.finish()
    }

    /** The token goes only to a page of the host this screen opened, not to a site it links to. */
    @JavascriptInterface
    fun getToken(): String {
        // Hosts are compared rather than full URLs, so any path on the opened host qualifies. If
        // pageUrl is null, the empty string parses to no host and the result is an empty string.
        val opened = Uri.parse(activity.urlPath).host
        return if (opened != null && opened == Uri.parse(activity.pageUrl ?: "").host) NConstant.TOKEN else ""
    }

    @JavascriptInterface
    fun hideNavigationBar() {
        // Bridge calls arrive off the main thread, so view changes are posted to the UI thread.
        activity.runOnUiThread {
            activity.topBar.visibility = View.GONE
        }
    }

    @JavascriptInterface
    fun showNavigationBar() {
        activity.runOnUiThread {
            activity.topBar.visibility = View.VISIBLE
        }
    }

    @JavascriptInterface
    fun getFileUploadUrl() {
        WCommonUtil.wLogE("选择图片")
        // This fixed name means the page receives this upload result through its mediaUrlResult
        // function.
        openPhoto(1, "mediaUrlResult")
    }


    @JavascriptInterface
    fun openPhoto(maxNum: Int = 1, callback: String) {
        PictureSelection.pictureBuild(activity)
            .isCompression(true)
            .setMimeType(4)
            .build().openPhoto(uploadTo(callback))
    }

    @JavascriptInterface
    fun openCamera(isCompress: Boolean = true, callback: String) {
        PictureSelection.pictureBuild(activity)
            .isCompression(isCompress)
            .build().openCamera(uploadTo(callback))
    }

    /** Uploads what the page's user picked or shot; the page's callback gets the result. */
    private fun uploadTo(callback: String) = object : PicOnResultCallbackListener {
        @SuppressLint("CheckResult")
        override fun onResult(bean: LocalMediaBean?) {
            // A null bean does nothing, so no loading indicator appears.
            bean?.let {
                activity.loadingShow()
                WsUploadFile(activity).startUpload(
                    bean,
                    object : PublicCallback {
                        override fun back(code: Int, any: Any?) {
                            // Only code 0 with a value reaches the page, and the activity closes
                            // the loading indicator after running the page function. Any other
                            // outcome just closes it here.
                            if (code == 0 && any != null) {
                                jsCallback.jsCallback(
                                    1,
                                    any,
                                    callback
                                )
                            } else {
                                activity.loadingDismiss()
                            }
                        }
                    })
            }
        }

        override fun onFailure(code: Int, msg: String?) {
        }
    }
}
