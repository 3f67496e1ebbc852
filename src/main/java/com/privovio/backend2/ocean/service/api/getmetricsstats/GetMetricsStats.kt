package com.privovio.backend2.ocean.service.api.getmetricsstats

/**
 * One counted metric of a channel.
 */
data class GetMetricsStats(
    val metric: String?,
    val value: Long?
)
