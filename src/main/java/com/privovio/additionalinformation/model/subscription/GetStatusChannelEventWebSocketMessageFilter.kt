/*
 * Predicate that keeps only WebSocketEvent.Message items and drops every other WebSocketEvent
 * subtype, the same test as GetRealTimeChannelEventMessageFilter.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent
import io.reactivex.functions.Predicate

internal object GetStatusChannelEventWebSocketMessageFilter
    : Predicate<WebSocketEvent> {
    override fun test(t: WebSocketEvent): Boolean {
        return t is WebSocketEvent.Message
    }
}
