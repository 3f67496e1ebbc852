package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.Pair

/**
 * Unwraps the event after HistoryEventPredicate has filtered the pairs.
 */
private object HistoryEventSelector : Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {

    override fun apply(t: Pair<Boolean, ChannelEvent>): ChannelEvent {
        return t.second
    }
}
