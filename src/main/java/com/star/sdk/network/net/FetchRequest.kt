/*
 * Runs a suspend API call against ApiClient and turns any thrown failure except cancellation into
 * a BaseResponse with an error code and message, so callers get a response object instead of an
 * exception. The extension helpers branch on the code: only 20000 counts as success. Each helper
 * returns the same response, so they chain, as in fetchRequest { ... }.onSuccess { }.onFailure {
 * }.
 */
package com.star.sdk.network.net

import android.content.Context
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.tools.NConstant
import com.elvator.chat.sdk.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONException
import retrofit2.HttpException

suspend fun <T> fetchRequest(
    showLoading: Boolean = false,
    apiCall: suspend (ApiClient) -> BaseResponse<T>
): BaseResponse<T> {
    return try {
        apiCall.invoke(ApiClient)
    } catch (e: Throwable) {
        // A cancelled caller stops here rather than getting a failure response.
        if (e is CancellationException) throw e
        okLogE("网络请求异常：$e")
        // When no application context is stored, getErrorMsg yields null, so a timeout gives
        // BaseResponse(-100, "ERR").
        getApiException(e).run {
            BaseResponse(errorCode, errorMessage ?: "ERR")
        }
    }
}



fun <T> BaseResponse<T>.onSuccess(block: (data: T?) -> Unit): BaseResponse<T> {
    // Data may still be null on success, so the block receives a nullable value.
    if (20000 == code) {
        block.invoke(this.data)
    }
    return this
}

fun <T> BaseResponse<T>.onFailure(block: (data: T?) -> Unit): BaseResponse<T> {
    if (20000 != code) {
        block.invoke(this.data)
    }
    return this
}

fun <T> BaseResponse<T>.onWithCodeFailure(block: (code: Int) -> Unit): BaseResponse<T> {
    if (20000 != code) {
        block.invoke(this.code)
    }
    return this
}

fun <T> BaseResponse<T>.onWithMsgFailure(block: (msg: String) -> Unit): BaseResponse<T> {
    if (20000 != code) {
        // Falls back to the response's msg when message is null.
        block.invoke(this.message ?: msg)
    }
    return this
}

fun <T> BaseResponse<T>.onWithCodeMsg(block: (code: Int, msg: String) -> Unit): BaseResponse<T> {
    if (20000 != code) {
        block.invoke(this.code, this.message ?: msg)
    }
    return this
}

/**
 * Most network causes share code -100 and differ only in message. An HttpException keeps its HTTP
 * status, for example 404, and an existing ApiException is returned unchanged.
 */
private fun getApiException(e: Throwable): ApiException {
    return when (e) {
        is UnknownHostException -> {
            ApiException(getErrorMsg(R.string.star_net_networkInstability), -100)
        }

        is JSONException -> {
            ApiException(getErrorMsg(R.string.star_net_dataException), -100)
        }

        is SocketTimeoutException -> {
            ApiException(getErrorMsg(R.string.star_net_connectionTimeout), -100)
        }

        is ConnectException -> {
            ApiException(getErrorMsg(R.string.star_net_connectionError), -100)
        }

        is HttpException -> {
            ApiException(
                e.message.toString(),
                e.code()
            )
        }

        is IllegalStateException -> {
            ApiException("ERR_MSG ${e.message}", -100)
        }

        is ApiException -> {
            e
        }

        else -> {
            ApiException(getErrorMsg(R.string.star_net_unknownError), -100)
        }
    }
}

/**
 * Returns null rather than throwing when no context is available.
 */
private fun getErrorMsg(rId: Int, context: Context? = NConstant.application) = context?.getString(rId)
