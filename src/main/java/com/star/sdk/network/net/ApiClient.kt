/*
 * Builds Retrofit instances for two base URLs and hands out shared, lazily created ones.
 * getRetrofit picks the base URL from a route number and pairs it with a new OkHttpClient that has
 * 15-second timeouts, the common request and retry interceptors for that same route and listener,
 * and body logging in debug builds. The shared Gson, the route 0 retrofit, the route 1
 * retrofitOpenGateWay and apiService are each built once on first access. Every direct getRetrofit
 * call builds a new client instead of reusing one.
 */
package com.star.sdk.network.net

import android.os.Build
import com.google.gson.Gson
import com.star.sdk.network.http.SampleSSLSocketClient
import com.star.sdk.network.interceptor.CommonRequestInterceptor
import com.star.sdk.network.interceptor.RetryAndChangeUrlInterceptor
import com.star.sdk.network.listener.MultilineMonitoringListener
import com.star.sdk.network.tools.NConstant
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private val gson: Gson by lazy { createApiGson() }

    private const val TIME_OUT = 15L
    /**
     * getRetrofit never passes isAddInterceptor, so clients it builds always get both
     * interceptors.
     */
    private fun getOkHttpClient(
        route: Int = 0,
        isAddInterceptor: Boolean = true,
        listener: MultilineMonitoringListener? = null
    ): OkHttpClient {

        val builder = OkHttpClient.Builder()
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.sslSocketFactory(
                SampleSSLSocketClient.getSSLSocketFactory(),
                SampleSSLSocketClient.X509
            )
            builder.hostnameVerifier(SampleSSLSocketClient.getHostnameVerifier())
        }

        // Interceptors run in the order they are added, so the common interceptor wraps the retry
        // one, and the debug logger, added last, logs each request after both have handled it.
        if (isAddInterceptor) {
            builder.addInterceptor(CommonRequestInterceptor())
            builder.addInterceptor(RetryAndChangeUrlInterceptor(route, listener))
        }

        if (NConstant.isDeBug) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)
        }
        return builder.build()
    }

    fun getRetrofit(
        route: Int = 0,
        listener: MultilineMonitoringListener? = null
    ): Retrofit = Retrofit.Builder()
        .baseUrl(
            when (route) {
                // Only route 0 uses BASE_URL; any other value, such as 1 or -1, uses the gateway
                // URL.
                0 -> NConstant.BASE_URL
                else -> NConstant.OPEN_GATEWAY_BASE_URL
            }
        )
        .client(
            ApiClient.getOkHttpClient(
                route, listener = listener
            )
        )
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    val retrofit: Retrofit by lazy { ApiClient.getRetrofit(0) }

    /**
     * Being inline and reified, this needs retrofit to be public, and each call creates a new
     * service proxy from the route 0 instance.
     */
    inline fun <reified T> createApi(): T = retrofit.create(T::class.java)

    val retrofitOpenGateWay: Retrofit by lazy {
        ApiClient.getRetrofit(1)
    }

    val apiService: NetWorkApi by lazy { retrofit.create(NetWorkApi::class.java) }
}
