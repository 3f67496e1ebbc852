/*
 * Holds an author's channel id and name, image, level and follow flag.
 */
package module.repository.forum

data class Author(
    val channelId: Long,
    val channelName: String,
    val image: String,
    val currentLevel: Int,
    val isFollowing: Boolean
)
