/*
 * Pairs four WebSocket status codes with WebSocketException instances whose message is the code as
 * text, so 408 carries TimeOutException("408"); the parameter and data format exceptions have no
 * entry.
 */
package com.privovio.mobilebackend.chipk.variable.errorcodes

import com.privovio.mobilebackend.chipk.variable.exceptions.WebSocketException

enum class WebSocketErrorCode(
    val code: Int,
    val exception: WebSocketException
) {
    EmptyResultErr(204, WebSocketException.EmptyResultException("204")),
    AuthorizeErr(401, WebSocketException.AuthorizeException("401")),
    UnknownErr(404, WebSocketException.UnknownException("404")),
    TimeOutErr(408, WebSocketException.TimeOutException("408"))
}
