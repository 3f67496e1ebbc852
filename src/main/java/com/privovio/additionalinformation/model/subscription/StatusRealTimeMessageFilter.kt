/*
 * Accepts only WebSocketEvent.Message instances, the same test as RealTimeMessageFilter under a
 * separate object.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.WebSocketEvent
import io.reactivex.functions.Predicate

object StatusRealTimeMessageFilter : Predicate<WebSocketEvent> {
    override fun test(event: WebSocketEvent): Boolean {
        return event is WebSocketEvent.Message
    }
}
