/*
 * Predicate that returns true for WebSocketEvent.Message and false for every other WebSocketEvent
 * subtype, which is then filtered out.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent
import io.reactivex.functions.Predicate

// check message is WebSocketEvent.Message or not
internal object GetRealTimeChannelEventMessageFilter : Predicate<WebSocketEvent> {
    override fun test(t: WebSocketEvent): Boolean {
        return t is WebSocketEvent.Message
    }
}
