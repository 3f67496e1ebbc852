package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass
import io.reactivex.functions.Function

// Pairs each event with whether it should be passed on; events without a data manager always pass.
internal class HistoryEventPairFunction(
    private val eventDataManagerMap: Map<KClass<*>, BaseDataManager>
) :
    Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {
    override fun apply(event: ChannelEvent): Pair<Boolean, ChannelEvent> {
        return when (event) {
            is ChannelEvent.Message.History.RealTime -> {
                val eventClass = event.kClass
                // Lookup is by the event's kClass; a class with no data manager in the map passes
                // unchanged rather than being dropped.
                eventDataManagerMap[eventClass]?.isLatestData(event) ?: (true to event)
            }
            else -> true to event
        }
    }
}
