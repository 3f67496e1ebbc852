package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * 取得歷史訊息provider
 */
@Suppress("DEPRECATION")
internal class HistoryEventProvider(
    val handler: TargetCacheHandler,
    val eventDataManagerMap: Map<*, *>
) : () -> Flowable<ChannelEvent> {

    /**
     * Each call builds a new pipeline on the computation scheduler; share() lets subscribers of
     * that returned Flowable use one upstream subscription, and cancelling it runs the cancel
     * action with this provider.
     */
    override fun invoke(): Flowable<ChannelEvent> {
        return handler.historyChannelEvent
            .observeOn(Schedulers.computation())
            .map(HistoryEventMapper(this@HistoryEventProvider))
            .filter(HistoryEventFilter)
            .map(HistoryEventConverter)
            .doOnCancel(HistoryEventCancelAction(this@HistoryEventProvider))
            .share()
    }
}
