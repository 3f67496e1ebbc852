/*
 * Turns the handler's history event stream into a shared Flowable of ChannelEvent: each item is
 * mapped using the data-manager map, filtered, then reduced to its event, and cancellation runs
 * HistoryEventCancel on the same handler.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * 取得歷史訊息provider
 */
@Suppress("DEPRECATION")
internal class AdditionHistoryEventProvider(
    val handler: TargetCacheHandler,
    val eventDataManagerMap: Map<KClass<*>, BaseDataManager>
) : () -> Flowable<ChannelEvent> {

    override fun invoke(): Flowable<ChannelEvent> {
        // share() gives all subscribers one upstream subscription, so the cancel hook runs only
        // once, after the last subscriber leaves.
        return handler.historyChannelEvent
            .observeOn(Schedulers.computation())
            .map(HistoryLatestMapper(eventDataManagerMap))
            .filter(HistoryLatestPredicate)
            .map(HistoryEventExtractor)
            .doOnCancel(HistoryEventCancel(handler))
            .share()
    }
}
