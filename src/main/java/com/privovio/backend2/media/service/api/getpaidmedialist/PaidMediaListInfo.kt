package com.privovio.backend2.media.service.api.getpaidmedialist

import com.privovio.backend2.media.service.api.MediaTag
import java.math.BigDecimal

/**
 * A paid video; times are in seconds.
 */
data class PaidMediaListInfo(
    val id: Long?,
    val title: String?,
    val viewCount: Int?,
    val price: BigDecimal?,
    val previewImageUrl: String?,
    val hasAuth: Boolean?,
    val startTime: Long?,
    val expireTime: Long?,
    val authorName: String?,
    val tagList: List<MediaTag>?
)
