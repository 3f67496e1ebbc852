/*
 * Drops RealTime.RawData messages and passes every other ChannelEvent, the inverse of
 * RealTimeRawDataFilter.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

object StatusNotRawDataFilter : Predicate<ChannelEvent> {
    override fun test(event: ChannelEvent): Boolean {
        return event !is ChannelEvent.Message.RealTime.RawData
    }
}
