/*
 * Supplies a new ChannelEventRedirectionHandler on each invocation, so no instance is shared
 * through it.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * Channel event redirection handler supplier
 */
internal object RedirectionHandlerSupplier : () -> ChannelEventRedirectionHandler {

    override fun invoke(): ChannelEventRedirectionHandler {
        return ChannelEventRedirectionHandler()
    }
}
