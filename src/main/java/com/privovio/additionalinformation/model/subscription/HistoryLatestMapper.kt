/*
 * Tags each history event with whether it is the latest. Only History.Addition events are checked
 * by the data manager for their kClass, and every other event is marked true.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * 判斷歷史資料是否為最新
 */
internal class HistoryLatestMapper(
    private val eventDataManagerMap: Map<KClass<*>, BaseDataManager>
) : Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {

    override fun apply(t: ChannelEvent): Pair<Boolean, ChannelEvent> {
        return if (t is ChannelEvent.Message.History.Addition) {
            val dataManager = eventDataManagerMap[t.kClass]
            // An Addition whose kClass has no data manager is also marked true, unlike
            // GetReferenceChannelEventMapper, which yields false in that case.
            dataManager?.isLatestData(t as ChannelEvent.Message) ?: (true to t)
        } else {
            true to t
        }
    }
}
