package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.functions.Function

import kotlin.Pair

/**
 * Pairs each event with whether it is the latest data.
 *
 * Events without a matching data manager, or without a result from it, count as latest.
 */
internal class HistoryLatestDataMapper(private val factory: RealTimeHistoryEventFlowFactory) :
    Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {
    override fun apply(t: ChannelEvent): Pair<Boolean, ChannelEvent> {
        // Only History.RealTime events are checked. Every other event is paired with true and
        // always passes.
        return if (t is ChannelEvent.Message.History.RealTime) {
            // The map is untyped, so the lookup by kClass is an unchecked cast. A missing key
            // gives null, and the event counts as latest.
            val dataManager = factory.eventDataManagerMap[t.kClass] as BaseDataManager?
            dataManager?.isLatestData(t) ?: (true to t)
        } else true to t
    }
}
