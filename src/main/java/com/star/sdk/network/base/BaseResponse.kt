package com.star.sdk.network.base

/**
 * The server's answer: {code, msg or message, data}; 20000 is success.
 */
class BaseResponse<out T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null,
    val message: String? = null
)
