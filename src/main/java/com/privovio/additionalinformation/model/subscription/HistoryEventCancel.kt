/*
 * Cancel action that hands cancellation to the handler's onCancel.
 */
package com.privovio.additionalinformation.model.subscription

import io.reactivex.functions.Action

internal class HistoryEventCancel(
    private val handler: TargetCacheHandler
) : Action {

    override fun run() {
        handler.onCancel()
    }
}
