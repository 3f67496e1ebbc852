/*
 * On subscription to a status stream, waits through doAfterHasSubscribers on the channel, history
 * and web-socket processors, then logs the data type and calls the handler's onSubscribe with the
 * configuration and params.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import org.reactivestreams.Subscription

private class TargetStatusSubscribeConsumer(
    private val handler: TargetSubscriptionHandler,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val params: Array<out IHistoryParam>
) : Consumer<Subscription> {
    override fun accept(t: Subscription) {
        // No pending delay job is cancelled before this, unlike
        // TargetHandlerEventSubscribeConsumer, and all three processors are passed rather than
        // one.
        handler.doAfterHasSubscribers(
            handler.channelEventProcessor,
            handler.historyEventProcessor,
            handler.webSocketProvider.processor
        ) {
            // The data type is logged before onSubscribe runs, so the log entry precedes any
            // subscribe work.
            handler.logOnSubscribe(configuration.dataType)
            handler.onSubscribe(
                configuration = configuration,
                params = params
            )
        }
    }
}
