/*
 * Clears the handler's state for one configuration by removing the disposable stored for its
 * kClass and its entry in handlerEventMap.
 */
package com.privovio.additionalinformation.model.subscription

internal class HandlerEventRemove(
    private val handler: TargetCacheHandler,
    private val configuration: SubscriptionConfiguration.Additional
) : () -> Unit {

    override fun invoke() {
        handler.removeDisposable(configuration.kClass)
        handler.handlerEventMap.remove(configuration)
    }
}
