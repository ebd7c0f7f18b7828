/*
 * Builds a signed request for emoji mapping data and sends it through netWorkApi.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.http.RSAUtil
import com.star.sdk.network.http.TraceIDGenerator
import com.star.sdk.network.net.ApiClient
import com.elvator.chat.sdk.http.result.EmoResult

/**
 * 获取 emojiData 表情映射数据
 */
internal suspend fun ChatViewModel.loadEmojiDataRequest(
    client: ApiClient
): BaseResponse<EmoResult> {
    // The timestamp is in seconds, and the same timestamp, trace id and constant 1 go into both
    // the signature and the request.
    val timeStamp = System.currentTimeMillis()/1000
    val traceID = TraceIDGenerator.generateTraceID()
    val sign = RSAUtil.createSignStr(timeStamp, 1, traceID)
    return netWorkApi.loadEmojiData(timeStamp,traceID, 1, sign)
}
