/*
 * Filter predicate that keeps a pair exactly when HandlerEventMapper flagged it true.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate
import kotlin.Pair

private object HandlerEventPredicate : Predicate<Pair<Boolean, ChannelEvent>> {

    override fun test(t: Pair<Boolean, ChannelEvent>): Boolean {
        return t.first
    }
}
