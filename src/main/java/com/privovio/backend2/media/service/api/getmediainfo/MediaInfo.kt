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
    val previewImageUrl: String?
)
