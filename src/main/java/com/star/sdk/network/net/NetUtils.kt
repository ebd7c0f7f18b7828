package com.star.sdk.network.net

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.star.sdk.network.tools.NConstant
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Error log of the network module, shown only while NConstant.isDeBug. */
fun okLogE(msg: String) {
    if (NConstant.isDeBug) Log.e("STAR_LOG_E", msg)
}

/** Gson that reads the server's answers. */
fun createApiGson(): Gson = GsonBuilder().create()

/** Gson that writes request bodies; no HTML escaping, so the signed text is the text sent. */
fun createRequestGson(): Gson = GsonBuilder().disableHtmlEscaping().create()

fun createMediaType(): MediaType = "application/json; charset=utf-8".toMediaType()
