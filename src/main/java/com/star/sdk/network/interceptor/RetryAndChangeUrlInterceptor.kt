/*
 * Sends each request to the first of a route's base URLs (lines), and when a response is
 * unsuccessful or a socket timeout occurs, moves the URL's prefix to the next line and tries
 * again, up to one attempt per line. The line array and attempt bound for a call live in
 * ThreadLocals, while the shared line order lives in NConstant. doRequest runs each attempt under
 * a cancel timer on the main looper. On a successful response, makeFirstLine moves the winning
 * line to the front of the shared list, so later calls start there.
 */
package com.star.sdk.network.interceptor

import android.os.Handler
import android.os.Looper
import com.star.sdk.network.listener.MultilineMonitoringListener
import com.star.sdk.network.net.okLogE
import com.star.sdk.network.tools.NConstant
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 多路线支持 超时自动进行线路切换
 **/
class RetryAndChangeUrlInterceptor(private val route:Int, private val listener: MultilineMonitoringListener? = null) : Interceptor {
    // A call runs through this interceptor on one thread, so calls side by side each keep their
    // own lines and retry bound.
    private val callRetryCount = ThreadLocal<Int>()
    private val callBaseUrl = ThreadLocal<Array<String>>()
    /**
     * Upper bound on attempts for the current call, set to the number of lines; it reads as 0 on a
     * thread where intercept has not set it.
     */
    private var retryCount:Int //最大重试次数
        get() = callRetryCount.get() ?: 0
        set(value) = callRetryCount.set(value)
    /**
     * Each attempt posts a cancel of the whole call to the main thread after this delay; doRequest
     * removes the cancel once the attempt returns or fails.
     */
    private val delayMillis = 20000L //20秒超时 超时线程中断该请求
    private val handler = Handler(Looper.getMainLooper()) //用于延时取消超时请求
    /**
     * Falls back to the route's shared array when the thread has no copy yet; route 0 picks
     * BASE_URLS and any other value picks the open gateway list.
     */
    private var allBaseUrl: Array<String>
        get() = callBaseUrl.get() ?: if (route == 0){
            NConstant.BASE_URLS
        } else {
            NConstant.OPEN_GATEWAY_BASE_URLS
        }
        set(value) = callBaseUrl.set(value)
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Re-read on every call because makeFirstLine replaces the NConstant arrays with reordered
        // copies.
        allBaseUrl = if (route == 0){
            NConstant.BASE_URLS
        } else {
            NConstant.OPEN_GATEWAY_BASE_URLS
        }
        retryCount = allBaseUrl.size
        val request: Request = chain.request()
        logE("tags:${request.tag()}")
        //排除自定义标记
        val tags = request.tag()
        val cUrl = request.url.toString()
        var cRqUrl = getFirstLine(cUrl)
        var tryCount = 0 //请求尝试的次数

