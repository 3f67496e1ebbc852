/*
 * Called with each new Subscription to a handler event stream. It first cancels any delayed cancel
 * still pending for the kClass. It then defers starting data collection until
 * channelEventProcessor has subscribers.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.reactivestreams.Subscription

internal class GetHandlerEventSubscribeConsumer(
    val handler: MultipleCacheHandler,
    private val isFirstSet: Ref.BooleanRef,
    val configuration: SubscriptionConfiguration.Additional,
    val params: Array<IHistoryParam>
) : Consumer<Subscription> {

    /**
     * Pairs with GetHandlerEventDisposeAction, which schedules that delayed job under the same
     * kClass. Removing the job here keeps a quick resubscribe from having its channel torn down.
     */
    override fun accept(subscription: Subscription) {
        /**
         * 重新訂閱時，取消先前排程的延遲取消工作
         */
        handler.removeAndCancelDelayJob(configuration.kClass)

        /**
         * 等待有訂閱者才開始收集資料
         */
        handler.doAfterHasSubscribers(
            handler.channelEventProcessor,
            block = GetHandlerEventSubscribeLambda(this@GetHandlerEventSubscribeConsumer)
        )
    }
}
