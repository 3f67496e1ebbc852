/*
 * Starts a target subscription at most once per kClass: it merges the status, realtime and history
 * flowables from the handler and forwards each event to channelEventProcessor. An error from the
 * merged stream is forwarded as an Error event, not thrown. The disposable is registered under
 * kClass.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable

/**
 * Implements () -> Unit so it can be passed wherever a plain callback is expected.
 */
internal class HandlerEventDisposableLambda(
    private val handler: TargetSubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val params: Array<IHistoryParam>
) : () -> Unit {

    override fun invoke() {
        //判斷是否重複添加訂閱
        if (handler.containsDisposable(configuration.kClass)) {
            // A disposable already exists for this kClass, so returning here prevents duplicate
            // events.
            return
        }
        //target 狀態
        val statusFlowable = handler.getStatusChannelEvent(configuration, params)

        //target realtime
        val realtimeFlowable = handler.getRealTimeChannelEvent(configuration)

        //target history
        val historyFlowable = handler.getHistoryChannelEvent(configuration)

        //合併flowable,並將事件送到channelEventProcessor
        val disposable = Flowable.merge(statusFlowable, realtimeFlowable, historyFlowable).subscribe(
            { event ->
                handler.channelEventProcessor.onNext(event)
            },
            { error ->
                handler.channelEventProcessor.onNext(
                    ChannelEvent.Error(
                        kClass = configuration.kClass,
                        throwable = error
                    )
                )
            }
        )
        // Stored under kClass so the check at the top of invoke skips later calls for the same
        // class.
        with(handler) { disposable.addDisposable(configuration.kClass) }
    }
}
