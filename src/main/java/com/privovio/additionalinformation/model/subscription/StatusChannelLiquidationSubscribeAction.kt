package com.privovio.additionalinformation.model.subscription

/**
 * Subscribes the configuration once the liquidation signal processors have subscribers.
 */
internal class StatusChannelLiquidationSubscribeAction(private val consumer: StatusChannelSubscribeConsumer) :
    () -> Unit {
    override fun invoke() {
        // Handler and configuration are read from the consumer when this runs, not when it is
        // created.
        consumer.handler.onSubscribe(consumer.configuration)
    }
}
