/*
 * Builds a shared history event stream from handler.historyChannelEvent. History additions are
 * checked by the data manager registered for their kClass and dropped unless judged latest. Other
 * events, and additions with no manager, pass through.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass

/**
 * 篩選被訂閱指定的歷史記錄，為最新資料時才會視為有效資料。取消時告知 [handler]
 */
internal class HistoryEventFlowFactory(
    private val handler: HistoryCacheHandler,
    private val eventDataManagerMap: Map<KClass<*>, Any>
) : () -> Flowable<ChannelEvent> {
    /**
     * share makes all subscribers use one upstream. doOnCancel sits before it, so handler.onCancel
     * runs when share cancels upstream after the last subscriber leaves, not on each single
     * cancel. The event emitted is the one in the pair isLatestData returns.
     */
    override fun invoke(): Flowable<ChannelEvent> {
        return handler.historyChannelEvent
            .observeOn(Schedulers.computation())
            .map { event ->
                when (event) {
                    is ChannelEvent.Message.History.Addition -> {
                        (eventDataManagerMap[event.kClass] as BaseDataManager?)?.isLatestData(event)
                            ?: true to event
                    }
                    else -> true to event
                }
            }
            .filter { (isLatest) ->
                isLatest
            }
            .map { (_, event) -> event }
            .doOnCancel { handler.onCancel() }
            .share()
    }
}
