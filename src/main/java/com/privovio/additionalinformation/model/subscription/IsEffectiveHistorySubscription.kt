/*
 * Decides whether a history subscription event carries usable data. Subscribe results, success or
 * failure, count only when their value is not blank, and unsubscribe results count only when
 * providerId is not -1.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.vo.ChannelEvent

private object IsEffectiveHistorySubscription :
    Function1<ChannelEvent.Subscription, Boolean> {
    override fun invoke(t: ChannelEvent.Subscription): Boolean {
        // With no else branch, each nested when must cover every subtype, so a new subtype will
        // not compile until handled here; for example, a Subscribe.Success whose value is only
        // spaces yields false.
        return when (t) {
            is ChannelEvent.Subscription.Subscribe -> when (t) {
                is ChannelEvent.Subscription.Subscribe.Failed -> t.value.isNotBlank()
                is ChannelEvent.Subscription.Subscribe.Success -> t.value.isNotBlank()
            }
            is ChannelEvent.Subscription.Unsubscribe -> {
                when (t) {
                    // providerId 為 -1 時視為無效事件
                    is ChannelEvent.Subscription.Unsubscribe.Success -> t.providerId != -1L
                    is ChannelEvent.Subscription.Unsubscribe.Failed -> t.providerId != -1L
                }
            }
        }
    }
}
