/*
 * Builds the history event stream: handler events move to the computation scheduler, get paired
 * with a pass flag, are filtered on that flag and are then unwrapped.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.datamanager.BaseDataManager
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass

internal class HistoryEventProvider(
    private val handler: SignalSubscriptionHandler,
    val eventDataManagerMap: Map<KClass<*>,@JvmSuppressWildcards BaseDataManager>,
) : (() -> Flowable<ChannelEvent>) {
    override fun invoke(): Flowable<ChannelEvent> {
        // Each call builds a new chain, and share() makes that chain's subscribers use one
        // upstream subscription.
        return handler
            .historyChannelEvent
            .observeOn(Schedulers.computation())
            .map(HistoryEventPairFunction(eventDataManagerMap))
            .filter(HistoryEventPairPredicate)
            .map(HistoryEventExtractor)
            .share()
    }
}
