package com.privovio.backend2.ocean.service.api.getblocklist

/**
 * The channels that have blocked the member.
 */
data class BlockList(
    val channelIds: List<Long?>?
)
