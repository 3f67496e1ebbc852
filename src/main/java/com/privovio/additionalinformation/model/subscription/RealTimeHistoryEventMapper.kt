/*
 * Tags each ChannelEvent with a validity flag. History real-time messages are checked by the data
 * manager registered for their kClass, and every other event is passed through marked true.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.reflect.KClass

private class RealTimeHistoryEventMapper(
    private val eventDataManagerMap: Map<KClass<*>, BaseDataManager>
) :
    Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {

    // 過濾舊資料; 若為 true，表示此事件為有效事件
    override fun apply(t: ChannelEvent): Pair<Boolean, ChannelEvent> {
        // A History.RealTime event whose kClass has no manager in the map falls back to (true to
        // t), so it is kept; when a manager exists, its isLatestData builds the pair itself.
        return if (t is ChannelEvent.Message.History.RealTime) {
            // 檢查是否為最新資料
            eventDataManagerMap[t.kClass]?.isLatestData(t) ?: (true to t)
        } else {
            true to t
        }
    }
}
