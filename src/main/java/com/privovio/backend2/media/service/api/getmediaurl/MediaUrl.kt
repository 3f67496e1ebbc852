package com.privovio.backend2.media.service.api.getmediaurl

/**
 * Where a media item can be played from.
 */
data class MediaUrl(
    val url: String?
)
