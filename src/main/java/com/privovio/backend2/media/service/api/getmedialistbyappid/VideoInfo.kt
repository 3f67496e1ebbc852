package com.privovio.backend2.media.service.api.getmedialistbyappid

import java.math.BigDecimal

/**
 * A video of the app; times are in seconds.
 */
data class VideoInfo(
    val id: Long?,
    val title: String?,
    val subtitle: String?,
    val startTime: Long?,
    val releaseTimeMills: Long?,
    val expireTime: Long?,
    val authorName: String?,
    val viewCount: Int?,
    val isVIP: Boolean?,
    val hasAuth: Boolean?,
    val price: BigDecimal?,
    val previewImageUrl: String?
)
