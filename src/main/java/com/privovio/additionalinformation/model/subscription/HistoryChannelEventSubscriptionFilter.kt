/*
 * Decides whether a subscription event is kept: subscribe results need a non-blank value, and
 * unsubscribe results need a provider id other than -1.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Filter for subscribe or unSubscribe.
 */
internal object HistoryChannelEventSubscriptionFilter : (ChannelEvent.Subscription) -> Boolean {
    override fun invoke(item: ChannelEvent.Subscription): Boolean {
        // This when is an expression with no else branch, so it must cover every subscription
        // subtype.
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
