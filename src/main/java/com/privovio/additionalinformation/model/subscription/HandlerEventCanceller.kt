package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam

import io.reactivex.functions.Action

import kotlin.jvm.internal.Ref

/**
 * If no subscriber to subscribe channel event. <br/>
 */
internal class HandlerEventCanceller(
    private val handler: HistoryCacheHandler,
    private val isFirstSet: Ref.BooleanRef,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val params: Array<IHistoryParam>
) : Action {
    /**
     * Runs when the last subscriber cancels. Teardown is delayed, so a resubscribe within the
     * delay keeps the current connection.
     */
    override fun run() {
        // Once the delay passes, the disposable is dropped and the map entry is removed, so the
        // next subscribe builds new processors.
        handler.delayOnCancel(configuration.kClass) {
            //// remove from disposables
            handler.removeDisposable(configuration.kClass)

            //// trigger to prepare new instance of processor
            handler.handlerEventMap.remove(configuration)
        }
    }
}
