package com.privovio.backend2.media.service.api.getpaidlivelist

import com.privovio.backend2.media.service.api.MediaTag
import java.math.BigDecimal

/**
 * A paid live stream; times are in seconds.
 */
data class PaidLiveListInfo(
    val id: Long?,
    val title: String?,
    val price: BigDecimal?,
    val previewImageUrl: String?,
    val hasAuth: Boolean?,
    val startTime: Long?,
    val endTime: Long?,
    val authorName: String?,
    val onlineCount: Int?,
    val tagList: List<MediaTag>?
)
