/*
 * Decides which subscription events pass: subscribe results need a non-blank value, and
 * unsubscribe results need a providerId other than -1.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

internal object GetStatusChannelEventSubscriptionFilter :
    (ChannelEvent.Subscription) -> Boolean {
    override fun invoke(event: ChannelEvent.Subscription): Boolean {
        // The when has no else branch, so a new Subscription subtype must be handled here; for
        // example, Unsubscribe.Success with providerId 7 returns true.
        return when (event) {
            is ChannelEvent.Subscription.Subscribe.Success -> event.value.isNotBlank()
            is ChannelEvent.Subscription.Subscribe.Failed -> event.value.isNotBlank()
            is ChannelEvent.Subscription.Unsubscribe.Success -> event.providerId != -1L
            is ChannelEvent.Subscription.Unsubscribe.Failed -> event.providerId != -1L
        }
    }
}
