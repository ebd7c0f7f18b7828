/*
 * Stateless helpers for the chat screens: log output gated by MConstant.showLog, showing and
 * hiding the keyboard, watching text, rendering HTML into a TextView, and pulling a file suffix or
 * a web address out of text.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.elvator.chat.sdk.bean.EditTextBean

object WCommonUtil {
    private const val TAG = "STAR_LOG"
    private const val TAG_E = "STAR_LOG_E"

    /** 调试日志，仅在开启日志时输出 */
    fun wLog(msg: String?) {
        if (MConstant.showLog) Log.d(TAG, msg ?: "null")
    }

    /** 错误日志，开启日志时输出；isSave 为 true 时总是输出 */
    fun wLogE(msg: String?, isSave: Boolean = false) {
        if (MConstant.showLog || isSave) Log.e(TAG_E, msg ?: "null")
    }

    @JvmName("wLogString")
    fun String.wLog() = wLog(this)

    @JvmName("wLogEString")
    fun String.wLogE(isSave: Boolean = false) = wLogE(this, isSave)

    /**
     * An empty label yields null rather than an empty string.
     */
    fun getAppName(context: Context): String? =
        context.applicationInfo.loadLabel(context.packageManager).toString().ifEmpty { null }

    /**
     * True only for text that fits in an Int: "12" and "-3" pass, while "1.5" and "99999999999" do
     * not.
     */
    fun isInt(s: String): Boolean = s.toIntOrNull() != null

    /** 文件后缀（不含点），没有后缀时为空 */
    fun getFileSuffix(path: String?): String? = path?.substringAfterLast('/')?.substringAfterLast('.', "")

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** 输入框文字每次变化后回调 */
    fun onTextChanged(editText: EditText, callback: (EditTextBean) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every edit, and s is the whole current text, not just the changed part.
                callback(EditTextBean(s))
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun showKeyboard(edit: EditText) {
        // Focus comes first, because showSoftInput acts on the view that has focus.
        edit.requestFocus()
        val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Shows html in tv as styled text; with isLink its links can be tapped. Line breaks of plain
     * text are kept.
     */
    fun htmlToString(tv: TextView, html: String?, isLink: Boolean = true) {
        // Newlines become <br> first because HTML parsing folds them into spaces; trimEnd drops
        // the trailing blank lines that fromHtml leaves after block tags such as <p>.
        tv.text = HtmlCompat.fromHtml((html ?: "").replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY).trimEnd()
        // Without LinkMovementMethod, links still render but tapping them does nothing; when
        // isLink is false the view's movement method is left as it was.
        if (isLink) tv.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Whether a touch at ev falls outside v, the focused EditText. */
    fun isShouldHideInput(v: View, ev: MotionEvent): Boolean {
        // A view other than an EditText never counts as touched outside, so the keyboard is kept.
        if (v !is EditText) return false
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        return !rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
    }

    /** The first web address in text, or null. */
    fun getLegalWebUrl(text: String?): String? =
        text?.let { android.util.Patterns.WEB_URL.matcher(it) }?.takeIf { it.find() }?.group()
}
