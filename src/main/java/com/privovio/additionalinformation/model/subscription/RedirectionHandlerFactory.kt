/*
 * Each call creates a fresh ChannelEventRedirectionHandler; no instance is cached or shared
 * between calls.
 */
package com.privovio.additionalinformation.model.subscription

/**
 * 事件導向管理
 */
internal object RedirectionHandlerFactory : () -> ChannelEventRedirectionHandler {
    override fun invoke(): ChannelEventRedirectionHandler = ChannelEventRedirectionHandler()
}
