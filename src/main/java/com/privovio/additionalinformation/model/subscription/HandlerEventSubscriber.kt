package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable
import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

import org.reactivestreams.Subscription

/**
 * Called when the channel event flow gets subscribed. <br/>
 */
internal class HandlerEventSubscriber<T>(
    private val handler: HistoryCacheHandler,
    private val isFirstSet: Ref.BooleanRef,
    private val configuration: SubscriptionConfiguration.Additional.History,
    private val params: Array<IHistoryParam>
) : Consumer<Subscription> {
    /**
     * A new subscriber cancels any pending delayed teardown for this class, so a quick resubscribe
     * reuses the existing connection.
     */
    override fun accept(it: Subscription) {
        //// cancel delay job
        handler.removeAndCancelDelayJob(configuration.kClass)

        //// post connection
        handler.doAfterHasSubscribers(handler.channelEventProcessor) {
            //// Could already exists in the disposables.
            handler.containsDisposable(configuration.kClass)
                .takeIf { it }
                ?.run {
                    // If a disposable for this class already exists, the merged streams are
                    // already forwarded, and connecting again would send each event twice.
                    return@doAfterHasSubscribers
                }

            //// get history and reference events
            val historyProcessor = handler.getHistoryChannelEvent(
                configuration = configuration,
                params = params
            )
            // Reference events come from the same params as history, so both streams describe the
            // same targets.
            val youtubeByVideoIdProcessor = handler.getReferenceChannelEvent(
                configuration = configuration,
                params = params
            )

            //// combine two processor,
            //// send out there to other subscriber,
            //// and observe them
            val disposable = Flowable.merge(
                historyProcessor,
                youtubeByVideoIdProcessor
            )
                .subscribe({ event ->
                    //// forward the event
                    handler.channelEventProcessor.onNext(event)
                }, {
                    //// trigger ChannelEvent.Error event
                    handler.channelEventProcessor.onNext(ChannelEvent.Error(configuration.kClass, it))
                })

            //// add to disposables
            with(handler) { disposable.addDisposable(configuration.kClass) }
        }
    }
}
