/*
 * Validates a subscription result by its type. Subscribe results pass only when value is not
 * blank, so "" or spaces fail. Unsubscribe results pass only when providerId differs from -1. The
 * when has no else branch, so every Subscription subtype must be handled explicitly.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

object StatusSubscriptionFilter : (ChannelEvent.Subscription) -> Boolean {
    override fun invoke(event: ChannelEvent.Subscription): Boolean {
        return when (event) {
            is ChannelEvent.Subscription.Subscribe.Success -> {
                event.value.isNotBlank()
            }
            is ChannelEvent.Subscription.Subscribe.Failed -> {
                event.value.isNotBlank()
            }
            is ChannelEvent.Subscription.Unsubscribe.Success -> {
                event.providerId != -1L
            }
            is ChannelEvent.Subscription.Unsubscribe.Failed -> {
                event.providerId != -1L
            }
        }
    }
}
