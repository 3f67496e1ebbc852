/*
 * Returns a fresh ChannelEventRedirectionHandler on every invocation, and it is visible only in
 * this file.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * 劫持轉送事件
 */
private object RedirectionHandlerProvider : () -> ChannelEventRedirectionHandler {

    override fun invoke(): ChannelEventRedirectionHandler {
        return ChannelEventRedirectionHandler()
    }
}
