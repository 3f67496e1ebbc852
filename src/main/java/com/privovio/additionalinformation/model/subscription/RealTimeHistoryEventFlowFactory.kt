/*
 * Builds the history event flow: events move to the computation scheduler, are paired with a
 * latest-data flag, are dropped when not latest, and are then unwrapped.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Filters the history channel event flow down to the most recent data.
 */
internal class RealTimeHistoryEventFlowFactory(
    private val handler: SimpleSubscriptionHandler,
    internal val eventDataManagerMap: Map<Any?, Any?>
) : () -> Flowable<ChannelEvent> {
    override fun invoke(): Flowable<ChannelEvent> {
        // share() lets all subscribers to the returned flow use one upstream subscription to this
        // chain.
        return handler
            .historyChannelEvent
            .observeOn(Schedulers.computation())
            .map(HistoryLatestDataMapper(this))
            .filter(HistoryLatestDataPredicate)
            .map(HistoryEventExtractor)
            .share()
    }
}
