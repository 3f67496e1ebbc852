/*
 * Holds the author details shown on a use-case forum article.
 */
package module.usecase.forum

data class Author(
    val channelId: Long,
    val channelName: String,
    val image: String,
    val currentLevel: Int,
    val isFollowing: Boolean
)
