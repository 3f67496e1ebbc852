/*
 * Holds the embedded original post shown inside a retweet.
 */
package module.usecase.forum

data class TweetedArticle(
    val articleId: Long,
    val likeCount: Int,
    val sourceUrl: String,
    val channelName: String,
    val content: String,
    val retweetCount: Int
)
