/*
 * Filters output messages so that only records whose target is among the subscribed distinctParams
 * reach the subscriber. It pairs each event with a keep flag for HandlerEventPredicate, and events
 * that are not output messages pass unchanged.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.functions.Function
import kotlin.Pair

internal class HandlerEventMapper(
    private val configuration: SubscriptionConfiguration.Additional,
    private val distinctParams: Set<String>
) : Function<ChannelEvent, Pair<Boolean, ChannelEvent>> {

    override fun apply(event: ChannelEvent): Pair<Boolean, ChannelEvent> {
        if (event !is ChannelEvent.Message.Output) {
            // 傳遞其他事件
            return true to event
        }

        // 檢查 Message 資料是否為符合計算 註冊過的 Param Target
        val collection = event.collection
        val outputList = mutableListOf<ChannelEvent.Message.Base>()
        var hasUnDistinctTarget = false
        // For example, with distinctParams {A, B} and records for A and C, C is rejected and the
        // flag is set, so a copy holding only A is passed on.
        collection.forEach {
            // 取得 Full Additional 的 param
            val eventParamTarget = configuration.targetFinder.getTarget(it)
            // 如果 該筆資料的直 不存在 註冊訂閱時的 param , 清除該筆資料
            if (eventParamTarget in distinctParams) {
                outputList += it
            } else {
                hasUnDistinctTarget = true
            }
        }
        // If no record was rejected, the original event is reused without copying. An empty
        // collection never sets the flag, so it also passes here.
        if (!hasUnDistinctTarget) {
            // 所有資料都是符合的
            return true to event
        } else if (outputList.isNotEmpty()) {
            // 部分資料符合規則
            val messageOutput = event.copy(
                collection = outputList
            )
            return true to messageOutput
        }
        // Every record was rejected, so the event is marked to be dropped.
        return false to event
    }
}
