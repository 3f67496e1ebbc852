/*
 * Tags each event with a keep flag. Real-time history events are checked by the data manager
 * registered for their kClass, and all other events are kept.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

/**
 * 標記[RealTimeHistoryEventSource]的事件是否為最新資料
 */
internal class HistoryEventMapper(
    private val source: RealTimeHistoryEventSource
) : Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {
    override fun apply(event: ChannelEvent): Pair<Boolean, ChannelEvent> {
        return when (event) {
            is ChannelEvent.Message.History.RealTime -> {
                val manager = source.eventDataManagerMap[event.kClass]
                // When no manager is registered for the event's class, the event is kept as if it
                // were latest, so an unmapped kClass yields (true, event).
                manager?.isLatestData(event) ?: (true to event)
            }
            else -> true to event
        }
    }
}
