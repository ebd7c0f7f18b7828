package com.elvator.chat.sdk.bean

/**
 * 输入框内容变化时的文字
 */
data class EditTextBean(val s: CharSequence?)
