/*
 * Wraps OkHttp WebSocket callbacks as immutable sealed events, each carrying its socket. Closed
 * groups the two terminal outcomes, so one `when` branch on Closed covers both failure and a
 * normal close.
 */
package com.privovio.additionalinformation.model.remote

import okhttp3.Response
import okhttp3.WebSocket

sealed class WebSocketEvent(
    open val webSocket: WebSocket
) {
    data class Open(
        override val webSocket: WebSocket
    ) : WebSocketEvent(webSocket)

    data class Message(
        override val webSocket: WebSocket,
        val data: String
    ) : WebSocketEvent(webSocket)

    sealed class Closed(
        webSocket: WebSocket
    ) : WebSocketEvent(webSocket) {

        /**
         * `response` is nullable, so handlers must cope with failures that carry no HTTP response.
         */
        data class Failure(
            override val webSocket: WebSocket,
            val throwable: Throwable,
            val response: Response?
        ) : Closed(webSocket)

        data class Complete(
            override val webSocket: WebSocket,
            val code: Int,
            val reason: String
        ) : Closed(webSocket)
    }
}
