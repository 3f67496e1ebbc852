/*
 * Cleanup block given to delayOnCancel. It drops the subscription registered for the
 * configuration's kClass and removes that configuration's entry from handlerEventMap.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * 延遲後仍未重新訂閱時，清除訂閱與Handler map中的Event
 */
internal class GetHandlerEventDisposeLambda(
    private val outer: GetHandlerEventDisposeAction
) : () -> Unit {

    override fun invoke() {
        outer.handler.removeDisposable(outer.configuration.kClass)

        outer.handler.handlerEventMap.remove(outer.configuration)
    }
}
