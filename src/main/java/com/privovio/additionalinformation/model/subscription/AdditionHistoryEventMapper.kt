/*
 * Decides for each channel event whether it passes downstream, and pairs a keep flag with the
 * event for a later predicate to filter on. Events that are not history additions pass, and empty
 * additions are dropped.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.Pair
import kotlin.reflect.KClass

private class AdditionHistoryEventMapper(
    private val eventDataManagerMap: Map<KClass<*>, BaseDataManager>
) : Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {

    override fun apply(event: ChannelEvent): Pair<Boolean, ChannelEvent> {
        if (event !is ChannelEvent.Message.History.Addition) {
            // 傳遞 歷史資料以外的 event
            return true to event
        }

        if (event.dataCollection.isEmpty()) {
            // 不接收空的歷史資料
            return false to event
        }

        val manager = eventDataManagerMap[event.kClass]

        // A manager's isLatestData result replaces the default verdict. If no manager is
        // registered for kClass, or the result is null, the event is kept.
        manager?.isLatestData(event)?.let {
            return it
        }

        return true to event
    }

}
