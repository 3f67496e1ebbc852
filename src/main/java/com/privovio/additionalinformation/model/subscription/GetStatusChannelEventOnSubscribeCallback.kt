/*
 * Block run once the status stream's processors have subscribers: it logs the configuration's
 * dataType first, then calls the handler's onSubscribe with the same configuration and params.
 */
package com.privovio.additionalinformation.model.subscription

internal class GetStatusChannelEventOnSubscribeCallback (
    parent: GetStatusChannelEventSubscribeConsumer
) : () -> Unit {
    private val parent = parent

    override fun invoke() {
        logAndStart()
    }

    private fun logAndStart() {
        parent.handler.logOnSubscribe(parent.configuration.dataType)
        parent.handler.onSubscribe(
            configuration = parent.configuration,
            params = parent.params
        )
    }
}
