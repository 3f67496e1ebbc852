/*
 * An Rx Consumer that runs when a real-time subscription starts. It cancels any pending delayed
 * cleanup for the kClass. Once channelEventProcessor has subscribers, it merges the status,
 * real-time and history streams into that processor and stores the disposable under the kClass.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicBoolean
import org.reactivestreams.Subscription

internal class HandlerEventSubscribeConsumer(
    private val handler: MultipleSubscriptionHandler,
    private val isFirstSet: AtomicBoolean,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val params: Array<IHistoryParam>,
) : Consumer<Subscription> {
    /**
     * Clearing the delay job first keeps a quick resubscribe from being torn down by an earlier
     * cancel.
     */
    override fun accept(subscription: Subscription?) {
        //移除舊有的延遲取消訂閱工作
        handler.removeAndCancelDelayJob(configuration.kClass)

        //與ChannelEventProcessor綁定的生命週期(當有人衝進來時(hasSubscribers)觸發)
        handler.doAfterHasSubscribers(
            *arrayOf(handler.channelEventProcessor)
        ) {
            /*
                如果已經存在先前相同的訂閱要求，就直接忽略
                 */
            val isContainsSameSubscription =
                handler.containsDisposable(configuration.kClass)
            // A disposable already stored for this kClass means the streams are live, so merging
            // again would duplicate events.
            if (isContainsSameSubscription) {
                return@doAfterHasSubscribers
            }

            //合併訂閱
            val subscribeChannel = Flowable.merge(
                //訂閱狀態
                handler.getStatusChannelEvent(
                    configuration = configuration,
                    param = params
                ),
                //即時資料
                handler.getRealTimeChannelEvent(
                    configuration = configuration

                ),
                //歷史資料
                handler.getHistoryChannelEvent(
                    configuration = configuration
                )
            )
            // Errors are forwarded as ChannelEvent.Error through onNext, so the processor itself
            // keeps running.
            val disposable = subscribeChannel.subscribe({ value ->
                handler.channelEventProcessor.onNext(value)
            }, { error ->
                handler.channelEventProcessor.onNext(
                    ChannelEvent.Error(
                        kClass = configuration.kClass,
                        throwable = error
                    )
                )
            })
            // Storing this under the kClass is what the check above and the delayed cleanup rely
            // on.
            with(handler) { disposable.addDisposable(configuration.kClass) }
        }
    }

}
