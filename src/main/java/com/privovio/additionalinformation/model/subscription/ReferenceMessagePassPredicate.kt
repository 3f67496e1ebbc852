/*
 * Keeps a flagged message pair only when its Boolean, such as ReferenceChannelEventMapper's latest
 * verdict, is true.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object ReferenceMessagePassPredicate :
    Predicate<Pair<Boolean, ChannelEvent.Message>> {
    override fun test(pair: Pair<Boolean, ChannelEvent.Message>): Boolean {
        return pair.first
    }
}
