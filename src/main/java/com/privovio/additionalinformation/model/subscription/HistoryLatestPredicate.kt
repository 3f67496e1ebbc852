/*
 * Keeps pairs whose flag is true, meaning events that HistoryLatestMapper marked as latest, and
 * passes each pair on unchanged.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object HistoryLatestPredicate : Predicate<Pair<Boolean, ChannelEvent>> {

    override fun test(t: Pair<Boolean, ChannelEvent>): Boolean {
        return t.first
    }
}
