/*
 * Carries an article's id, counts, source, channel and content; EMPTY is built lazily once and
 * holds zeros and empty strings.
 */
package module.repository.forum

data class TweetedArticle(
    val articleId: Long,
    val likeCount: Int,
    val sourceUrl: String,
    val channelName: String,
    val content: String,
    val retweetCount: Int,
){
    companion object {
        val EMPTY by lazy { TweetedArticle(0, 0, "", "", "", 0) }
    }
}
