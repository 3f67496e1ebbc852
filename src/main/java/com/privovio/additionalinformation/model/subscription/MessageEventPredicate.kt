/*
 * Lets through only ChannelEvent.Message instances and their subtypes; every other event kind is
 * filtered out.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate

internal object MessageEventPredicate : Predicate<ChannelEvent> {
    override fun test(event: ChannelEvent): Boolean = event is ChannelEvent.Message
}
