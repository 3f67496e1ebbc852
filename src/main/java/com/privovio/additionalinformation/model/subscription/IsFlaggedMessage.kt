/*
 * Keeps a Message pair only when its Boolean flag is true, so messages flagged false never reach
 * downstream consumers.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

private object IsFlaggedMessage : Predicate<Pair<Boolean, ChannelEvent.Message>> {
    override fun test(t: Pair<Boolean, ChannelEvent.Message>): Boolean {
        return t.first
    }
}
