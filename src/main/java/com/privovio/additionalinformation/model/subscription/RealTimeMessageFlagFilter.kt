/*
 * Keeps a flag-and-message pair only when its Boolean flag is true, and drops pairs flagged false.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

object RealTimeMessageFlagFilter : Predicate<Pair<Boolean, ChannelEvent.Message>> {
    override fun test(pair: Pair<Boolean, ChannelEvent.Message>): Boolean {
        return pair.first
    }
}
