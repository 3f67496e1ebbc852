/*
 * Deferred start of data collection. It merges the history and reference event streams for the
 * configuration and forwards every event into channelEventProcessor. Errors are forwarded there
 * too, and the resulting Disposable is registered under the kClass.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable

/**
 * 有訂閱者後開始組合並訂閱歷史與參考資料
 */
internal class GetHandlerEventSubscribeLambda(
    private val outer: GetHandlerEventSubscribeConsumer
) : () -> Unit {

    override fun invoke() {
        // The kClass check stops a second merge when one is already registered, so repeated
        // triggers do not duplicate fetches. Errors are wrapped as ChannelEvent.Error and pushed
        // as normal events, and the merged stream ends after its first error.
        val handler = outer.handler
        /**
         * 如果目前頻道原本就有訂閱不做任何事
         */
        if (handler.containsDisposable(outer.configuration.kClass)) return

        /**
         * 組合歷史與參考資料的來源
         */
        Flowable.merge(
            handler.getHistoryChannelEvent(outer.configuration, outer.params),
            handler.getReferenceChannelEvent(outer.configuration, outer.params)
        ).subscribe(
            { collection->
                handler.channelEventProcessor.onNext(collection)
            },
            { e ->
                handler.channelEventProcessor.onNext(
                    ChannelEvent.Error(outer.configuration.kClass, e)
                )
            }
        ).also { disposable ->
            with(handler) { disposable.addDisposable(outer.configuration.kClass) }
        }
    }
}
