/*
 * Runs when a real-time subscription is cancelled and hands cleanup for the configuration's kClass
 * to the handler's delayOnCancel instead of doing it at once.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

private class TargetHandlerEventCancelAction(
    private val handler: TargetSubscriptionHandler,
    private val isFirstSet: Ref.BooleanRef,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val params: Array<out IHistoryParam>
) : Action {

    override fun run() {
        // Inside the deferred block the disposable for the kClass is removed first, and only then
        // is the handlerEventMap entry keyed by this configuration dropped.
        handler.delayOnCancel(configuration.kClass) {
            // 1. remove the subscription
            handler.removeDisposable(configuration.kClass)
            // 2. remove the handler
            handler.handlerEventMap.remove(configuration)
        }
    }
}
