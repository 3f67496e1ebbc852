/*
 * Predicate that passes only ChannelEvent.Message.RealTime.RawData events; it is the exact inverse
 * of GetStatusChannelEventRawDataFilter.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object GetRealTimeChannelEventRawDataFilter : Predicate<ChannelEvent> {
    override fun test(t: ChannelEvent): Boolean {
        return t is ChannelEvent.Message.RealTime.RawData
    }
}
