/*
 * Keeps only WebSocketEvent.Message instances and drops every other WebSocketEvent kind; the test
 * matches IsWebSocketMessage.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent
import io.reactivex.functions.Predicate

private object IsStatusWebSocketMessage : Predicate<WebSocketEvent> {
    override fun test(t: WebSocketEvent): Boolean {
        return t is WebSocketEvent.Message
    }
}
