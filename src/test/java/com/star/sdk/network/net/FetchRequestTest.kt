/*
 * Exercises fetchRequest with a Retrofit EchoApi against MockWebServer lines set in the static
 * NConstant fields. Each echo runs one request and appends, in firing order, every handler that
 * fired to calls. A test can therefore assert both which of onSuccess, onFailure, onWithMsgFailure
 * and onWithCodeMsg ran and with what arguments. The tests cover the request headers and the
 * HMAC-SHA256 signed body, codes from the JSON body, HTTP and connection errors, cancellation, and
 * a move to the next line of BASE_URLS, which then stays first. setUp rewrites the NConstant
 * fields each time because the tests change them.
 */
package com.star.sdk.network.net

import com.google.gson.JsonParser
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.listener.MultilineMonitoringListener
import com.star.sdk.network.tools.NConstant
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Serves as both the request data and the response data; url is nullable, so a response without
 * data is recorded as "null".
 */
class Echo(val url: String? = null)

interface EchoApi {
    @POST("chat/echo")
    suspend fun echo(@Body body: RequestBody): BaseResponse<Echo>
}

@RunWith(RobolectricTestRunner::class)
class FetchRequestTest {
    private val line1 = MockWebServer()
    private val line2 = MockWebServer()
    /**
     * Filled by the handlers of fetchEcho and compared whole, so a missing or extra handler call
     * fails the test.
     */
    private val calls = ArrayList<String>()

    @Before
    fun setUp() {
        NConstant.application = RuntimeEnvironment.getApplication()
        NConstant.APP_KEY = "app-key-1"
        NConstant.TOKEN = "token-1"
        NConstant.sdkVersion = "2.24.0"
        NConstant.BASE_URL = line1.url("/").toString()
        NConstant.BASE_URLS = arrayOf(NConstant.BASE_URL)
    }

    @After
    fun tearDown() {
        line1.shutdown()
        line2.shutdown()
    }

    /**
     * Status defaults to 200, so a failing JSON code can be tested apart from an HTTP error.
     */
    private fun json(body: String, status: Int = 200) =
        MockResponse().setResponseCode(status).setBody(body)

    /** One echo request through fetchRequest, its outcome recorded by every handler in calls. */
    private fun echo(listener: MultilineMonitoringListener? = null) = runBlocking { fetchEcho(listener) }

    /**
     * body(true) turns the Echo into the signed request body checked in the first test; the four
     * handlers are chained on the result.
     */
    private suspend fun fetchEcho(listener: MultilineMonitoringListener? = null) =
        fetchRequest { client ->
            client.getRetrofit(0, listener).create(EchoApi::class.java).echo(Echo("q").body(true))
        }.onSuccess { calls += "success:${it?.url}" }
            .onFailure { calls += "failure:${it?.url}" }
            .onWithMsgFailure { calls += "msg:$it" }
            .onWithCodeMsg { code, msg -> calls += "codeMsg:$code:$msg" }

