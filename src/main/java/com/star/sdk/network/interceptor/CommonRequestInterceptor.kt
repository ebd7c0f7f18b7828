/*
 * Adds fixed source, OS and app-key headers, an SDK version header when one is set, and the stored
 * token, to each outgoing request before passing it down the chain. Any failure is logged and
 * rethrown as an IOException.
 */
package com.star.sdk.network.interceptor

import android.text.TextUtils
import com.star.sdk.network.net.okLogE
import com.star.sdk.network.tools.NConstant
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonRequestInterceptor:Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val request: Request = chain.request()
            val builder: Request.Builder = request.newBuilder()
            builder.addHeader("Xh-Source", "customer")
            builder.addHeader("Xh-Os", "android")
            builder.addHeader("Xh-App-Key", NConstant.APP_KEY)
            NConstant.sdkVersion?.let { builder.addHeader("Xh-Sdk-Version", it) }
            // The stored token is added only when one exists and the caller set no Token header of
            // its own, so a per-request token wins.
            if (!TextUtils.isEmpty(NConstant.TOKEN) && TextUtils.isEmpty(request.header("Token"))) {
                builder.addHeader("Token", NConstant.TOKEN)
            }
            chain.proceed(builder.build())
        } catch (e: Throwable) {
            okLogE("CommonRequestInterceptor>>拦截器异常：$e")
            // intercept declares only IOException, so any other throwable is wrapped in one.
            if (e is IOException){
                throw e
            } else {
                throw IOException(e)
            }
        }
    }
}
