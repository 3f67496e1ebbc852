package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Predicate

import kotlin.Pair

/**
 * Keeps the pairs whose first value marks the message as latest data.
 */
internal object RealTimeLatestDataPredicate : Predicate<Pair<Boolean, ChannelEvent.Message>> {
    /**
     * Only the Boolean flag is read. Pairs flagged false are dropped, whatever message they carry.
     */
    override fun test(t: Pair<Boolean, ChannelEvent.Message>): Boolean = t.first
}
