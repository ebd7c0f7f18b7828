/*
 * Top-level toast helpers: the string form does the work, and both the resource form and the
 * String extension route into it.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.StringRes
import com.elvator.chat.sdk.ChatApplication

/**
 * Shows a short toast on the main thread; callers on other threads are posted there.
 */
fun toast(msg: String?, context: Context? = ChatApplication.INSTANT) {
    // Empty or null text, or no context, shows nothing.
    if (TextUtils.isEmpty(msg) || context == null) return
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
}

fun toast(@StringRes resId: Int, context: Context? = ChatApplication.INSTANT) {
    // A null context gives null text, which the string form then drops.
    toast(context?.getString(resId), context)
}

fun String?.toast() = toast(this)
