package com.privovio.backend2.media.service.api

/**
 * A tag a media item is filed under.
 */
data class MediaTag(
    val tagId: Int?,
    val tagName: String?
)
