package com.star.sdk.network.http

import com.google.gson.JsonObject
import com.star.sdk.network.tools.NConstant
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Request signing. The service's keys are not in this code: the key is derived from the app key
 * the host passes in (NConstant.APP_KEY), key = SHA-256(UTF-8 app key), and a signature is the
 * lower-case hex HMAC-SHA256 of "timestamp=<s>&trace_id=<id>&version=<v>", followed by
 * "&data=<json>" when a body is signed. A server checks it the same way.
 */
object RSAUtil {
    private const val VERSION = 1

    /** The signed body sent for a request JSON: {timestamp, trace_id, version, data, sign}. */
    fun buildSign(json: String): String {
        val timeStamp = System.currentTimeMillis() / 1000
        val traceId = TraceIDGenerator.generateTraceID()
        val signed = JsonObject()
        signed.addProperty("timestamp", timeStamp)
        signed.addProperty("trace_id", traceId)
        signed.addProperty("version", VERSION)
        signed.addProperty("data", json)
        signed.addProperty("sign", sign("${signText(timeStamp, VERSION, traceId)}&data=$json"))
        return signed.toString()
    }

    /** The signature of a request that sends timeStamp (seconds), traceId and version itself. */
    fun createSignStr(timeStamp: Long, version: Int, traceId: String): String =
        sign(signText(timeStamp, version, traceId))

    private fun signText(timeStamp: Long, version: Int, traceId: String) =
        "timestamp=$timeStamp&trace_id=$traceId&version=$version"

    private fun sign(text: String): String {
        val key = MessageDigest.getInstance("SHA-256").digest(NConstant.APP_KEY.toByteArray(Charsets.UTF_8))
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
