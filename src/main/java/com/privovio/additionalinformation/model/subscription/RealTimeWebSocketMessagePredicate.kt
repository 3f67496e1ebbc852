/*
 * Passes a WebSocket event only when it is the Message subtype, and rejects every other
 * WebSocketEvent subtype.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent

import io.reactivex.functions.Predicate

/**
 * Checks if is Message of WebSocketEvent.
 */
internal object RealTimeWebSocketMessagePredicate : Predicate<WebSocketEvent> {

    override fun test(t: WebSocketEvent): Boolean = t is WebSocketEvent.Message

}
