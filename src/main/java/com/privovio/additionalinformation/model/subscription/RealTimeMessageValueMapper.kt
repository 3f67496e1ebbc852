/*
 * Returns the message from a flag-and-message pair and discards the flag, so downstream code
 * receives plain ChannelEvent.Message values.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

object RealTimeMessageValueMapper : Function<Pair<Boolean, ChannelEvent.Message>, ChannelEvent.Message> {
    override fun apply(pair: Pair<Boolean, ChannelEvent.Message>): ChannelEvent.Message {
        return pair.second
    }
}
