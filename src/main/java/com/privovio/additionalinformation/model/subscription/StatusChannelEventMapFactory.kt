/*
 * Returns a new, empty ConcurrentHashMap on every call, keyed by SubscriptionConfiguration and
 * holding ChannelEvent Flowables rather than only messages. Each owner gets a separate concurrent
 * map.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import java.util.concurrent.ConcurrentHashMap

/**
 * 儲存訂閱頻道類型的Map
 */
object StatusChannelEventMapFactory : () -> ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> {
    override fun invoke(): ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> {
        return ConcurrentHashMap()
    }
}
