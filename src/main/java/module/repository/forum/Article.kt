/*
 * Turns two backend article payloads, the Ocean REST one and the MobileOcean one, into the single
 * forum Article model. Each toArticle extension switches on the payload's article type and fills
 * every Article field with a fallback (0, false or an empty string or list) when the source value
 * is null. The result is null only when the type itself is null. Both sources map onto the same
 * four kinds: Regular, Question, Reply or Answer, and Retweet. Only the question branches fill
 * questionState and isAnonymous, and only the retweet branches fill tweetedArticle.
 */
package module.repository.forum

import com.privovio.backend2.mobileocean.service.api.common.ArticleType as MobileOceanArticleType
import com.privovio.backend2.mobileocean.service.api.common.article.Article as MobileOceanArticle
import com.privovio.backend2.ocean.service.api.variable.Article as OceanRestArticle
import com.privovio.backend2.ocean.service.api.variable.OceanArticleType

/**
 * Fields with defaults are the ones some conversion branches leave out. A branch that does not
 * pass title, sourceUrl, retweetCount or clickCount leaves them as "" or 0, and questionState,
 * isAnonymous and tweetedArticle keep their EMPTY or false defaults. Callers therefore cannot tell
 * a missing value from a real zero or empty string. contentImage holds at most one entry when
 * built by the converters in this file.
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

/**
 * Maps an Ocean REST payload onto Article. Of the four branches, only the plain-article one copies
 * title, sourceUrl, retweetCount and clickCount. The when is the value of the let block and has no
 * else branch, so it has to cover every OceanArticleType value. Adding a value to that type fails
 * compilation until a branch is added here.
 */
