package com.star.sdk.network.interceptor

import com.star.sdk.network.tools.NConstant
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetryAndChangeUrlInterceptorTest {
    private val line1 = MockWebServer()
    private val line2 = MockWebServer()

    @After
    fun tearDown() {
        line1.shutdown()
        line2.shutdown()
    }

    @Test
    fun timedOutLineMovesToTheNextLineOfTheOpenGateway() {
        NConstant.OPEN_GATEWAY_BASE_URL = line1.url("/").toString()
        NConstant.OPEN_GATEWAY_BASE_URLS = arrayOf(NConstant.OPEN_GATEWAY_BASE_URL, line2.url("/").toString())
        line1.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        line2.enqueue(MockResponse().setBody("from2"))
        val client = OkHttpClient.Builder()
            .readTimeout(300, TimeUnit.MILLISECONDS)
            .addInterceptor(RetryAndChangeUrlInterceptor(1))
            .build()

        val response = client.newCall(Request.Builder().url(line1.url("/gateway/x")).build()).execute()

        assertEquals("from2", response.body!!.string())
        assertEquals("/gateway/x", line2.takeRequest(1, TimeUnit.SECONDS)!!.path)
        assertEquals(line2.url("/").toString(), NConstant.OPEN_GATEWAY_BASE_URL)
    }
}
