/*
 * Unwraps a flag and event pair to just its event, dropping the Boolean produced by
 * HistoryLatestMapper.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

internal object HistoryEventSelector : Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {

    override fun apply(t: Pair<Boolean, ChannelEvent>): ChannelEvent {
        return t.second
    }
}
