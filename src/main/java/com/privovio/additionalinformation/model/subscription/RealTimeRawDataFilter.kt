/*
 * Passes only ChannelEvent.Message.RealTime.RawData events, the exact complement of
 * StatusNotRawDataFilter's test.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

object RealTimeRawDataFilter : Predicate<ChannelEvent> {
    override fun test(event: ChannelEvent): Boolean {
        return event is ChannelEvent.Message.RealTime.RawData
    }
}
