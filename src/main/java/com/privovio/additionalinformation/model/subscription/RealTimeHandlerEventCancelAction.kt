/*
 * Runs when a real-time stream is cancelled, and after the handler's delay releases that stream's
 * disposable and removes its configuration from handlerEventMap.
 */
package com.privovio.additionalinformation.model.subscription

import io.reactivex.functions.Action
import kotlin.reflect.KClass

internal class RealTimeHandlerEventCancelAction(
    private val handler: SimpleSubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val kClass: KClass<*>,
    private val isLiquidationSignal: Boolean
) : Action {

    override fun run() {
        // The delayed job is keyed by kClass, the same key RealTimeHandlerEventSubscribeConsumer
        // passes to removeAndCancelDelayJob when a new subscription arrives.
        handler.delayOnCancel(kClass) {
            //延遲後釋放 Disposable 並移除對應事件
            handler.removeDisposable(kClass)
            handler.handlerEventMap.remove(configuration)
        }
    }
}