fun OceanRestArticle.toArticle(): Article? {
    /**
     * A null articleType is the only case that yields null; every other missing field falls back
     * to a default instead of rejecting the payload.
     */
    return this.articleType?.let { type ->
        when (type) {
            // Plain article, mapped to Regular. contentImage is a single string wrapped into a
            // list: "a.jpg" becomes ["a.jpg"], while null or "" becomes an empty list. The author
            // is built from the nested authorInfo, and currentLevel becomes 0 when either
            // authorInfo or its levelInfo is absent.
            OceanArticleType.Article -> {
                Article(
                    articleId = articleId ?: 0L,
                    title = title.orEmpty(),
                    sourceUrl = sourceUrl.orEmpty(),
                    retweetCount = retweetCount ?: 0,
                    clickCount = clickCount ?: 0,
                    type = ArticleType.Regular,
                    content = content.orEmpty(),
                    createTime = createTime ?: 0,
                    contentImage = contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }.orEmpty(),
                    contentVideoUrl = contentVideoUrl.orEmpty(),
                    stockTags = stockTags?.mapNotNull {
                        // The tag properties are copied into locals so that the null check below
                        // smart-casts them to non-null. Tags missing either commKey or commName
                        // are dropped by mapNotNull, so three tags with one null commName yield
                        // two MentionTags. A null tag list becomes an empty list.
                        val commKey = it.commKey
                        val commName = it.commName
                        if(commKey == null || commName == null) null
                        else MentionTag(
                            commKey = commKey,
                            commName = commName
                        )
                    }.orEmpty(),
                    likeCount = likeCount ?: 0,
                    replyCount = replyCount ?: 0,
                    isLiked = isLiked ?: false,
                    isBookmark = isCollected ?: false,
                    bookmarkCount = collectCount ?: 0,
                    author = Author(
                        channelId = authorInfo?.channelId ?: 0L,
                        channelName = authorInfo?.channelName.orEmpty(),
                        image = authorInfo?.image.orEmpty(),
                        currentLevel = authorInfo?.levelInfo?.currentLevel ?: 0,
                        isFollowing = isFollowedAuthor ?: false
                    )
                )
            }

            // Question branch. It leaves title, sourceUrl, retweetCount and clickCount at their
            // defaults. When askInfo is null, it builds a QuestionState with totalPoint 0,
            // bestAnswerArticleId 0 and interestedCount 0 rather than passing the class default.
            // isAnonymous is copied from the payload, with false when it is absent.
            OceanArticleType.Question -> {
                Article(
                    articleId = articleId ?: 0L,
                    content = content.orEmpty(),
                    createTime = createTime ?: 0,
                    contentVideoUrl = contentVideoUrl.orEmpty(),
                    contentImage = contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }.orEmpty(),
                    type = ArticleType.Question,
                    stockTags = stockTags?.mapNotNull {
                        val commKey = it.commKey
                        val commName = it.commName
                        if(commKey == null || commName == null) null
                        else MentionTag(
                            commKey = commKey,
                            commName = commName
                        )
                    }.orEmpty(),
                    likeCount = likeCount ?: 0,
                    replyCount = replyCount ?: 0,
                    isLiked = isLiked ?: false,
                    isBookmark = isCollected ?: false,
                    bookmarkCount = collectCount ?: 0,
                    questionState = QuestionState(
                        totalPoint = askInfo?.totalPoint ?: 0,
                        bestAnswerArticleId = askInfo?.bestAnswerArticleId ?: 0L,
                        interestedCount = askInfo?.interestedCount ?: 0
                    ),
                    isAnonymous = isAnonymous ?: false,
                    author = Author(
                        channelId = authorInfo?.channelId ?: 0L,
                        channelName = authorInfo?.channelName.orEmpty(),
                        image = authorInfo?.image.orEmpty(),
                        currentLevel = authorInfo?.levelInfo?.currentLevel ?: 0,
                        isFollowing = isFollowedAuthor ?: false
                    )
                )
            }

            // Replies to articles and answers to questions share one construction; only the
            // resulting ArticleType differs. Neither carries questionState, tweetedArticle or
            // title.
            OceanArticleType.ArticleReply,
            OceanArticleType.QuestionReply -> {
                Article(
                    articleId = articleId ?: 0L,
                    content = content.orEmpty(),
                    createTime = createTime ?: 0,
                    type = when (type) {
                        OceanArticleType.ArticleReply -> ArticleType.Reply
                        OceanArticleType.QuestionReply -> ArticleType.Answer
                        else -> ArticleType.Reply
                    },
                    contentImage = contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }.orEmpty(),
                    contentVideoUrl = contentVideoUrl.orEmpty(),
                    stockTags = stockTags?.mapNotNull {
                        val commKey = it.commKey
                        val commName = it.commName
                        if(commKey == null || commName == null) null
                        else MentionTag(
                            commKey = commKey,
                            commName = commName
                        )
                    }.orEmpty(),
                    likeCount = likeCount ?: 0,
                    replyCount = replyCount ?: 0,
                    isLiked = isLiked ?: false,
                    isBookmark = isCollected ?: false,
                    bookmarkCount = collectCount ?: 0,
                    author = Author(
                        channelId = authorInfo?.channelId ?: 0L,
                        channelName = authorInfo?.channelName.orEmpty(),
                        image = authorInfo?.image.orEmpty(),
                        currentLevel = authorInfo?.levelInfo?.currentLevel ?: 0,
                        isFollowing = isFollowedAuthor ?: false
                    )
                )
            }

            // Retweet branch. The retweeting post's own content and counts go on the Article, and
            // the quoted post's summary goes into tweetedArticle.
            OceanArticleType.RetweetArticle -> {
                Article(
                    articleId = articleId ?: 0L,
                    content = content.orEmpty(),
                    createTime = createTime ?: 0,
                    type = ArticleType.Retweet,
                    contentImage = contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }.orEmpty(),
                    contentVideoUrl = contentVideoUrl.orEmpty(),
                    stockTags = stockTags?.mapNotNull {
                        val commKey = it.commKey
                        val commName = it.commName
                        if(commKey == null || commName == null) null
                        else MentionTag(
                            commKey = commKey,
                            commName = commName
                        )
                    }.orEmpty(),
                    likeCount = likeCount ?: 0,
                    replyCount = replyCount ?: 0,
                    isLiked = isLiked ?: false,
                    isBookmark = isCollected ?: false,
                    bookmarkCount = collectCount ?: 0,
                    tweetedArticle = TweetedArticle(
                        articleId = retweetOriginalArticle?.articleId ?: 0,
                        likeCount = retweetOriginalArticle?.likeCount ?: 0,
                        channelName = retweetOriginalArticle?.authorInfo?.channelName.orEmpty(),
                        sourceUrl = sourceUrl.orEmpty(),
                        content = retweetOriginalArticle?.title.orEmpty(),
                        retweetCount = retweetOriginalArticle?.retweetCount ?: 0
                    ),
                    author = Author(
                        channelId = authorInfo?.channelId ?: 0L,
                        channelName = authorInfo?.channelName.orEmpty(),
                        image = authorInfo?.image.orEmpty(),
                        currentLevel = authorInfo?.levelInfo?.currentLevel ?: 0,
                        isFollowing = isFollowedAuthor ?: false
                    )
                )
            }
        }
    }
}

