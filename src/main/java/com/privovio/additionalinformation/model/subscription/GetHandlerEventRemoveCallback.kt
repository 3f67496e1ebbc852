/*
 * Cleanup block passed to delayOnCancel: it drops the disposable stored for the kClass, then
 * removes the configuration's entry from handlerEventMap.
 */
package com.privovio.additionalinformation.model.subscription

internal class GetHandlerEventRemoveCallback(
    parent: GetHandlerEventCancelAction
) : () -> Unit {
    private val parent = parent

    override fun invoke() {
        removeSubscription()
    }

    private fun removeSubscription() {
        parent.handler.removeDisposable(parent.configuration.kClass)
        parent.handler.handlerEventMap.remove(parent.configuration)
    }
}
