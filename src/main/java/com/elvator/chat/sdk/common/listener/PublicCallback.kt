package com.elvator.chat.sdk.common.listener

/**
 * Callers implement whichever form suits them. onSuccess and onFailed fall back to back with code
 * 0 and -1, so an implementation of back alone still hears both outcomes.
 */
interface PublicCallback {
    fun back(code: Int, any: Any?) {}

    fun onSuccess(obj: Any?) {
        back(0, obj)
    }

    fun onFailed(msg: String?) {
        back(-1, msg)
    }
}
