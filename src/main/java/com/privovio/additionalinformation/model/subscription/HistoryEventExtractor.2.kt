package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

import kotlin.Pair

internal object HistoryEventExtractor : Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {
    /**
     * Discards the flag once HistoryLatestDataPredicate has filtered the pairs.
     */
    override fun apply(t: Pair<Boolean, ChannelEvent>): ChannelEvent = t.second
}
