/*
 * When a history channel subscription starts, logs the data type and defers the history
 * check-or-fetch until the handler's data flow has subscribers.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription
import kotlin.reflect.KClass

private class HistoryChannelEventOnSubscribe(
    private val handler: TargetCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional,
    private val params: Array<out IHistoryParam>,
    private val kClass: KClass<*>,
) : Consumer<Subscription> {
    override fun accept(sub: Subscription) {
        handler.logOnSubscribe(configuration.dataType)
        // The fetch is wrapped in HistoryChannelEventDelayedFetch, so the handler decides when it
        // runs.
        handler.doAfterDataFlowHasSubscribers(
            HistoryChannelEventDelayedFetch(
                handler, configuration, params
            )
        )
    }
}
