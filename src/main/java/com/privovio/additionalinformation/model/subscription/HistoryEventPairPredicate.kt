/*
 * Keeps only pairs whose boolean flag is true, so events judged not to pass never reach the
 * extractor.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object HistoryEventPairPredicate : Predicate<Pair<Boolean, ChannelEvent>> {
    override fun test(pair: Pair<Boolean, ChannelEvent>): Boolean {
        return pair.first
    }
}
