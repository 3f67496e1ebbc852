/*
 * Runs when a real-time subscription starts: it cancels any pending delayed job for the kClass,
 * then asks the handler to call onSubscribe with the configuration and params once the channel
 * processor has subscribers.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.reactivestreams.Subscription

internal class TargetHandlerEventSubscribeConsumer(
    private val handler: TargetSubscriptionHandler,
    private val isFirstSet: Ref.BooleanRef,
    private val configuration: SubscriptionConfiguration.RealTime,
    private val params: Array<out IHistoryParam>
) : Consumer<Subscription> {
    override fun accept(t: Subscription) {
        // This clears a deferred cleanup, such as one queued by TargetHandlerEventCancelAction via
        // delayOnCancel, before subscribing again for the same kClass.
        handler.removeAndCancelDelayJob(configuration.kClass)
        // Only channelEventProcessor is spread into the vararg, unlike the status consumer, which
        // waits on three processors.
        handler.doAfterHasSubscribers(
            *arrayOf(handler.channelEventProcessor)
        ) {
            handler.onSubscribe(
                configuration = configuration,
                params = params
            )
        }
    }
}
