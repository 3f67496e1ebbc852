package com.privovio.backend2.media.service.api.getlivevideolistbyappid

/**
 * A live stream of the app; times are in seconds.
 */
data class LiveStreamInfo(
    val id: Long?,
    val title: String?,
    val subtitle: String?,
    val createTime: Long?,
    val startTime: Long?,
    val endTime: Long?,
    val hasAuth: Boolean?,
    val isVIP: Boolean?,
    val onlineCount: Int?,
    val previewImageUrl: String?,
    val authorName: String?,
    val price: Double?
)
