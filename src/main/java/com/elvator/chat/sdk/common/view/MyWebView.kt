/*
 * A WebView that turns on JavaScript and DOM storage when it is constructed, so every instance has
 * them, whether made in code or inflated from XML through the @JvmOverloads constructors.
 */
package com.elvator.chat.sdk.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 网页：开启 JavaScript 和 DOM 存储，页面才能调用 android 桥接
 */
@SuppressLint("SetJavaScriptEnabled")
class MyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
