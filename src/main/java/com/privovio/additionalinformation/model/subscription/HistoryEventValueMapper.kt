/*
 * Returns the event half of a flag pair and is the last map step in the real-time history stream.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

object HistoryEventValueMapper : Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {
    override fun apply(pair: Pair<Boolean, ChannelEvent>): ChannelEvent {
        return pair.second
    }
}
