/*
 * Passes a WebSocketEvent only when it is a WebSocketEvent.Message, so other socket event kinds
 * are dropped.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent
import io.reactivex.functions.Predicate

private object IsWebSocketMessage : Predicate<WebSocketEvent> {
    override fun test(t: WebSocketEvent): Boolean {
        return t is WebSocketEvent.Message
    }
}
