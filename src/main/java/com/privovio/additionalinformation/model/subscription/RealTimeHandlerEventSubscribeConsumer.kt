/*
 * Runs on each subscription to a real-time stream and makes sure one shared upstream per kClass
 * feeds channelEventProcessor. It first cancels any pending delayed teardown for kClass. Once the
 * processor has subscribers, it builds the upstream only if no disposable is stored for kClass
 * yet. It then registers the new disposable so that later subscribers reuse the upstream and
 * RealTimeHandlerEventCancelAction can release it.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription
import kotlin.reflect.KClass

internal class RealTimeHandlerEventSubscribeConsumer(
    private val handler: SimpleSubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val kClass: KClass<*>,
    private val isLiquidationSignal: Boolean
) : Consumer<Subscription> {

    override fun accept(subscription: Subscription?) {
        // This must come first, so a teardown scheduled by an earlier cancel cannot dispose the
        // upstream this subscriber is about to reuse.
        handler.removeAndCancelDelayJob(kClass)
        //檢查是否有訂閱者
        handler.doAfterHasSubscribers(handler.channelEventProcessor) {
            //是否有 Disposable 保留 (只有第一訂閱需進行 Disposable 與訂閱動作)
            if (handler.containsDisposable(kClass)) return@doAfterHasSubscribers

            // Liquidation signals merge only the status and real-time streams. Every other signal
            // also merges the history stream, so it receives past data as well as live updates.
            val flowable: Flowable<ChannelEvent> = if (isLiquidationSignal) {
                Flowable.merge(
                    handler.getStatusChannelEvent(
                        configuration = configuration,
                        isLiquidationSignal = isLiquidationSignal
                    ),
                    handler.getRealTimeChannelEvent(
                        kClass = kClass,
                        configuration = configuration
                    )
                )
            }
            else {
                Flowable.merge(
                    handler.getStatusChannelEvent(
                        configuration = configuration,
                        isLiquidationSignal = isLiquidationSignal
                    ),
                    handler.getRealTimeChannelEvent(
                        kClass = kClass,
                        configuration = configuration
                    ),
                    handler.getHistoryChannelEvent(
                        configuration = configuration
                    )
                )
            }

            //啟動 Flowable 並將 Disposable 放置於 handler 中管理
            val disposable = flowable.subscribe(
                {
                    // Each merged event is forwarded to the shared processor. An upstream error
                    // ends the merged stream but reaches the processor only as a
                    // ChannelEvent.Error, so the processor stays open for its subscribers.
                    handler.channelEventProcessor.onNext(it)
                },
                { throwable ->
                    handler.channelEventProcessor.onNext(
                        ChannelEvent.Error(
                            kClass = kClass,
                            throwable = throwable
                        )
                    )
                }
            )
            // Stored under kClass, this makes containsDisposable true, so later subscriptions
            // return early until the cancel action removes it.
            with(handler) { disposable.addDisposable(kClass) }
        }
    }
}
