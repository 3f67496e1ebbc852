/*
 * Pairs a subscribable channel with its current subscription state.
 */
package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.ISubscribeChannel

data class SubscribeChannel(
    val base: ISubscribeChannel,
    val subscribeState: SubscribeState
)
