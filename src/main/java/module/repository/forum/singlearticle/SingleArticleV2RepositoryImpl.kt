/*
 * Loads one forum article with its answers or replies, either from an expiring disk cache or from
 * the backend service, and maps the backend result into a flat list of Article models. getArticle
 * chooses between cache-then-network and network only. getDataFromNetwork shares one request per
 * cache key through cacheMap, stores a successful result on disk for one minute and drops the
 * shared entry when the request ends. toArticles puts the main article first, followed by answers
 * when it is a question or replies otherwise, and missing backend fields become zero, false or
 * empty values.
 */
package module.repository.forum.singlearticle

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.ArticleResult
import com.privovio.backend2.ocean.service.api.variable.OceanArticleType
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.forum.Article
import module.repository.forum.ArticleNeedInfo
import module.repository.forum.ArticleType
import module.repository.forum.Author
import module.repository.forum.MentionTag
import module.repository.forum.QuestionState
import module.repository.forum.forumlist.toBackendInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class SingleArticleV2RepositoryImpl(
    private val oceanWeb: OceanWeb,
    private val diskCache: DiskCache?
) : SingleArticleRepository {
    /**
     * Holds the shared cached Single for each cache key while its request runs, so concurrent
     * callers for the same article reuse one backend call; doFinally removes the entry.
     */
    private val cacheMap = ConcurrentHashMap<String, Single<List<Article>>>()
    override fun getArticle(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>> {
        return if (forceFromNetwork) {
            getDataFromNetwork(articleId)
        }
        //read from cache first
        else {
            // Single.defer means the network Single, which registers itself in cacheMap when
            // built, is only created after the disk lookup has come back empty.
            getDataFromCache(articleId).switchIfEmpty(Single.defer { getDataFromNetwork(articleId) })
        }
    }

    private fun getDataFromCache(articleId: Long): Maybe<List<Article>> {
        val cacheKey = getCacheKey(articleId)
        // A null from the callable makes the Maybe complete empty in RxJava 2, so both a cache
        // miss or expiry and a null diskCache fall through to the network.
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<Article>>(cacheKey, ListOf(Article::class.java))
        }
    }

    // Requests for the same key share one cached in-flight Single until it finishes
    private fun getDataFromNetwork(articleId: Long): Single<List<Article>> {
        val cacheKey = getCacheKey(articleId)
        // Lock-free fast path: if a request for this key is already registered, its cached Single
        // is returned without synchronizing.
        cacheMap[cacheKey]?.run {
            return this
        }
        // Double-checked under the repository lock, so two threads that both missed the fast path
        // cannot each build and register a separate request for the same key.
        synchronized(this) {
            cacheMap[cacheKey]?.run {
                return this
            }
            // rxSingle runs the suspending call when subscribed, and getOrThrow turns a failed
            // result into an onError on the Single.
            return rxSingle {
                oceanWeb.getSingleArticle(articleId, articleNeedInfo).getOrThrow()
            }.map { result ->
                result.data?.let { toArticles(it) } ?: emptyList()
            }.doOnSuccess {
                // Only successful results are written, with a one-minute expiry; a response with
                // null data is stored as an empty list and will be served from cache as such.
                diskCache?.putExpirable(cacheKey, it, ListOf(Article::class.java), lastPeriod = 1, timeUnit = TimeUnit.MINUTES)
            }.doFinally {
                // Runs once when the upstream succeeds or fails, so the next call after completion
                // starts a fresh request instead of replaying an old result.
                cacheMap.remove(cacheKey)
            }.cache().also {
                cacheMap[cacheKey] = it
            }
        }
    }

    private fun getCacheKey(articleId: Long): String {
        // The key is built from the decimal article id, so the disk entry and the in-flight entry
        // for an article use the same string.
        return CacheKey.SingleArticleV2.getCacheKey(articleId.toString())
    }

    companion object {
        /**
         * Built once on first use and shared by all instances; it lists every field the backend
         * should include for a single-article request, converted by toBackendInfo.
         */
        private val articleNeedInfo by lazy {
            module.repository.forum.ArticleNeedInfo(
                ArticleNeedInfo.NeedInfo.Title,
                ArticleNeedInfo.NeedInfo.ContentImage,
                ArticleNeedInfo.NeedInfo.ContentVideoUrl,
                ArticleNeedInfo.NeedInfo.SourceUrl,
                ArticleNeedInfo.NeedInfo.AskInfo,
                ArticleNeedInfo.NeedInfo.LikeCount,
                ArticleNeedInfo.NeedInfo.ReplyCount,
                ArticleNeedInfo.NeedInfo.IsLiked,
                ArticleNeedInfo.NeedInfo.IsAnonymous,
                ArticleNeedInfo.NeedInfo.AuthorInfo,
                ArticleNeedInfo.NeedInfo.AuthorLevel,
                ArticleNeedInfo.NeedInfo.RetweetOriginalArticle,
                ArticleNeedInfo.NeedInfo.StockTags,
                ArticleNeedInfo.NeedInfo.IsBookmark,
                ArticleNeedInfo.NeedInfo.IsFollowedAuthor
            ).toBackendInfo()
        }
    }

    /**
     * The main article is always at index 0 of the returned list, followed by its answers or
     * replies in the order the backend sent them.
     */
    private fun toArticles(articleResult: ArticleResult): List<Article> {
        val result = mutableListOf<Article>()
        return parseMainArticle(articleResult).let {
            // The parsed type of the main article, not the raw backend type, decides whether
            // comments become answers or replies.
            val answersOrReplies = parseReply(articleResult, it.type == ArticleType.Question)
            result.add(it)
            result.addAll(answersOrReplies)
            result
        }
    }

    @Suppress("DEPRECATION")
    private fun parseMainArticle(articleResult: ArticleResult): Article {
        // When the backend omits the article object, every field falls back to zero, false or
        // empty, so a placeholder Article is still returned.
        val articleId = articleResult.article?.articleId ?: 0
        val content = articleResult.article?.content.orEmpty()
        val createTime = articleResult.article?.createTime ?: 0
        val contentVideoUrl = articleResult.article?.contentVideoUrl.orEmpty()
        val contentImage = articleResult.article?.contentImage.orEmpty()
        // Example: multipleImages empty and contentImage "a.jpg" gives ["a.jpg"]; both empty gives
        // an empty list; a non-empty multipleImages is used as is.
        val contentImages = articleResult.article?.multipleImages.orEmpty().run {
            if (isEmpty() && contentImage.isNotEmpty()) {
                listOf(contentImage)
            } else this
        }
        // A tag missing either its key or its name is dropped rather than kept with a blank value.
        val stockTags =
            articleResult.article?.stockTags?.mapNotNull { tag ->
                tag.commKey?.let { key -> tag.commName?.let { name -> MentionTag(key, name) } }
            }
                .orEmpty()
        val likeCount = articleResult.article?.likeCount ?: 0
        val replyCount = articleResult.article?.replyCount ?: 0
        val isLike = articleResult.article?.isLiked ?: false
        val isCollected = articleResult.article?.isCollected ?: false
        val collectCount = articleResult.article?.collectCount ?: 0
        val channelId = articleResult.article?.authorInfo?.channelId ?: 0
        val channelName = articleResult.article?.authorInfo?.channelName.orEmpty()
        val authorImage = articleResult.article?.authorInfo?.image.orEmpty()
        val authorLevel = articleResult.article?.authorInfo?.levelInfo?.currentLevel ?: 0
        val authorModel: Author = Author(
            channelId,
            channelName,
            authorImage,
            authorLevel,
            articleResult.article?.isFollowedAuthor ?: false
        )
        // Only the Question type gets question fields; every other value, including a null type,
        // is mapped as a Regular article.
        return when (articleResult.article?.articleType) {
            OceanArticleType.Question -> {
                val askInfo = articleResult.article?.askInfo
                // isAnonymous is derived by comparing the author's channel name with a fixed
                // literal, and isUnlock is always false for the main question.
                Article(
                    articleId = articleId,
                    type = ArticleType.Question,
                    content = content,
                    createTime = createTime,
                    contentVideoUrl = contentVideoUrl,
                    contentImage = contentImages,
                    stockTags = stockTags,
                    likeCount = likeCount,
                    replyCount = replyCount,
                    isLiked = isLike,
                    isBookmark = isCollected,
                    bookmarkCount = collectCount,
                    author = authorModel,
                    isAnonymous = authorModel.channelName == "匿名",
                    questionState = askInfo?.run {
                        // A missing askInfo, or any missing field inside it, yields zeros, so
                        // questionState is never null for a question.
                        QuestionState(
                            totalPoint = totalPoint ?: 0,
                            bestAnswerArticleId = bestAnswerArticleId ?: 0,
                            interestedCount = interestedCount ?: 0
                        )
                    } ?: QuestionState(totalPoint = 0, bestAnswerArticleId = 0, interestedCount = 0),
                    isUnlock = false
                )
            }
            else -> {
                // Each tag is copied into a new MentionTag with the same key and name.
                Article(
                    articleId = articleId,
                    type = ArticleType.Regular,
                    content = content,
                    createTime = createTime,
                    contentVideoUrl = contentVideoUrl,
                    contentImage = contentImages,
                    stockTags = stockTags.map { stockTag ->
                        MentionTag(stockTag.commKey, stockTag.commName)
                    },
                    likeCount = likeCount,
                    replyCount = replyCount,
                    isLiked = isLike,
                    isBookmark = isCollected,
                    bookmarkCount = collectCount,
                    author = authorModel
                )
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun parseReply(articleResult: ArticleResult, isQuestion: Boolean): Collection<Article> {
        // An empty or missing comment list yields no entries whatever the article type.
        return articleResult.commentResult.orEmpty().run {
            if (isEmpty()) {
                emptyList()
            } else if (isQuestion) {
                toAnswers(articleResult)
            } else {
                toReplies(articleResult)
            }
        }
    }

    /**
     * Maps each comment to a Reply; reply count, bookmark state and followed-author flag are fixed
     * to zero or false because the comment data does not supply them here.
     */
    @Suppress("DEPRECATION")
    private fun toReplies(articleResult: ArticleResult) =
        articleResult.commentResult.orEmpty().map { comment ->
            val contentImages = comment.contentImage?.takeIf { it.isNotEmpty() }?.let {
                listOf(it)
            }.orEmpty()
            Article(
                articleId = comment.articleId ?: 0,
                type = ArticleType.Reply,
                content = comment.content.orEmpty(),
                createTime = comment.createTime ?: 0,
                contentVideoUrl = comment.contentVideoUrl.orEmpty(),
                contentImage = contentImages,
                stockTags = emptyList(),
                likeCount = comment.likeCount ?: 0,
                replyCount = 0,
                isLiked = comment.isLike ?: false,
                isBookmark = false,
                bookmarkCount = 0,
                author = Author(
                    comment.authorInfo?.channelId ?: 0,
                    comment.authorInfo?.channelName.orEmpty(),
                    comment.authorInfo?.image.orEmpty(),
                    comment.authorInfo?.levelInfo?.currentLevel ?: 0,
                    false
                )
            )
        }

    @Suppress("DEPRECATION")
    private fun toAnswers(articleResult: ArticleResult) =
        articleResult.commentResult.orEmpty().map { comment ->
            val isFreeReply = comment.hasAuthToReadReply ?: false == true
            val contentImages = comment.contentImage?.takeIf { it.isNotEmpty() }?.let {
                listOf(it)
            }.orEmpty()
            // Same mapping as toReplies except the type is Answer and isUnlock carries the
            // per-comment read permission.
            Article(
                articleId = comment.articleId ?: 0,
                type = ArticleType.Answer,
                content = comment.content.orEmpty(),
                createTime = comment.createTime ?: 0,
                contentVideoUrl = comment.contentVideoUrl.orEmpty(),
                contentImage = contentImages,
                stockTags = emptyList(),
                likeCount = comment.likeCount ?: 0,
                replyCount = 0,
                isLiked = comment.isLike ?: false,
                isBookmark = false,
                bookmarkCount = 0,
                author = Author(
                    comment.authorInfo?.channelId ?: 0,
                    comment.authorInfo?.channelName.orEmpty(),
                    comment.authorInfo?.image.orEmpty(),
                    comment.authorInfo?.levelInfo?.currentLevel ?: 0,
                    false
                ),
                isUnlock = isFreeReply
            )
        }
}
