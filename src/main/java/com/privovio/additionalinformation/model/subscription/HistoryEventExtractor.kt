/*
 * Unwraps the event from its pass-flag pair as the last step of the history event pipeline.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

internal object HistoryEventExtractor : Function<Pair<Boolean, ChannelEvent>, ChannelEvent> {
    override fun apply(pair: Pair<Boolean, ChannelEvent>): ChannelEvent {
        return pair.second
    }
}
