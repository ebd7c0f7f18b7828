/*
 * A one-method callback; OkUploaderFile calls it with the upload address and the message that was
 * uploaded.
 */
package com.elvator.chat.sdk.common.listener

import com.elvator.chat.sdk.entity.Message

/**
 * 上传结果回调，any 为 DownLoadUrl
 */
interface UploadCallback {
    fun back(any: Any, msg: Message)
}
