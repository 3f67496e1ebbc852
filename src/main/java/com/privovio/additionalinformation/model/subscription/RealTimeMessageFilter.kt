/*
 * Lets through only WebSocketEvent.Message instances and drops every other WebSocketEvent subtype.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent
import io.reactivex.functions.Predicate

object RealTimeMessageFilter : Predicate<WebSocketEvent> {
    override fun test(event: WebSocketEvent): Boolean {
        return event is WebSocketEvent.Message
    }
}
