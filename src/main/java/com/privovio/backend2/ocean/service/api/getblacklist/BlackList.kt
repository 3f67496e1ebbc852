package com.privovio.backend2.ocean.service.api.getblacklist

/**
 * The channels the member has put on the black list.
 */
data class BlackList(
    val channelIds: List<Long?>?
)
