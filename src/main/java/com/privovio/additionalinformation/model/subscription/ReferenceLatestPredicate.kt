/*
 * Keeps reference message pairs whose latest flag is true, as produced by
 * GetReferenceChannelEventMapper, and leaves each pair intact.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object ReferenceLatestPredicate : Predicate<Pair<Boolean, ChannelEvent.Message>> {

    override fun test(t: Pair<Boolean, ChannelEvent.Message>): Boolean {
        return t.first
    }
}
