/*
 * Turns a (flag, message) pair back into just the message, and discards the Boolean without
 * checking it.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

import kotlin.Pair

/**
 * Extract second field from Pair.
 */
internal object RealTimeLatestMessageMapper : Function<Pair<Boolean, ChannelEvent.Message>, ChannelEvent.Message> {
    override fun apply(t: Pair<Boolean, ChannelEvent.Message>): ChannelEvent.Message = t.second
}
