/*
 * Filter predicate that passes only ChannelEvent.Message instances, including its subtypes, and
 * drops every other ChannelEvent such as Error.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object ChannelMessagePredicate : Predicate<ChannelEvent> {

    override fun test(t: ChannelEvent): Boolean {
        return t is ChannelEvent.Message
    }
}
