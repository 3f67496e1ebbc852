package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

// Filter out real time data. We consumed real time data in getRealTimeChannelEvent function
internal object GetStatusChannelEventRawDataFilter : Predicate<ChannelEvent> {
    /**
     * Drops raw real-time data, which the real-time filter passes, so in the merge each raw item
     * comes from only one stream.
     */
    override fun test(t: ChannelEvent): Boolean {
        return t !is ChannelEvent.Message.RealTime.RawData
    }
}
