/*
 * Passes only ChannelEvent.Message.RealTime.RawData instances; every other event kind, including
 * other RealTime messages, is rejected.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

private object IsRawDataEvent : Predicate<ChannelEvent> {
    override fun test(t: ChannelEvent): Boolean {
        return t is ChannelEvent.Message.RealTime.RawData
    }
}
