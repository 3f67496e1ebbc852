/*
 * Predicate over Boolean/ChannelEvent pairs that keeps a pair only when its Boolean is true; the
 * event itself is never inspected.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Predicate
import kotlin.Pair

internal object GetHandlerEventFirstFilter: Predicate<Pair<Boolean, ChannelEvent>> {
    override fun test(t: Pair<Boolean, ChannelEvent>): Boolean {
        return t.first
    }
}
