/*
 * Consumer run when the status stream is subscribed to; the incoming Subscription is ignored. It
 * defers GetStatusChannelEventOnSubscribeCallback until the channel event, history event and web
 * socket processors all have subscribers.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

internal class GetStatusChannelEventSubscribeConsumer(
    handler: SignalSubscriptionHandler,
    configuration: SubscriptionConfiguration.RealTime,
    params: Array<out IHistoryParam>
) : Consumer<Subscription> {
    /**
     * handler, configuration and params are public so the deferred callback can read them through
     * this consumer.
     */
    val handler = handler
    val configuration = configuration
    val params = params

    override fun accept(t: Subscription?) {
        handler.doAfterHasSubscribers(
            handler.channelEventProcessor,
            handler.historyEventProcessor,
            handler.webSocketProvider.processor,
            block = GetStatusChannelEventOnSubscribeCallback(this)
        )
    }
}
