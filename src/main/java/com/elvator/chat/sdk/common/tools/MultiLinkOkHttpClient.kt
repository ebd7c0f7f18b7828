/*
 * Supplies OkHttp clients as a function object: each invoke builds a new client with OkHttp's
 * default timeouts, installs the SampleSSLSocketClient socket factory and hostname verifier on API
 * 24 and above, and adds full-body logging in debug builds.
 */
package com.elvator.chat.sdk.common.tools

import android.os.Build
import com.star.sdk.network.http.SampleSSLSocketClient
import com.star.sdk.network.tools.NConstant
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

internal object MultiLinkOkHttpClient : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.sslSocketFactory(SampleSSLSocketClient.getSSLSocketFactory(), SampleSSLSocketClient.X509)
            builder.hostnameVerifier(SampleSSLSocketClient.getHostnameVerifier())
        }

        if (NConstant.isDeBug()) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)
        }
        return builder.build()
    }
}
