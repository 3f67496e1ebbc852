package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

/**
 * Filter for subscribe or unSubscribe.
 */
internal object RealTimeSubscriptionFilter : (ChannelEvent.Subscription) -> Boolean {

    /**
     * Same rules as the history and status filters: a non-blank value for subscribe results, and a
     * providerId other than -1 for unsubscribe results.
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
                // The success and failure outcomes of an unsubscribe use the same providerId
                // check.
                item.providerId != -1L
            }
            is ChannelEvent.Subscription.Unsubscribe.Failed -> {
                item.providerId != -1L
            }
        }
    }
}
