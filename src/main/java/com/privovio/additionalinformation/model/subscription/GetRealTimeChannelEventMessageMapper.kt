/*
 * Function that takes the ChannelEvent.Message out of a Boolean/message pair and discards the
 * flag, turning a stream of pairs into a stream of messages.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.Pair

internal object GetRealTimeChannelEventMessageMapper :
    Function<Pair<Boolean, ChannelEvent.Message>, ChannelEvent.Message> {
    override fun apply(t: Pair<Boolean, ChannelEvent.Message>): ChannelEvent.Message {
        return t.second
    }
}
