/*
 * Runs when a handler subscription is cancelled, and schedules a delayed HandlerEventRemove
 * through the handler instead of removing at once.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

private class HandlerEventOnCancel(
    private val handler: TargetCacheHandler,
    private val isFirstSet: Ref.BooleanRef,
    private val configuration: SubscriptionConfiguration.Additional,
    private val params: Array<out IHistoryParam>
) : Action {

    override fun run() {
        // The delay is keyed by kClass, so a new subscription can call removeAndCancelDelayJob for
        // the same class before the removal runs.
        handler.delayOnCancel(
            kClass = configuration.kClass,
            block = HandlerEventRemove(
                handler = handler,
                configuration = configuration
            )
        )
    }
}
