package com.privovio.additionalinformation.model.subscription

/**
 * Returns a new handler on every call.
 */
object RedirectionHandlerFactory : () -> ChannelEventRedirectionHandler {
    override fun invoke(): ChannelEventRedirectionHandler {
        return ChannelEventRedirectionHandler()
    }
}
