/*
 * Unwraps a flagged Message pair, returning the ChannelEvent.Message and discarding its Boolean
 * flag, so the downstream type stays Message.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

private object ExtractMessage :
    Function<Pair<Boolean, ChannelEvent.Message>, ChannelEvent.Message> {
    override fun apply(t: Pair<Boolean, ChannelEvent.Message>): ChannelEvent.Message {
        return t.second
    }
}
