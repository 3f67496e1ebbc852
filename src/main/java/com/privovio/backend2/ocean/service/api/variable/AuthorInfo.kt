package com.privovio.backend2.ocean.service.api.variable

/**
 * The channel that wrote an article or comment.
 */
data class AuthorInfo(
    val channelId: Long?,
    val channelName: String?,
    val image: String?,
    val levelInfo: LevelInfo?
)

/**
 * A channel's member level.
 */
data class LevelInfo(
    val currentLevel: Int?
)
