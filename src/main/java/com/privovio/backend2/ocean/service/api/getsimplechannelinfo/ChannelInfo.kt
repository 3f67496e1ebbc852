package com.privovio.backend2.ocean.service.api.getsimplechannelinfo

/**
 * A channel's name and image.
 */
data class ChannelInfo(
    val channelId: Long?,
    val channelName: String?,
    val image: String?
)

/**
 * The channels asked for.
 */
data class GetSimpleChannelInfoResponse(
    val channelInfo: List<ChannelInfo>?
)
