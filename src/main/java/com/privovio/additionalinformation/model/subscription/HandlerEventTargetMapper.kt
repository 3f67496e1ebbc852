/*
 * Checks each output message's items against the requested history targets and pairs the event
 * with a keep flag. Items whose target matches no param are removed, and all other event kinds
 * pass unchanged with true.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function

/**
 * 狀態篩選，只訂閱相對應的股號資料
 */
internal class HandlerEventTargetMapper(
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val distinctTargets: List<IHistoryParam>
) : Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {
    override fun apply(event: ChannelEvent): Pair<Boolean, ChannelEvent> {
        return when (event) {
            is ChannelEvent.Message.Output -> {
                var isContainQueryHistoryData = false
                val collection = event.collection
                val filteredMessage = collection.filter { data ->
                    val target = configuration.targetFinder.getTarget(data)
                    val contain = distinctTargets.any { param ->
                        param.target == target
                    }
                    // The flag turns true as soon as any item's target is missing from
                    // distinctTargets.
                    if (contain.not()) {
                        // 此主動獲取的歷史記錄訊息沒有包含在查詢的歷史參數中
                        isContainQueryHistoryData = true
                    }
                    contain
                }
                when {
                    // Example: items A, B and C with params A and B give true and a copy holding
                    // only A and B. If every item matches, the flag stays false and the original
                    // event is kept.
                    isContainQueryHistoryData && filteredMessage.isNotEmpty() -> {
                        true to event.copy(collection = filteredMessage)
                    }
                    // Every item was unmatched, so the event is flagged false for removal. An
                    // empty collection never sets the flag and falls to else.
                    isContainQueryHistoryData && filteredMessage.isEmpty() -> {
                        false to event
                    }
                    else -> true to event
                }
            }
            else -> true to event
        }
    }
}
