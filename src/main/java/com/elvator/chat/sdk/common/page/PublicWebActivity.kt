/*
 * Hosts a web page in its own activity. start builds the launch intent, and initView normalizes
 * the URL and may append query arguments. initWebView registers the JavaScriptInterface bridge,
 * tracks the URL being shown and routes file chooser requests to the picture selector. Bridge
 * results come back through jsCallback, which posts them via a worker thread to a main-thread
 * Handler that calls the named page function with the value quoted as a JS string. urlPath stays
 * fixed after initView while pageUrl follows navigation, and the bridge compares their hosts.
 */
package com.elvator.chat.sdk.common.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.star.sdk.network.tools.NConstant
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.common.base.WBaseActivity
import com.elvator.chat.sdk.common.listener.JavaScriptInterface
import com.elvator.chat.sdk.common.listener.JsCallback
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.vm.PublicViewModel
import com.elvator.chat.sdk.databinding.StarActWebBinding

import org.json.JSONObject

/**
 * WebView
 */
class PublicWebActivity : WBaseActivity<StarActWebBinding, PublicViewModel>(), JsCallback {
    companion object {
        fun start(
            context: Context? = ChatApplication.INSTANT,
            url: String?,
            webTitle: String? = null,
            isAddArgument: Boolean = true,
            isShowTitle: Boolean = true
        ) {
            // A null url starts nothing. FLAG_ACTIVITY_NEW_TASK is needed because the default
            // context is the application, not an activity.
            url?.let {
                context?.startActivity(
                    Intent(context, PublicWebActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    ).putExtra(
                        "url", it
                    ).putExtra(
                        "webTitle",
                        if (webTitle != null) webTitle else ""
                    ).putExtra(
                        "isAddArgument", isAddArgument
                    ).putExtra(
                        "isShowTitle", isShowTitle
                    )
                )
            }
        }
    }

    private val mWebView by lazy {
        binding.webView
    }
    /**
     * Answer slots for file chooser requests: uploadMessage holds the single-URI form from
     * openFileChooser, and uploadMessageAboveL holds the array form from onShowFileChooser.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    var urlPath: String? = null
        private set
    /** The page the web view shows now, which may be a site the opened page links to. */
    @Volatile
    var pageUrl: String? = null
        private set
    private val isAddArgument by lazy {
        // Defaults to false when the extra is missing, although start always writes it, with true
        // as its own default.
        intent.getBooleanExtra("isAddArgument", false)
    }
    val topBar by lazy {
        binding.topBar
    }

    override fun initView() {
        urlPath = intent.getStringExtra("url")
        WCommonUtil.wLog("url:" + urlPath)
        if (TextUtils.isEmpty(urlPath)) {
            finish()
            return
        }
        if (!urlPath!!.startsWith("http")) {
            urlPath = "https://$urlPath"
        }
        if (isAddArgument) {
            urlPath =
                "$urlPath" + (if (urlPath!!.contains("?")) {
                    "&"
                } else {
                    "?"
                }) + "app_key=${NConstant.APP_KEY}" + "&lang=" + MConstant.LANGUAGE_CODE + "&req_key=" + MConstant.webReqKeys[0]
        }
        urlPath = GlideUtils.dealWithHttps(urlPath)
        binding.topBar.setActivity(this)
        binding.topBar.setTitle(title = intent.getStringExtra("webTitle"))
        if (!intent.getBooleanExtra("isShowTitle", true)) binding.topBar.visibility = View.GONE
        initWebView()
    }

    override fun initData() {

    }

    private var executeJS: String? = null

    @SuppressLint(
        "SetJavaScriptEnabled",
        "JavascriptInterface"
    )
    private fun initWebView() {
        // The page sees this bridge as window.android, and the activity serves as both its host
        // and its result callback.
        mWebView.addJavascriptInterface(
            JavaScriptInterface(
                this,
                mWebView,
                this
            ), "android"
        )
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Updated at each navigation start, including links to other sites, so getToken
                // checks the page being shown now.
                pageUrl = url
            }
        }
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress

                if (newProgress == 100) {
                    binding.progressBar.visibility = View.GONE
                }
            }

            @Suppress("unused")
            fun openFileChooser(valueCallback: ValueCallback<Uri>) {
                // Older WebView versions call these openFileChooser overloads instead of
                // onShowFileChooser. Each one keeps the single-URI callback for openPhoto to
                // answer.
                uploadMessage = valueCallback
                openPhoto()
            }

            @Suppress("unused")
            fun openFileChooser(
                valueCallback: ValueCallback<Uri>,
                acceptType: String?
            ) {
                uploadMessage = valueCallback
                openPhoto()
            }

            // android-all (the build's Android API) shows the framework's hidden method of this signature
            @Suppress("unused", "VIRTUAL_MEMBER_HIDDEN")
            fun openFileChooser(
                valueCallback: ValueCallback<Uri>,
                acceptType: String?,
                capture: String?
            ) {
                uploadMessage = valueCallback
                openPhoto()
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells WebView that the app will answer filePathCallback, which
                // openPhoto does on both result and failure.
                uploadMessageAboveL = filePathCallback
                openPhoto()
                return true
            }
        }
        // Set before the first load, so getToken already matches while the first page is starting.
        pageUrl = urlPath
        mWebView.loadUrl(urlPath!!)
    }

    fun openPhoto() {
        PictureSelection.pictureBuild(getActivity())
            .isCompression(true)
            .setMimeType(4)
            .build()
            .openPhoto(object : PicOnResultCallbackListener {
                override fun onResult(bean: LocalMediaBean?) {
                    bean?.let {
                        uploadMessage?.onReceiveValue(it.uri)
                        // A bean with a null uri gives the array form a null answer rather than an
                        // empty array.
                        uploadMessageAboveL?.onReceiveValue(it.uri?.let { uri -> arrayOf(uri) })
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Answering null ends the chooser request, so the page is not left waiting for
                    // a file.
                    uploadMessage?.onReceiveValue(null)
                    uploadMessageAboveL?.onReceiveValue(null)
                }
            })
    }

    override fun jsCallback(key: Int, value: Any, callback: String?) {
        // Called from the upload listener. The message goes through the Handler so that the web
        // view is touched only on the main thread.
        Thread {
            val message = Message.obtain()
            message.what = key
            message.obj = value
            // Each result carries its own page function, so two results close together each reach theirs.
            message.data.putString("callback", callback)
            handle.sendMessage(message)
        }.start()
    }

    /**
     * Built during activity construction, so Looper.myLooper() returns the main thread's looper.
     */
    private val handle = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            // Only key 1 is acted on, and messages with any other key are ignored.
            if (msg.what == 1) {
                executeJSFun(
                    msg.obj,
                    msg.data.getString("callback")
                )
                loadingDismiss()
            }
        }
    }

    private fun executeJSFun(
        parameter: Any?,
        executeJS: String? = this.executeJS
    ) {
        // A null name, as when the message carried no callback string, skips the call. An explicit
        // argument replaces the field default, so the field is used only when the caller omits it.
        if (executeJS != null) {
            // Pass the value as an escaped JS string literal
            val argument = JSONObject.quote(parameter.toString())
            // evaluateJavascript exists from KITKAT on, so older releases run the script through a
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(
                    "$executeJS" + "(" + argument + ")",
                    null
                )
            } else {
                mWebView.loadUrl("javascript:$executeJS" + "(" + argument + ")")
            }
        }
        this.executeJS = null
    }
}
