package com.star.sdk.network.listener

/** Told when another line of a route (0: BASE_URLS, 1: OPEN_GATEWAY_BASE_URLS) became the first. */
interface MultilineMonitoringListener {
    fun onMultilineMonitoringBack(route: Int)
}
