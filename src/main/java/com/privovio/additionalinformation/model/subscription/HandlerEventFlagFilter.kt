/*
 * Returns the Boolean flag of a flag-and-event pair, so a pair passes only when that flag is true.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

object HandlerEventFlagFilter : Predicate<Pair<Boolean, ChannelEvent>> {
    override fun test(pair: Pair<Boolean, ChannelEvent>): Boolean {
        return pair.first
    }
}
