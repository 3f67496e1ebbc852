package com.privovio.additionalinformation.model.subscription

internal object RedirectionHandlerProvider :
    (() -> ChannelEventRedirectionHandler) {
    override fun invoke(): ChannelEventRedirectionHandler {
        // Each call creates a separate handler; instances share no state through this provider.
        return ChannelEventRedirectionHandler()
    }
}
