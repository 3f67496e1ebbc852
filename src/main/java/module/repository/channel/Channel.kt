/*
 * Holds one channel's profile, follow state and counters as handed to repository callers, with
 * level flattened to a single number.
 */
package module.repository.channel

data class Channel(
    val channelId: Long,
    val channelName: String,
    val description: String,
    val image: String,
    val fansCount: Int,
    val likeCount: Int,
    val articleCount: Int,
    val isFollowed: Boolean,
    val attentionCount: Int,
    val answersCount: Int,
    val level: Int
)
