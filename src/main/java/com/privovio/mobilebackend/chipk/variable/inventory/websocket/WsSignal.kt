/*
 * Models websocket events as values of one closed type: each variant carries the payload of one
 * connection event (open, text or binary message, failure, closing, closed) or an authorize or
 * error-message event, and holds its socket privately. Because the class is sealed, a when over
 * WsSignal can be exhaustive without an else branch.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.websocket

import com.privovio.mobilebackend.chipk.variable.inventory.Signal
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

sealed class WsSignal : Signal {

    /**
     * The underscore-prefixed socket is kept private so it is not exposed outside.
     */
    data class WsSignalOnOpen(
        private val _webSocket: WebSocket,
        val response: Response,
    ) : WsSignal()

    /**
     * Built with only a socket, the text defaults to "Authorize".
     */
    data class WsSignalOnAuthorize(
        private val _webSocket: WebSocket,
        val text: String = "Authorize",
    ) : WsSignal()

    data class WsSignalOnMessage(
        private val _webSocket: WebSocket,
        val text: String,
    ) : WsSignal()

    /**
     * Unlike WsSignalOnFailure, this pairs a text with a non-null throwable.
     */
    data class WsSignalOnErrorMessage(
        private val _webSocket: WebSocket,
        val text: String,
        val t: Throwable,
    ) : WsSignal()

    data class WsSignalOnBytesMessage(
        private val _webSocket: WebSocket,
        val byteString: ByteString,
    ) : WsSignal()

    /**
     * response is nullable, so a failure with no HTTP response can still be signalled.
     */
    data class WsSignalOnFailure(
        private val _webSocket: WebSocket,
        val t: Throwable,
        val response: Response?,
    ) : WsSignal()

    data class WsSignalOnClosing(
        private val _webSocket: WebSocket,
        val code: Int,
        val reason: String,
    ) : WsSignal()

    /**
     * Data-class equality includes the private socket, so equal code and reason on different
     * sockets give unequal signals.
     */
    data class WsSignalOnClosed(
        private val _webSocket: WebSocket,
        val code: Int,
        val reason: String,
    ) : WsSignal()
}
