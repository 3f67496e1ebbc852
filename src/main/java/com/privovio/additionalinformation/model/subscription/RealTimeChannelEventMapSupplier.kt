/*
 * Supplies a new, empty concurrent map from subscription configuration to real time message
 * streams.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable

import java.util.concurrent.ConcurrentHashMap

/**
 * Supplier of an empty real time channel event map
 */
internal object RealTimeChannelEventMapSupplier : () -> ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> {

    override fun invoke(): ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent.Message>> {
        // Each call returns a fresh map, so callers never share one through this supplier.
        return ConcurrentHashMap()
    }
}
