/*
 * Supplies a new, empty concurrent map from subscription configuration to status channel event
 * streams.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable

import java.util.concurrent.ConcurrentHashMap

/**
 * Supplier of an empty status channel event map
 */
internal object StatusChannelEventMapSupplier : () -> ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> {

    override fun invoke(): ConcurrentHashMap<SubscriptionConfiguration, Flowable<ChannelEvent>> {
        // Unlike the real time map, values here may be any ChannelEvent, not only messages.
        return ConcurrentHashMap()
    }
}
