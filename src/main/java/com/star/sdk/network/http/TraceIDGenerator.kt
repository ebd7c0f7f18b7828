package com.star.sdk.network.http

import java.util.UUID

object TraceIDGenerator {
    /** A new 32-hex-digit id for one request. */
    fun generateTraceID(): String = UUID.randomUUID().toString().replace("-", "")
}
