/*
 * Accepts every ChannelEvent except RealTime RawData messages, the exact complement of
 * IsRawDataEvent, so one stream can be split.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

private object IsNotRawDataEvent : Predicate<ChannelEvent> {
    override fun test(t: ChannelEvent): Boolean {
        return t !is ChannelEvent.Message.RealTime.RawData
    }
}
