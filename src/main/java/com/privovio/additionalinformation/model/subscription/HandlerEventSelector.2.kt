package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.Pair

/**
 * Unwraps the event after HandlerEventPredicate has filtered the pairs.
 */
private object HandlerEventSelector : Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {

    override fun apply(t: Pair<Boolean, ChannelEvent>): ChannelEvent {
        return t.second
    }
}
