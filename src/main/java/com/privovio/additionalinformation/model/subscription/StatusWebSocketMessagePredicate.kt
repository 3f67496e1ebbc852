/*
 * Runs the same test as RealTimeWebSocketMessagePredicate: it returns true only for
 * WebSocketEvent.Message and false for every other WebSocket event.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent

import io.reactivex.functions.Predicate

/**
 * Checks if is Message of WebSocketEvent.
 */
internal object StatusWebSocketMessagePredicate : Predicate<WebSocketEvent> {

    override fun test(t: WebSocketEvent): Boolean = t is WebSocketEvent.Message

}