        return try {
            //############### 第一次进入拦截器立即请求
            // The first attempt goes to the first line, the URL the switches below start from.
            var response = doRequest(chain, request.newBuilder().url(cRqUrl).build(), cRqUrl)
            // A request tagged tagDisablingRouteSwitchover gets one attempt whatever its status,
            // though a success can still reorder the lines.
            if (tags != null && tags.toString().contains("tagDisablingRouteSwitchover")){
                return response
            }
            logE("拦截器当前请求：url:$cRqUrl\nisSuccessful:$response")
            // With three lines A, B, C, the loop makes at most two more attempts: tryCount 1
            // switches A to B, tryCount 2 switches B to C, then 2 < 2 fails and the last response
            // is returned even if unsuccessful.
            while (!response.isSuccessful && tryCount < retryCount - 1) {
                // The failed line's response is closed first: OkHttp makes no new request while
                // it is open.
                response.close()
                tryCount += 1
                val newUrl = switchServer(cRqUrl,
                    (tryCount - 1) % allBaseUrl.size,
                    tryCount % allBaseUrl.size
                )
                cRqUrl = newUrl
                logE(">>>拦截器-切换地址：url:$cRqUrl")
                response = doRequest(chain, request.newBuilder().url(newUrl).build(), cRqUrl)
                //切换地址-循环
                logE("$tryCount>>>拦截器-进入循环：response:${response}")
            }
            response
        } catch (e: Exception) {
            // Whether the call was cancelled, for example by the doRequest timer, is only logged;
            // the retry below depends on the exception type alone.
            val isTimeout = chain.call().isCanceled()
            val isSocketTimeoutException = e is SocketTimeoutException
            logE("是否是网络超时主动取消请求（$isTimeout）isSocketTimeoutException($isSocketTimeoutException)拦截器异常：$e")
            // cRqUrl holds the line that timed out, so the retry continues from the next index;
            // a tagged request keeps its single attempt.
            if (isSocketTimeoutException && tryCount < retryCount - 1 && tags?.toString()?.contains("tagDisablingRouteSwitchover") != true) {
                return timeoutRetry(chain, request, tryCount + 1, cRqUrl,e)
            }
            if (e is IOException){
                throw e
            } else {
                throw IOException(e)
            }
        }
    }
    /**超时重试**/
    private fun timeoutRetry(chain: Interceptor.Chain, request: Request, tryCount: Int,lastUrl:String,ex: Exception?): Response {
        var currentUrl = lastUrl
        return try {
            // Past the last line, the exception that led here is rethrown, wrapped when it is not
            // an IOException.
            if (tryCount >= retryCount){
                if (ex is IOException){
                    throw ex
                } else {
                    throw IOException(ex)
                }
            }
            val newRequest: Request = chain.request()
            logE("超时重试 拦截器当前请求：lastUrl:$lastUrl》》》tryCount：$tryCount")
            val newUrl = switchServer(lastUrl,
                (tryCount - 1) % allBaseUrl.size,
                tryCount % allBaseUrl.size
            )
            currentUrl = newUrl
            logE(">>> 超时重试拦截器-切换地址：newUrl:$newUrl")
            val newBuilder = newRequest.newBuilder().url(newUrl)
            val newRq: Request = newBuilder.build()
            val response = doRequest(chain, newRq, newUrl)
            //切换地址-循环
            logE("$tryCount>>> 超时重试 拦截器-进入循环：response:$response")
            response
        } catch (e: Exception) {
            logE("超时重试(${chain.call().isCanceled()})--$tryCount>$retryCount>拦截器异常：$e")
            // A further timeout moves on from currentUrl, the line just tried, so with lines A, B,
            // C a timeout on A leads to B and then C before the exception is rethrown.
            if (e is SocketTimeoutException && tryCount + 1 < retryCount) {
                timeoutRetry(chain, request, tryCount + 1, currentUrl,e)
            } else if (e is IOException){
                throw e
            } else {
                throw IOException(e)
            }
        }
    }

    private fun doRequest(
        chain: Interceptor.Chain,
        request: Request,
        cRqUrl: String
    ): Response {
        logE(">>>拦截器-开始请求")
        // Cancelling the call ends the attempt still in progress with an exception.
        val cancelRunnable = Runnable {
            logE("取消网络请求")
            chain.call().cancel()
        }
        logE("开启超时拦截")
        handler.postDelayed(cancelRunnable, delayMillis)
        return try {
            chain.proceed(request)
                .also {
                    logE("成功响应（${it.isSuccessful}）$cRqUrl")
                    // Only a successful response promotes its line, and only when the call has
                    // lines; every returned response clears the timer.
                    if (retryCount > 0 && it.isSuccessful ) {
                        makeFirstLine(cRqUrl)
                    }
                    handler.removeCallbacks(cancelRunnable)
                }
        } catch (e: Throwable) {
            handler.removeCallbacks(cancelRunnable)
            if (e is IOException) throw e else throw IOException(e)
        }
    }

    // Calls that succeed side by side reorder the shared lines one at a time, each from the lines
    // it ran on.
    @Synchronized
    private fun makeFirstLine(cRqUrl: String) {
        // return@forEachIndexed only ends this lambda call, so the cLine == -1 test is what keeps
        // the first matching index.
        var cLine = -1
        allBaseUrl.forEachIndexed { index, s ->
            if (cLine == -1 && cRqUrl.startsWith(s)) {
                cLine = index
                return@forEachIndexed
            }
        }
        if (cLine> 0){
            val firstLine = allBaseUrl[cLine]//第一条线路
            if (route == 0){
                NConstant.BASE_URL = firstLine
                NConstant.BASE_URLS = arrayOf(firstLine)
                    .plus(allBaseUrl.slice(cLine + 1 until retryCount))
                    .plus(allBaseUrl.slice(0 until cLine))
            } else {
                NConstant.OPEN_GATEWAY_BASE_URL = firstLine
                NConstant.OPEN_GATEWAY_BASE_URLS = arrayOf(firstLine)
                    .plus(allBaseUrl.slice(cLine + 1 until retryCount))
                    .plus(allBaseUrl.slice(0 until cLine))
            }

            listener?.onMultilineMonitoringBack(route)
        }
        logE("cIndex:$cLine<<<是否是第一条线路响应成功")
    }

    /**将域名更换为第一条线路**/
    private fun getFirstLine(lastUrl: String):String {
        var cLine = -1
        allBaseUrl.forEachIndexed { index, s ->
            if (cLine == -1 && lastUrl.startsWith(s)) {
                cLine = index
                return@forEachIndexed
            }
        }
        if (cLine < 1){
            return lastUrl
        } else {
            val firstLine = allBaseUrl[0]//第一条线路
            val cLineUrl = allBaseUrl[cLine]
            // String.replace swaps every occurrence of the line's text in the URL, not only the
            // prefix.
            val newUrl = lastUrl.replace(cLineUrl, firstLine)
            okLogE("获取第一条请求newUrl：${newUrl}>>cLine:${cLineUrl}>>>firstLine:${firstLine}")
            return newUrl
        }
    }

    /**将oldUrl 当前域名更改为 newIndex对应的域名**/
    private fun switchServer(oldUrl: String, oldIndex: Int, newIndex: Int): String {
        var newUrl = oldUrl
        // Indices at or past the call's bound leave the URL unchanged; callers pass tryCount - 1
        // and tryCount, each modulo the line count.
        if (newIndex < retryCount && oldIndex < retryCount) newUrl =
            newUrl.replace((allBaseUrl[oldIndex]), allBaseUrl[newIndex])
        return newUrl
    }

    /**简化日志方法**/
    private fun logE(msg:String) =okLogE(msg)

}
