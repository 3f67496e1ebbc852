package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable

import java.util.concurrent.ConcurrentHashMap

/**
 * Creates the map of status channel events per configuration.
 */
internal object StatusChannelEventMapFactory : () -> ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> {
    /**
     * ConcurrentHashMap allows reads and updates from several threads. Every call returns a new,
     * empty map.
     */
    override fun invoke(): ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> =
        ConcurrentHashMap()
}
