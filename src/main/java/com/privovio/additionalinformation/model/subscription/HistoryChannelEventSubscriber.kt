/*
 * Accepts a Subscription without using it. It logs the configuration's data type through the
 * handler, then hands checkOrFetchHistory with these params to doAfterDataFlowHasSubscribers, so
 * the handler decides when the fetch runs.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

/**
 * 在第一個下游訂閱後，開始執行 [HistoryCacheHandler.checkOrFetchHistory]
 */
internal class HistoryChannelEventSubscriber(
    private val handler: HistoryCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val params: Array<IHistoryParam>
) : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        handler.logOnSubscribe(configuration.dataType)
        handler.doAfterDataFlowHasSubscribers {
            handler.checkOrFetchHistory(configuration, params)
        }
    }
}
