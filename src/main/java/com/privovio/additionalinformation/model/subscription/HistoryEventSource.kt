package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

private class HistoryEventSource(
    private val handler: MultipleCacheHandler,
    private val eventDataManagerMap: Map<ChannelEventManager.DataManager, List<ReceiveSubscriptionFilters>>
) : () -> Flowable<ChannelEvent> {

    override fun invoke(): Flowable<ChannelEvent> {
        // Mapping, filtering and converting run on the computation scheduler, and share() lets
        // every subscriber use one upstream subscription.
        return handler.historyChannelEvent
            .observeOn(Schedulers.computation())
            .map(HistoryEventMapper(eventDataManagerMap))
            .filter(HistoryEventFilter)
            .map(HistoryEventConverter)
            .doOnCancel(HistoryEventCancelAction(this))
            .share()
    }
}
