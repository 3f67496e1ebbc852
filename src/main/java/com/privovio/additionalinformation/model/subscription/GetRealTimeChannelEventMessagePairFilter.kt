/*
 * Predicate that keeps a Boolean/ChannelEvent.Message pair only when its Boolean is true; the
 * message content is not checked.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate
import kotlin.Pair

internal object GetRealTimeChannelEventMessagePairFilter :
    Predicate<Pair<Boolean, ChannelEvent.Message>> {
    override fun test(t: Pair<Boolean, ChannelEvent.Message>): Boolean {
        return t.first
    }
}
