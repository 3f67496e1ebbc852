/*
 * Drops the Boolean from a flagged pair and returns its ChannelEvent, for use once the flag has
 * done its filtering.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

/**
 * 選擇 [ChannelEvent]
 */
internal object HandlerEventSelector : Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {
    override fun apply(pair: Pair<Boolean, ChannelEvent>): ChannelEvent {
        return pair.second
    }
}
