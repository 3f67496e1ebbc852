/*
 * Action run when a handler-event stream is cancelled: it asks the handler to delay cleanup for
 * the configuration's kClass, handing over GetHandlerEventRemoveCallback as the block to run
 * later.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

internal class GetHandlerEventCancelAction(
    val handler: SignalSubscriptionHandler,
    val isFirstSet: Ref.BooleanRef,
    val configuration: SubscriptionConfiguration.RealTime,
    val params: Array<out IHistoryParam>
) : Action {
    override fun run() {
        handler.delayOnCancel(
            configuration.kClass,
            block = GetHandlerEventRemoveCallback(this)
        )
    }
}
