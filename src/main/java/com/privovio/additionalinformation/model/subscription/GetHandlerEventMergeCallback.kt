/*
 * Callback that builds the combined event feed for one configuration. It merges the status,
 * real-time and history ChannelEvent flowables into one subscription and forwards every event to
 * the handler's channelEventProcessor. The resulting disposable is stored under the
 * configuration's kClass, so later calls and the remove callback can find it.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent
import io.reactivex.Flowable

// to merge 3 flowable
internal class GetHandlerEventMergeCallback(
    parent: SignalHandlerEventSubscribeConsumer
) : () -> Unit {
    private val parent = parent

    override fun invoke() {
        subscribeMerged()
    }

    private fun subscribeMerged() {
        // A disposable already stored under this kClass means the merged feed is running, so a
        // repeated call returns here instead of opening a second subscription.
        if (parent.handler.containsDisposable(parent.configuration.kClass)) return
        val dataSourceFlowable = Flowable.merge(
            parent.handler.getStatusChannelEvent(
                configuration = parent.configuration,
                params = parent.params
            ),
            parent.handler.getRealTimeChannelEvent(
                configuration = parent.configuration
            ),
            parent.handler.getHistoryChannelEvent(
                configuration = parent.configuration
            )
        )
        // An upstream error is wrapped as ChannelEvent.Error and sent through onNext, so processor
        // subscribers are not terminated, although the merged flowable itself still ends after
        // that error.
        dataSourceFlowable.subscribe(
            { channelEvent ->
                parent.handler.channelEventProcessor.onNext(channelEvent)
            },
            { throwable ->
                parent.handler.channelEventProcessor.onNext(
                    ChannelEvent.Error(
                        kClass = parent.configuration.kClass,
                        throwable = throwable
                    )
                )
            }
        ).let { disposable ->
            with(parent.handler) { disposable.addDisposable(parent.configuration.kClass) }
        }
    }
}
