package com.privovio.backend2.ocean.service.api.channelwearbadge

/**
 * The badge a channel wears.
 */
data class ChannelWearBadge(
    val channelId: Long?,
    val badgeId: Int?
)
