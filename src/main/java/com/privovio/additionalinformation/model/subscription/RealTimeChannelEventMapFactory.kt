/*
 * Returns a new, empty ConcurrentHashMap on each call, keyed by SubscriptionConfiguration and
 * holding message Flowables. Each caller therefore owns a separate concurrent map.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap

object RealTimeChannelEventMapFactory : () -> ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> {
    override fun invoke(): ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> {
        return ConcurrentHashMap()
    }
}
