/*
 * First logs the configuration's dataType, then asks the consumer's handler to subscribe with that
 * configuration and its params.
 */
package com.privovio.additionalinformation.model.subscription

internal class StatusSubscribeAction(private val consumer: StatusSubscribeConsumer) : () -> Unit {
    override fun invoke() {
        consumer.handler.logOnSubscribe(consumer.configuration.dataType)
        consumer.handler.onSubscribe(consumer.configuration, consumer.params)
    }
}
