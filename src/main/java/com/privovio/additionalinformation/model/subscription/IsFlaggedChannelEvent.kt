/*
 * Keeps a Pair<Boolean, ChannelEvent> only when its flag is true, the value
 * RealTimeHistoryEventMapper gives events it treats as valid.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

private object IsFlaggedChannelEvent : Predicate<Pair<Boolean, ChannelEvent>> {
    override fun test(t: Pair<Boolean, ChannelEvent>): Boolean {
        return t.first
    }
}
