package com.privovio.additionalinformation.model.subscription

/**
 * Creates the [ChannelEventRedirectionHandler].
 */
internal object RedirectionHandlerFactory : () -> ChannelEventRedirectionHandler {
    /**
     * A new handler is built on every call, and nothing is cached.
     */
    override fun invoke(): ChannelEventRedirectionHandler = ChannelEventRedirectionHandler()
}
