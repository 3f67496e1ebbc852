/*
 * Starts the history stream for one configuration and forwards its events and errors into
 * channelEventProcessor. The disposable is stored under the configuration's kClass.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent

/*
訂閱靜態附加資訊
 */
internal class HandlerEventSubscribe(
    private val handler: TargetCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional,
    private val params: Array<out IHistoryParam>
) : () -> Unit {

    override fun invoke() {
        // A disposable already exists for this class, so a repeated call does not open a second
        // stream.
        if (handler.containsDisposable(configuration.kClass)) {
            return
        }
        val disposable = handler.getHistoryChannelEvent(
            kClass = configuration.kClass,
            configuration = configuration,
            params = params
        ).subscribe(
            {
                handler.channelEventProcessor.onNext(it)
            },
            {
                // Errors are wrapped as ChannelEvent.Error and sent with onNext, so subscribers
                // receive the failure as an ordinary event.
                handler.channelEventProcessor.onNext(
                    ChannelEvent.Error(
                        kClass = configuration.kClass,
                        throwable = it
                    )
                )
            })
        // Stored under kClass so that containsDisposable can detect it on the next call.
        with(handler) { disposable.addDisposable(configuration.kClass) }
    }
}
