package module.repository.forum

/**
 * Immutable forum post; only type, content, createTime, media, tags, counters, flags and author
 * are required, while the rest default to empty strings, zero, false or EMPTY sentinels rather
 * than null.
 */
data class Article(
    val articleId: Long,
    val title: String = "",
    val sourceUrl: String = "",
    val retweetCount: Int = 0,
    val clickCount: Int = 0,
    val type: ArticleType,
    val content: String,
    val createTime: Long,
    val contentImage: List<String>,
    val contentVideoUrl: String = "",
    val stockTags: List<MentionTag>,
    val likeCount: Int,
    val replyCount: Int,
    val isLiked: Boolean,
    val isBookmark: Boolean,
    val bookmarkCount: Int,
    val author: Author,
    val questionState: QuestionState = QuestionState.EMPTY,
    val isAnonymous: Boolean = false,
    val isUnlock: Boolean = false,
    val tweetedArticle: TweetedArticle = TweetedArticle.EMPTY
)
