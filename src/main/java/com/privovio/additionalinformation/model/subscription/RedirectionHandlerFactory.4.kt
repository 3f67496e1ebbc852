package com.privovio.additionalinformation.model.subscription

/**
 * [ChannelEventRedirectionHandler]工廠方法
 */
internal object RedirectionHandlerFactory: () -> ChannelEventRedirectionHandler {
    /**
     * Returns a new handler on every call, so callers never share redirection state through this
     * factory.
     */
    override fun invoke(): ChannelEventRedirectionHandler {
        return ChannelEventRedirectionHandler()
    }
}
