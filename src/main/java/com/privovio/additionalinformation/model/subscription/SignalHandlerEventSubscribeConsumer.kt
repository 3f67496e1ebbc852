/*
 * Consumer run when the handler-event stream is subscribed to. It also exposes the handler,
 * configuration and params that the merge callback reads.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.reactivestreams.Subscription

/**
 * Make and start a chain of flowable in getHandlerEvent.
 */
internal class SignalHandlerEventSubscribeConsumer(
    val handler: SignalSubscriptionHandler,
    val isFirstSet: Ref.BooleanRef,
    val configuration: SubscriptionConfiguration.RealTime,
    val params: Array<out IHistoryParam>
) : Consumer<Subscription> {
    override fun accept(t: Subscription?) {
        // Removing the pending delayed job first means a resubscribe inside the delay window keeps
        // the stored disposable, so the merge callback then finds it and returns early.
        handler.removeAndCancelDelayJob(configuration.kClass)
        handler.doAfterHasSubscribers(
            handler.channelEventProcessor,
            block = GetHandlerEventMergeCallback(this)
        )
    }
}
