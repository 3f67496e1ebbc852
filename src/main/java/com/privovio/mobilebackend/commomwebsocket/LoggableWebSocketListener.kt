/*
 * Logs every OkHttp WebSocket callback under one tag, so a subclass can add its own handling after
 * calling super; with logging off, each override does nothing.
 */
package com.privovio.mobilebackend.commomwebsocket

import android.util.Log

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

/**
 * A WebSocketListener that writes each socket event to the log under [tag] when [isLogEnabled];
 * subclasses call super and then handle the event.
 */
open class LoggableWebSocketListener(
    private val tag: String,
    private val isLogEnabled: Boolean
) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        log("onOpen: ${response.code} ${webSocket.request().url}")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        log("onMessage: $text")
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // Only the size of a binary frame is logged, not its bytes.
        log("onMessage: ${bytes.size} bytes")
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        log("onClosing: $code $reason")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        log("onClosed: $code $reason")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Failures are logged at warning level with the throwable attached; the response is null
        // when the failure came before any HTTP response.
        if (isLogEnabled) Log.w(tag, "onFailure: ${response?.code}", t)
    }

    private fun log(message: String) {
        if (isLogEnabled) Log.d(tag, message)
    }
}
