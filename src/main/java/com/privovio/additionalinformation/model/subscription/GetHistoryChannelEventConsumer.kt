/*
 * Subscription hook for the history stream. It logs the subscribe for the configuration's
 * dataType, then defers the history check or fetch until the handler's data flow has subscribers.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

internal class GetHistoryChannelEventConsumer(
    val handler: MultipleCacheHandler,
    val configuration: SubscriptionConfiguration.Additional,
    val params: Array<IHistoryParam>
) : Consumer<Subscription> {

    override fun accept(subscription: Subscription) {
        handler.logOnSubscribe(configuration.dataType)

        /**
         * 等待有訂閱者才開始收集資料
         */
        handler.doAfterDataFlowHasSubscribers(GetHistoryChannelEventLambda(this))
    }
}
