package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable

import java.util.concurrent.ConcurrentHashMap

/**
 * Creates the map of real-time channel events per configuration.
 */
internal object RealTimeChannelEventMapFactory :
    () -> ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> {
    /**
     * Every call returns a new, empty concurrent map, so callers never share entries.
     */
    override fun invoke(): ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> =
        ConcurrentHashMap()
}
