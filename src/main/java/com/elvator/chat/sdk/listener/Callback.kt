package com.elvator.chat.sdk.listener

/**
 * 通用结果回调，结果类型由调用处决定
 */
fun interface Callback {
    fun back(obj: Any?)
}