/**
 * Maps a MobileOcean payload onto Article with the same four-way split as the Ocean conversion.
 * This payload has flat author fields (authorChannelId, authorName, authorImage, levelInfo)
 * instead of a nested authorInfo, and its video comes from contentVideoPath. bookmarkCount is
 * always 0 in every branch here, whatever the payload holds. No branch sets title, sourceUrl,
 * retweetCount or clickCount. This when also has no else, so it must cover every
 * MobileOceanArticleType value.
 */
fun MobileOceanArticle.toArticle(): Article? {
    // As in the Ocean conversion, only a null articleType produces a null result.
    return this.articleType?.let { type ->
        when (type) {
            // GeneralArticle maps to Regular. Unlike the Ocean plain-article branch, it leaves
            // title and sourceUrl empty and the counters at 0.
            MobileOceanArticleType.GeneralArticle -> {
                Article(
                    articleId = articleId ?: 0L,
                    type = ArticleType.Regular,
                    content = content.orEmpty(),
                    createTime = createTime ?: 0,
                    contentImage = contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }.orEmpty(),
                    contentVideoUrl = contentVideoPath.orEmpty(),
                    stockTags = stockTags?.mapNotNull {
                        // Elements of this tag list can themselves be null, so they are read with
                        // safe calls. A null element gives a null commKey and is dropped just like
                        // a tag with a missing key or name.
                        val commKey = it?.commKey
                        val commName = it?.commName
                        if(commKey == null || commName == null) null
                        else MentionTag(
                            commKey = commKey,
                            commName = commName
                        )
                    }.orEmpty(),
                    likeCount = likeCount ?: 0,
                    replyCount = replyCount ?: 0,
                    isLiked = isLiked ?: false,
                    isBookmark = isCollected ?: false,
                    bookmarkCount = 0,
                    author = Author(
                        channelId = authorChannelId ?: 0L,
                        channelName = authorName.orEmpty(),
                        image = authorImage.orEmpty(),
                        currentLevel = levelInfo?.currentLevel ?: 0,
                        isFollowing = isFollowedAuthor ?: false
                    )
                )
            }

            // Question branch. When askInfo is null it falls back to a zero-filled QuestionState,
            // and a missing isAnonymous becomes false.
            MobileOceanArticleType.Question -> {
                Article(
                    articleId = articleId ?: 0L,
                    content = content.orEmpty(),
                    createTime = createTime ?: 0,
                    contentVideoUrl = contentVideoPath.orEmpty(),
                    contentImage = contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }.orEmpty(),
                    type = ArticleType.Question,
                    stockTags = stockTags?.mapNotNull {
                        val commKey = it?.commKey
                        val commName = it?.commName
                        if(commKey == null || commName == null) null
                        else MentionTag(
                            commKey = commKey,
                            commName = commName
                        )
                    }.orEmpty(),
                    likeCount = likeCount ?: 0,
                    replyCount = replyCount ?: 0,
                    isLiked = isLiked ?: false,
                    isBookmark = isCollected ?: false,
                    bookmarkCount = 0,
                    questionState = QuestionState(
                        totalPoint = askInfo?.totalPoint ?: 0,
                        bestAnswerArticleId = askInfo?.bestAnswerArticleId ?: 0L,
                        interestedCount = askInfo?.interestedCount ?: 0
                    ),
                    isAnonymous = isAnonymous ?: false,
                    author = Author(
                        channelId = authorChannelId ?: 0L,
                        channelName = authorName.orEmpty(),
                        image = authorImage.orEmpty(),
                        currentLevel = levelInfo?.currentLevel ?: 0,
                        isFollowing = isFollowedAuthor ?: false
                    )
                )
            }

            // The two comment kinds share one construction, and the inner when below picks Reply
            // or Answer.
            MobileOceanArticleType.GeneralCommet,
            MobileOceanArticleType.QuestionCommet -> {
                Article(
                    articleId = articleId ?: 0L,
                    content = content.orEmpty(),
                    createTime = createTime ?: 0,
                    type = when (type) {
                        // The else arm exists only to satisfy exhaustiveness; in this branch type
                        // is one of the two comment kinds listed.
                        MobileOceanArticleType.GeneralCommet -> ArticleType.Reply
                        MobileOceanArticleType.QuestionCommet -> ArticleType.Answer
                        else -> ArticleType.Reply
                    },
                    contentImage = contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }.orEmpty(),
                    contentVideoUrl = contentVideoPath.orEmpty(),
                    stockTags = stockTags?.mapNotNull {
                        val commKey = it?.commKey
                        val commName = it?.commName
                        if(commKey == null || commName == null) null
                        else MentionTag(
                            commKey = commKey,
                            commName = commName
                        )
                    }.orEmpty(),
                    likeCount = likeCount ?: 0,
                    replyCount = replyCount ?: 0,
                    isLiked = isLiked ?: false,
                    isBookmark = isCollected ?: false,
                    bookmarkCount = 0,
                    author = Author(
                        channelId = authorChannelId ?: 0L,
                        channelName = authorName.orEmpty(),
                        image = authorImage.orEmpty(),
                        currentLevel = levelInfo?.currentLevel ?: 0,
                        isFollowing = isFollowedAuthor ?: false
                    )
                )
            }

            // Retweet branch. It differs from the Ocean one in where the quoted author's name
            // comes from: the original's flat authorName instead of a nested authorInfo.
            MobileOceanArticleType.RetweetArticle -> {
                Article(
                    articleId = articleId ?: 0L,
                    content = content.orEmpty(),
                    createTime = createTime ?: 0,
                    type = ArticleType.Retweet,
                    contentImage = contentImage?.takeIf { it.isNotEmpty() }?.let { listOf(it) }.orEmpty(),
                    contentVideoUrl = contentVideoPath.orEmpty(),
                    stockTags = stockTags?.mapNotNull {
                        val commKey = it?.commKey
                        val commName = it?.commName
                        if(commKey == null || commName == null) null
                        else MentionTag(
                            commKey = commKey,
                            commName = commName
                        )
                    }.orEmpty(),
                    likeCount = likeCount ?: 0,
                    replyCount = replyCount ?: 0,
                    isLiked = isLiked ?: false,
                    isBookmark = isCollected ?: false,
                    bookmarkCount = 0,
                    tweetedArticle = TweetedArticle(
                        articleId = retweetOriginalArticle?.articleId ?: 0,
                        likeCount = retweetOriginalArticle?.likeCount ?: 0,
                        channelName = retweetOriginalArticle?.authorName.orEmpty(),
                        sourceUrl = sourceUrl.orEmpty(),
                        content = retweetOriginalArticle?.title.orEmpty(),
                        retweetCount = retweetOriginalArticle?.retweetCount ?: 0
                    ),
                    author = Author(
                        channelId = authorChannelId ?: 0L,
                        channelName = authorName.orEmpty(),
                        image = authorImage.orEmpty(),
                        currentLevel = levelInfo?.currentLevel ?: 0,
                        isFollowing = isFollowedAuthor ?: false
                    )
                )
            }
        }
    }
}
