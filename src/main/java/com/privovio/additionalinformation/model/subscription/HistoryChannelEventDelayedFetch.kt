/*
 * Deferred action that, when invoked, has the handler check for or fetch history for the stored
 * configuration and params. HistoryChannelEventOnSubscribe schedules it.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam

internal class HistoryChannelEventDelayedFetch(
    private val handler: TargetCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional,
    private val params: Array<out IHistoryParam>
) : () -> Unit {

    override fun invoke() {
        handler.checkOrFetchHistory(
            configuration = configuration,
            params = params
        )
    }
}
