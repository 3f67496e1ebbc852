package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Filter for subscribe or unSubscribe.
 */
internal object StatusSubscriptionFilter : (ChannelEvent.Subscription) -> Boolean {

    /**
     * Subscribe results need a non-blank value to pass. Unsubscribe results need providerId other
     * than -1. Success and Failed variants are treated alike.
     */
    override fun invoke(item: ChannelEvent.Subscription): Boolean {
        return when (item) {
            is ChannelEvent.Subscription.Subscribe.Success -> {
                item.value.isNotBlank()
            }
            is ChannelEvent.Subscription.Subscribe.Failed -> {
                item.value.isNotBlank()
            }
            is ChannelEvent.Subscription.Unsubscribe.Success -> {
                item.providerId != -1L
            }
            is ChannelEvent.Subscription.Unsubscribe.Failed -> {
                item.providerId != -1L
            }
        }
    }
}
