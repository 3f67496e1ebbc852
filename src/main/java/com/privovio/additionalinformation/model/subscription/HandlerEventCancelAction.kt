/*
 * An Rx Action for when a real-time subscription is cancelled. It schedules a delayed cleanup
 * through the handler that drops the stored disposable and the handler entry for this
 * configuration.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Action
import java.util.concurrent.atomic.AtomicBoolean

internal class HandlerEventCancelAction(
    private val handler: MultipleSubscriptionHandler,
    private val isFirstSet: AtomicBoolean,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val params: Array<IHistoryParam>,
) : Action {
    /**
     * The removal waits on the handler's delay, keyed by kClass, instead of running at once.
     */
    override fun run() {
        /*
        延遲移除
         */
        handler.delayOnCancel(configuration.kClass) {
            //移除Disposable
            handler.removeDisposable(configuration.kClass)
            //移除處理式
            handler.handlerEventMap.remove(configuration)
        }
    }

}
