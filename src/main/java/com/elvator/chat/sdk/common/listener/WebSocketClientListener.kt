/*
 * Three callbacks a WebSocket client reports to: the handshake on open, the close code and reason,
 * and errors.
 */
package com.elvator.chat.sdk.common.listener

import org.java_websocket.handshake.ServerHandshake

/**
 * WebSocket 连接状态
 */
interface WebSocketClientListener {
    fun onOpen(serverHandshake: ServerHandshake)

    fun onClose(code: Int, reason: String, remote: Boolean)

    fun onError(ex: Exception)
}
