/*
 * On subscription, cancels any pending delayed removal for the class. It then asks the handler to
 * run HandlerEventSubscribe once channelEventProcessor has subscribers.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.reactivestreams.Subscription

private class HandlerEventOnSubscribe(
    private val handler: TargetCacheHandler,
    private val isFirstSet: Ref.BooleanRef,
    private val configuration: SubscriptionConfiguration.Additional,
    private val params: Array<out IHistoryParam>
) : Consumer<Subscription> {

    override fun accept(t: Subscription) {
        // Cancelling first stops a removal scheduled by HandlerEventOnCancel from clearing the
        // stream that this subscription is about to reuse.
        handler.removeAndCancelDelayJob(configuration.kClass)
        handler.doAfterHasSubscribers(
            handler.channelEventProcessor,
            block = HandlerEventSubscribe(
                handler = handler,
                configuration = configuration,
                params = params
            )
        )
    }
}
