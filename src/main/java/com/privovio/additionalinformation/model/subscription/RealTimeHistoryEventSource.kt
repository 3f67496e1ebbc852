/*
 * Builds a shared history stream from the handler. Events move to the computation scheduler, and
 * HistoryEventMapper tags them using this source's eventDataManagerMap. Events tagged false are
 * dropped, and the rest are unwrapped back to plain events.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass

/**
 * 訂閱歷史資料所拿到的Flowable
 */
internal class RealTimeHistoryEventSource(
    private val handler: MultipleSubscriptionHandler,
    val eventDataManagerMap: Map<KClass<*>, BaseDataManager>
) : () -> Flowable<ChannelEvent> {
    override fun invoke(): Flowable<ChannelEvent> {
        // Each invoke builds a new chain, and share() multicasts only within that returned
        // Flowable, so two calls give two independent upstream subscriptions.
        return handler
            .historyChannelEvent
            .observeOn(Schedulers.computation())
            .map(HistoryEventMapper(this))
            .filter(HistoryEventFlagFilter)
            .map(HistoryEventValueMapper)
            .share()
    }
}
