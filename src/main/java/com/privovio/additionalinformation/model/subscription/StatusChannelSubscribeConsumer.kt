package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.ISubscribeChannel

import io.reactivex.functions.Consumer

import org.reactivestreams.Subscription

/**
 * Subscribe data channel when all channel subscribers subscribed.
 */
internal class StatusChannelSubscribeConsumer(
    internal val handler: SimpleSubscriptionHandler,
    internal val configuration: SubscriptionConfiguration.RealTime,
    private val isLiquidationSignal: Boolean,
    private val subscribeChannel: ISubscribeChannel
) : Consumer<Subscription> {
    /**
     * The Subscription argument is never used. Receiving it only schedules the deferred
     * configuration subscribe.
     */
    override fun accept(t: Subscription) {
        doSubscribe()
    }

    /**
     * Do subscribe at different signal.
     */
    private fun doSubscribe() {
        // Liquidation signals do not wait on historyEventProcessor, so they can subscribe without
        // any history subscriber. Normal signals wait for all three processors before subscribing.
        when (isLiquidationSignal) {
            //is Liquidation signal
            true -> {
                //Wait for subscribers on the channel event and WebSocket processors.
                handler.doAfterHasSubscribers(
                    handler.channelEventProcessor,
                    handler.webSocketProvider.processor,
                    block = StatusChannelLiquidationSubscribeAction(this)
                )
            }
            //is Normal signal
            false -> {
                //Wait for subscribers on the channel event, history event and WebSocket processors.
                handler.doAfterHasSubscribers(
                    handler.channelEventProcessor,
                    handler.historyEventProcessor,
                    handler.webSocketProvider.processor,
                    block = StatusChannelSubscribeAction(this)
                )
            }
        }
    }
}
