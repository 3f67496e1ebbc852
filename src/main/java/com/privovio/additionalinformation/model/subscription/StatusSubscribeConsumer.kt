/*
 * On accept, gathers the handler's channel-event, history-event and WebSocket processors. It
 * passes them to handler.doAfterHasSubscribers with a StatusSubscribeAction as the callback. The
 * received Subscription itself is never used. The action reads handler, configuration and params
 * back from this consumer when it runs.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

internal class StatusSubscribeConsumer(
    val handler: MultipleSubscriptionHandler,
    val configuration: SubscriptionConfiguration.RealTime,
    val params: Array<IHistoryParam>
) : Consumer<Subscription> {
    override fun accept(subscription: Subscription) {
        val source =
            arrayOf(
                handler.channelEventProcessor,
                handler.historyEventProcessor,
                handler.webSocketProvider.processor
            )
        // The action holds this consumer, so it logs and subscribes with the same handler,
        // configuration and params given to the constructor.
        val action = StatusSubscribeAction(this)
        // Delay keeps its default value
        handler.doAfterHasSubscribers(*source) { action() }
    }
}
