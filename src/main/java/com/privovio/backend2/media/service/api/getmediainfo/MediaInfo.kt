package com.privovio.backend2.media.service.api.getmediainfo

import java.math.BigDecimal

/**
 * One media item, with whether the member may watch it.
 */
data class MediaInfo(
    val id: Long?,
    val title: String?,
    val hasAuth: Boolean?,
    val price: BigDecimal?,
    val previewImageUrl: String?,
    // The paid media page reads these too; the server's JSON fills them by name.
    val originalPrice: BigDecimal? = null,
    val description: String? = null,
    val mediaOverview: String? = null,
    val onlineCount: Int = 0,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val authorName: String? = null,
    val downloadFileUrl: String? = null,
    val roomId: Int = 0,
    val purchaseCount: Int = 0
)
