/*
 * Passes every channel event except RealTime raw data messages, so it is the exact complement of
 * RealTimeRawDataPredicate.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Predicate

/**
 * Lets everything through except RealTime raw data.
 */
internal object StatusRawDataExcludedPredicate : Predicate<ChannelEvent> {
    override fun test(t: ChannelEvent): Boolean = t !is ChannelEvent.Message.RealTime.RawData
}
