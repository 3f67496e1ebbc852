package com.privovio.additionalinformation.model.subscription

/**
 * Subscribes the configuration once the status channel processors have subscribers.
 */
internal class StatusChannelSubscribeAction(private val consumer: StatusChannelSubscribeConsumer) :
    () -> Unit {
    override fun invoke() {
        // The body matches the liquidation action. Which processors are waited on is decided by
        // the consumer.
        consumer.handler.onSubscribe(consumer.configuration)
    }
}
