/*
 * Passes only events that are RealTime raw data messages, and StatusRawDataExcludedPredicate
 * passes exactly the opposite set.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Predicate

/**
 * Only lets RealTime raw data through.
 */
internal object RealTimeRawDataPredicate : Predicate<ChannelEvent> {
    override fun test(t: ChannelEvent): Boolean = t is ChannelEvent.Message.RealTime.RawData
}
