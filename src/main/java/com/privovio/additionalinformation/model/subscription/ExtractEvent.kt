/*
 * Maps a Pair<Boolean, ChannelEvent> to its second element, discarding the flag once filtering on
 * it is done.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

private object ExtractEvent :
    Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {
    override fun apply(t: Pair<Boolean, ChannelEvent>): ChannelEvent {
        return t.second
    }
}
