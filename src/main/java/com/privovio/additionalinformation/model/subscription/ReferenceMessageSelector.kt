/*
 * Returns the message held in a flagged pair, discarding the Boolean once it has been used for
 * filtering.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

internal object ReferenceMessageSelector : Function<Pair<Boolean, ChannelEvent.Message>, ChannelEvent.Message> {
    override fun apply(pair: Pair<Boolean, ChannelEvent.Message>): ChannelEvent.Message {
        return pair.second
    }
}
