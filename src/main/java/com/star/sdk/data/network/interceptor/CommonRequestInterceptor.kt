/*
 * Adds four fixed identification headers (OS, app ID, app key, SDK version) to every outgoing
 * OkHttp request before passing it down the chain, and turns any failure into an IOException.
 */
package com.star.sdk.data.network.interceptor

import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 公众请求头拦截器
 */
class CommonRequestInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val request = chain.request()
            val newBuilder = request.newBuilder()
            newBuilder.addHeader("XH_OS", "android")
            newBuilder.addHeader("XH_P_ID", MConstant.APP_ID)
            newBuilder.addHeader("XH_APP_KEY", MConstant.APP_KEY)
            newBuilder.addHeader("XH_SDK_VERSION", "1.0.1")
            return chain.proceed(newBuilder.build())
        } catch (e: Throwable) {
            WCommonUtil.wLogE("CommonRequestInterceptor>>拦截器异常：$e")
            // Non-IO throwables are wrapped, so intercept only ever throws IOException, the type
            // its signature declares.
            if (e is IOException) {
                throw e
            }
            throw IOException(e)
        }
    }
}