    @Test
    fun successCodeReachesOnSuccessWithDataAndRequestIsSignedWithHeaders() {
        // 20000 is the code this test expects to reach onSuccess with the data object.
        line1.enqueue(json("""{"code":20000,"msg":"ok","data":{"url":"u1"}}"""))
        echo()
        assertEquals(listOf("success:u1"), calls)

        val rq = line1.takeRequest()
        assertEquals("/chat/echo", rq.path)
        assertEquals("app-key-1", rq.getHeader("Xh-App-Key"))
        assertEquals("token-1", rq.getHeader("Token"))
        assertEquals("2.24.0", rq.getHeader("Xh-Sdk-Version"))
        assertEquals("customer", rq.getHeader("Xh-Source"))
        // The body is the request JSON signed with the key derived from the app key.
        val signed = JsonParser.parseString(rq.body.readUtf8()).asJsonObject
        val data = signed["data"].asString
        assertEquals("""{"url":"q"}""", data)
        // The signed text joins timestamp, trace_id, version and data in that order.
        val text = "timestamp=${signed["timestamp"].asLong}&trace_id=${signed["trace_id"].asString}" +
            "&version=${signed["version"].asInt}&data=$data"
        val mac = Mac.getInstance("HmacSHA256")
        // The HMAC key is the SHA-256 digest of the app key's bytes, not the app key itself.
        mac.init(SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("app-key-1".toByteArray()), "HmacSHA256"))
        // The expected sign is the MAC in lowercase hex, two digits per byte.
        assertEquals(mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }, signed["sign"].asString)
    }

    @Test
    fun failureCodeReachesFailureHandlersWithCodeMessageAndData() {
        // Any other code runs all three failure handlers, in this order, with the data, the msg
        // and the code.
        line1.enqueue(json("""{"code":40001,"msg":"bad sign","data":{"url":"u2"}}"""))
        echo()
        assertEquals(listOf("failure:u2", "msg:bad sign", "codeMsg:40001:bad sign"), calls)

        calls.clear()
        // When both msg and message are present, m2 from message is the one passed on; with no
        // data the failure data is null.
        line1.enqueue(json("""{"code":40002,"msg":"m1","message":"m2"}"""))
        echo()
        assertEquals(listOf("failure:null", "msg:m2", "codeMsg:40002:m2"), calls)
    }

    @Test
    fun exceptionsMapToTheirErrors() {
        // An HTTP error status passes that status as the code along with Retrofit's exception
        // text.
        line1.enqueue(json("busy", 503))
        echo()
        assertEquals(listOf("failure:null", "msg:HTTP 503 Server Error", "codeMsg:503:HTTP 503 Server Error"), calls)

        calls.clear()
        // With the only line shut down the connection fails, giving code -100 and the localized
        // connection-error string.
        line1.shutdown()
        echo()
        val text = RuntimeEnvironment.getApplication().getString(com.elvator.chat.sdk.R.string.star_net_connectionError)
        assertEquals(listOf("failure:null", "msg:$text", "codeMsg:-100:$text"), calls)

        // a caller cancelled while its request runs gets no failure
        calls.clear()
        // line1 is already shut down, so line2 becomes the only line for the cancellation case.
        NConstant.BASE_URL = line2.url("/").toString()
        NConstant.BASE_URLS = arrayOf(NConstant.BASE_URL)
        // Headers delayed 5 s keep the request in flight while the caller is cancelled.
        line2.enqueue(json("{}").setHeadersDelay(5, TimeUnit.SECONDS))
        runBlocking {
            val caller = launch(Dispatchers.IO) { fetchEcho() }
            // Blocks until the request reaches line2, so the cancel lands mid-request.
            line2.takeRequest()
            caller.cancelAndJoin()
        }
        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun failedLineMovesToTheNextLineWhichThenComesFirst() {
        // Records each route passed to the listener.
        val routes = ArrayList<Int>()
        val second = line2.url("/").toString()
        NConstant.BASE_URLS = arrayOf(NConstant.BASE_URL, second)
        line1.enqueue(json("down", 500))
        line2.enqueue(json("""{"code":20000,"data":{"url":"from2"}}"""))
        echo(object : MultilineMonitoringListener {
            override fun onMultilineMonitoringBack(route: Int) {
                routes += route
            }
        })
        assertEquals(listOf("success:from2"), calls)
        assertEquals("/chat/echo", line2.takeRequest().path)
        // The listener was called once, with 0.
        assertEquals(listOf(0), routes)
        // The lines swap places in BASE_URLS, and BASE_URL follows the one that worked.
        assertEquals(listOf(second, line1.url("/").toString()), NConstant.BASE_URLS.toList())
        assertEquals(second, NConstant.BASE_URL)

        // The next request goes to the working line first.
        line2.enqueue(json("""{"code":20000,"data":{"url":"again"}}"""))
        echo()
        assertEquals("success:again", calls.last())
        // line1 still shows only its first, failed request.
        assertEquals(1, line1.requestCount)
    }
}
