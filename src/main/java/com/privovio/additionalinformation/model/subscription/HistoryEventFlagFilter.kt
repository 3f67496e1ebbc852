/*
 * Passes a pair only when its flag is true, which drops history events that HistoryEventMapper
 * marked as not latest.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

object HistoryEventFlagFilter : Predicate<Pair<Boolean, ChannelEvent>> {
    override fun test(pair: Pair<Boolean, ChannelEvent>): Boolean {
        return pair.first
    }
}
