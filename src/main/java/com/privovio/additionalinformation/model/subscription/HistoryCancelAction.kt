/*
 * Action that, when run, only forwards to the handler's onCancel.
 */
package com.privovio.additionalinformation.model.subscription

import io.reactivex.functions.Action

internal class HistoryCancelAction(
    private val handler: MultipleCacheHandler
) : Action {

    override fun run() {
        handler.onCancel()
    }
}
