/*
 * Supplies an empty thread-safe map from subscription configuration to status stream, with values
 * typed as any channel event.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap

internal object StatusChannelEventMapProvider : (() -> ConcurrentHashMap<SubscriptionConfiguration,Flowable<ChannelEvent>>) {
    override fun invoke(): ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> {
        // Each call returns a separate new map.
        return ConcurrentHashMap()
    }
}
