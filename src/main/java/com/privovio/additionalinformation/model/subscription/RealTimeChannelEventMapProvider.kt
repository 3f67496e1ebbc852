/*
 * Supplies an empty thread-safe map from subscription configuration to real-time message stream.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap

internal object RealTimeChannelEventMapProvider : (() -> ConcurrentHashMap<SubscriptionConfiguration,Flowable<ChannelEvent.Message>>) {
    override fun invoke(): ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> {
        // A new map is made on every call, so separate callers never share entries.
        return ConcurrentHashMap()
    }
}
