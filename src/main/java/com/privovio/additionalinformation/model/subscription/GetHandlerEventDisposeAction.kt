/*
 * Rx Action run when the handler event stream is disposed. It does not clean up at once. It asks
 * the handler to schedule a delayed cancel keyed by the configuration's kClass, and the cleanup
 * itself is the body of GetHandlerEventDisposeLambda.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

/**
 * 註冊關閉頻道的行為
 */
internal class GetHandlerEventDisposeAction(
    val handler: MultipleCacheHandler,
    private val isFirstSet: Ref.BooleanRef,
    val configuration: SubscriptionConfiguration.Additional,
    private val params: Array<IHistoryParam>
) : Action {

    override fun run() {
        handler.delayOnCancel(
            kClass = configuration.kClass,
            block = GetHandlerEventDisposeLambda(outer = this@GetHandlerEventDisposeAction)
        )
    }
}
