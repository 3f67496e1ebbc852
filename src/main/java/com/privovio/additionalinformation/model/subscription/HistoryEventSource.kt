/*
 * Builds one shared stream of channel events from the handler's history channel. Each emission is
 * mapped on the computation scheduler using the data-manager map, then filtered, then reduced to
 * its event.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import kotlin.reflect.KClass

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

internal class HistoryEventSource(
    private val handler: MultipleCacheHandler,
    private val eventDataManagerMap: Map<KClass<*>, BaseDataManager>
) : () -> Flowable<ChannelEvent> {

    override fun invoke(): Flowable<ChannelEvent> {
        // Because doOnCancel sits before share(), the cancel action runs only when the shared
        // upstream is cancelled, which happens once every subscriber has left.
        return handler.historyChannelEvent
            .observeOn(Schedulers.computation())
            .map(HistoryLatestMapper(eventDataManagerMap))
            .filter(HistoryLatestPredicate)
            .map(HistoryEventExtractor)
            .doOnCancel(HistoryCancelAction(handler))
            .share()
    }
}
