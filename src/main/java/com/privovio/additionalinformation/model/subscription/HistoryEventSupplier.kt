/*
 * Builds a shared history event stream: events from the handler move to the computation scheduler,
 * then pass HistoryEventPairFunction, HistoryLatestPredicate and HistoryEventExtractor in that
 * order.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import kotlin.reflect.KClass

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Supplier of the shared history channel event stream
 */
internal class HistoryEventSupplier(
    private val handler: TargetSubscriptionHandler,
    val eventDataManagerMap: Map<KClass<*>, BaseDataManager>
) : () -> Flowable<ChannelEvent> {

    override fun invoke(): Flowable<ChannelEvent> {
        // Each invoke builds a separate chain, and share lets that chain's subscribers reuse one
        // upstream subscription.
        return handler.historyChannelEvent
            .observeOn(Schedulers.computation())
            .map(HistoryEventPairFunction(eventDataManagerMap))
            .filter(HistoryLatestPredicate)
            .map(HistoryEventExtractor)
            .share()
    }
}
