/*
 * Accepts a subscription result by its type. Subscribe success or failure needs a value that is
 * not blank, so empty or whitespace-only is rejected. Unsubscribe success or failure needs a
 * providerId other than -1. The when has no else, so a new Subscription subtype needs its own
 * branch here.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

object HistorySubscriptionFilter : (ChannelEvent.Subscription) -> Boolean {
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
