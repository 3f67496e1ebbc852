package com.privovio.backend2.media.service.api.getpaidmedialistofmember

/**
 * A video or live stream the member bought; [mediaType] says which.
 */
data class BoughtMediaListInfo(
    val id: Long?,
    val title: String?,
    val mediaType: Int?,
    val previewImageUrl: String?,
    val startTime: Long?,
    val endTime: Long?,
    val expireTime: Long?
)
