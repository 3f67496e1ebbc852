/*
 * Unwraps a flag-and-event pair by returning its ChannelEvent and dropping the Boolean flag.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

object HandlerEventValueMapper : Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {
    override fun apply(pair: Pair<Boolean, ChannelEvent>): ChannelEvent {
        return pair.second
    }
}
