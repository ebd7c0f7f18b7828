/*
 * Checks RetryAndChangeUrlInterceptor using MockWebServer instances as gateway lines listed in the
 * static NConstant.OPEN_GATEWAY_BASE_URLS. The first test times out a line and expects the same
 * path replayed on the next line, which becomes OPEN_GATEWAY_BASE_URL, while a request carrying
 * the tag string stays on its line and throws. The second test holds one call on its second line
 * with two latches while other calls run. It shows that a call keeps walking its own line order
 * even after another call has moved a line to the front. Each test sets the NConstant fields
 * before building its client because they persist between tests.
 */
package com.star.sdk.network.interceptor

import com.star.sdk.network.tools.NConstant
import java.net.SocketTimeoutException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetryAndChangeUrlInterceptorTest {
    /**
     * MockWebServer starts on the first url() call; tearDown shuts all three down either way.
     */
    private val line1 = MockWebServer()
    private val line2 = MockWebServer()
    private val line3 = MockWebServer()

    @After
    fun tearDown() {
        line1.shutdown()
        line2.shutdown()
        line3.shutdown()
    }

    @Test
    fun timedOutLineMovesToTheNextLineOfTheOpenGateway() {
        NConstant.OPEN_GATEWAY_BASE_URL = line1.url("/").toString()
        NConstant.OPEN_GATEWAY_BASE_URLS = arrayOf(NConstant.OPEN_GATEWAY_BASE_URL, line2.url("/").toString())
        // NO_RESPONSE never answers, so the 300 ms read timeout fires on line1.
        line1.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        line2.enqueue(MockResponse().setBody("from2"))
        val client = OkHttpClient.Builder()
            .readTimeout(300, TimeUnit.MILLISECONDS)
            .addInterceptor(RetryAndChangeUrlInterceptor(1))
            .build()

        // Addressed to line1; the response must come from line2 with the same path.
        val response = client.newCall(Request.Builder().url(line1.url("/gateway/x")).build()).execute()

        assertEquals("from2", response.body!!.string())
        assertEquals("/gateway/x", line2.takeRequest(1, TimeUnit.SECONDS)!!.path)
        // The line that answered becomes the current gateway base URL.
        assertEquals(line2.url("/").toString(), NConstant.OPEN_GATEWAY_BASE_URL)

        // a request tagged for a single attempt stays on its line when it times out
        line2.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        line1.enqueue(MockResponse().setBody("from1"))
        // A request with this tag must not be moved to another line.
        val tagged = Request.Builder().url(line2.url("/gateway/y")).tag("tagDisablingRouteSwitchover").build()
        assertThrows(SocketTimeoutException::class.java) { client.newCall(tagged).execute() }
        // line1 still shows only the timed-out first request, so the tagged call never reached it.
        assertEquals(1, line1.requestCount)
    }

    @Test
    fun aCallKeepsItsOwnLinesWhileAnotherCallReordersThem() {
        val waiting = CountDownLatch(1)
        val release = CountDownLatch(1)
        // Counts /x requests on line2, so only the first of them blocks.
        var onLine2 = 0
        fun answer(block: (String) -> MockResponse) = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = block(request.path!!)
        }
        // line1 fails every request, forcing each call onto its next line.
        line1.dispatcher = answer { MockResponse().setResponseCode(500) }
        line2.dispatcher = answer { path ->
            // the first call waits here on its second line while the others run
            if (path.endsWith("/x") && onLine2++ == 0) { waiting.countDown(); release.await() }
            // Once released, /x still fails on line2 and has to go on; every other path succeeds
            // there.
            MockResponse().setResponseCode(if (path.endsWith("/x")) 500 else 200).setBody("from2")
        }
        line3.dispatcher = answer { MockResponse().setBody("from3") }
        NConstant.OPEN_GATEWAY_BASE_URLS = arrayOf(line1.url("/").toString(), line2.url("/").toString(), line3.url("/").toString())
        val client = OkHttpClient.Builder().addInterceptor(RetryAndChangeUrlInterceptor(1)).build()
        // Every call is addressed to line1, whatever order the lines are in.
        fun call(path: String) = client.newCall(Request.Builder().url(line1.url(path)).build()).execute().body!!.string()

        var first: String? = null
        // Its path: line1 answers 500, then it blocks on line2.
        val firstCall = thread { first = call("/gateway/x") }
        waiting.await()
        // another call succeeds on the second line, which now leads: a third call, still addressed
        // to the first line, goes there first
        assertEquals("from2", call("/gateway/y"))
        assertEquals("from2", call("/gateway/z"))
        release.countDown()
        firstCall.join()
        // After release the first call goes from line2 to line3, its own third line, rather than
        // to the new order's second line, line1.
        assertEquals("from3", first)
    }
}
