/*
 * Turns objects, strings and bytes into OkHttp request bodies, serializing objects with a shared
 * Gson and optionally signing the JSON through RSAUtil.buildSign.
 */
package com.star.sdk.network.net

import com.google.gson.Gson
import com.star.sdk.network.http.RSAUtil
import okhttp3.MediaType
import okhttp3.RequestBody

private val mediaType: MediaType by lazy { createMediaType() }

private val gson: Gson by lazy { createRequestGson() }

/**
 * Signing is off by default, and a null contentType falls back to mediaType.
 */
fun <T : Any> T.body(isSignature: Boolean = false,contentType: MediaType? = mediaType,): RequestBody {
    val requestStr = gson.toJson(this)
    val rqContent = if (isSignature) RSAUtil.buildSign(requestStr) else requestStr
    okLogE("requestStr:$requestStr\nrqContent:$rqContent")
    return RequestBody.create(contentType ?: mediaType, rqContent)
}


fun <T : Any> T.toSignatureStr(): String {
    val requestStr = gson.toJson(this)
    val rqContent = RSAUtil.buildSign(requestStr)
    okLogE("requestStr:$requestStr\nrqContent:$rqContent")
    return rqContent
}



/**
 * Signs the raw string itself, with no JSON encoding first.
 */
fun String.body(contentType: MediaType? = mediaType): RequestBody {
    return RequestBody.create(contentType, RSAUtil.buildSign(this))
}

fun ByteArray.body(contentType: MediaType? = mediaType): RequestBody {
    return RequestBody.create(contentType ?: mediaType, this)
}
