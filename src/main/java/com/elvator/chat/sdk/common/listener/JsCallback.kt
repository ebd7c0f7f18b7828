package com.elvator.chat.sdk.common.listener

/**
 * 网页桥接的结果：key 为结果类型（1 上传完成），callback 为页面要执行的函数名
 */
interface JsCallback {
    fun jsCallback(key: Int, value: Any, callback: String?)
}
