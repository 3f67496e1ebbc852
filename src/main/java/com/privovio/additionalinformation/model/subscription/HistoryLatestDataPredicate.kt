/*
 * Keeps a pair only when its first value is true, so events that HistoryLatestDataMapper marks as
 * not latest are dropped.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Predicate

import kotlin.Pair

internal object HistoryLatestDataPredicate : Predicate<Pair<Boolean, ChannelEvent>> {
    override fun test(t: Pair<Boolean, ChannelEvent>): Boolean = t.first
}
