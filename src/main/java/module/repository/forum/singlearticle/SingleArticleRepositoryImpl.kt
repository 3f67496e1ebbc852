/*
 * Fetches one forum article together with its replies or answers, either from a disk cache or from
 * the network, and turns the backend response into a flat list of Article models. getArticle
 * chooses the source, and on a cache miss it falls through to getDataFromNetwork. That method lets
 * concurrent callers share one in-flight request per cache key through cacheMap, maps the response
 * with toArticles, and writes the result to disk. toArticles builds the main article first, then
 * adds answers or replies depending on whether the main article is a question. Most missing fields
 * become zero, false or an empty string.
 */
package module.repository.forum.singlearticle

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getsinglearticle.GetSingleArticleResponse

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.rx2.rxSingle

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.forum.Article
import module.repository.forum.ArticleType
import module.repository.forum.Author
import module.repository.forum.MentionTag
import module.repository.forum.QuestionState

/**
 * diskCache may be null; then every cache read completes empty and every write is skipped, so each
 * non-forced call goes to the network.
 */
internal class SingleArticleRepositoryImpl(
    private val mobileOceanWeb: MobileOceanWeb,
    private val diskCache: DiskCache?
) : SingleArticleRepository {

    /**
     * Maps a cache key to the shared, replaying Single of a request that is still running, so
     * simultaneous calls for the same article make a single network call; the entry is removed
     * when that request succeeds or fails.
     */
    private val cacheMap = ConcurrentHashMap<String, Single<List<Article>>>()

    /**
     * 取得單篇文章
     *
     * @param articleId 文章id
     * @param forceFromNetwork 是否強制從網路拿資料，true 則不檢查 disk cache，false 則 disk cache 沒資料才連網；從網路拿到的資料都會寫入 disk cache。
     *
     * @return 主文與回覆的文章列表
     */
    override fun getArticle(articleId: Long, forceFromNetwork: Boolean): Single<List<Article>> {
        // A forced fetch skips the disk read but still writes its result to disk through
        // getDataFromNetwork.
        val network = when (forceFromNetwork) {
            true -> getDataFromNetwork(articleId)
            false -> {
                val disk = getDataFromCache(articleId)
                // The network Single is built and subscribed only when the disk Maybe
                // completes empty, that is when the cache has nothing or the cache is null.
                disk.switchIfEmpty(Single.defer { getDataFromNetwork(articleId) })
            }
        }
        return network
    }

    private fun getDataFromCache(articleId: Long): Maybe<List<Article>> {
        val cacheKey = getCacheKey(articleId)
        // fromCallable defers the disk read until subscription, and a null result completes the
        // Maybe empty instead of emitting, which is what triggers switchIfEmpty in getArticle.
        return Maybe.fromCallable {
            val types: ListOf = ListOf(Article::class.java)
            diskCache?.getExpirable<List<Article>>(
                key = cacheKey,
                type = types
            )
        }
    }

    private fun getDataFromNetwork(articleId: Long): Single<List<Article>> {
        val cacheKey = getCacheKey(articleId)
        // Lock-free fast path; the lookup is repeated inside the lock so two threads that both
        // miss here do not both create a request.
        val cache = cacheMap[cacheKey]
        if (cache != null) {
            return cache
        }

        synchronized(this) {
            val syncCache = cacheMap[cacheKey]
            if (syncCache != null) {
                return syncCache
            }

            // Nothing runs until the first subscription; an exception thrown by getOrThrow inside
            // rxSingle reaches subscribers as an error, and then nothing is written to disk.
            val getSingleArticleResult = rxSingle {
                mobileOceanWeb.getSingleArticle(articleId).getOrThrow()
            }

            val map = getSingleArticleResult
                .map { response ->
                    toArticles(response = response)
                }
                .doOnSuccess {
                    // Runs only after a successful mapping, storing the whole list under the same
                    // key that getDataFromCache reads, with a period of one minute.
                    diskCache?.putExpirable(
                        key = cacheKey,
                        data = it,
                        type = ListOf(Article::class.java),
                        lastPeriod = 1,
                        timeUnit = TimeUnit.MINUTES
                    )
                }

            // doFinally sits before cache(), so it runs once when the single upstream request
            // terminates rather than once per subscriber; after that a new call starts a fresh
            // request, while cache() replays the result to everyone who subscribed earlier.
            val result = map
                .doFinally {
                    // 發送完成後，就可以把暫存的結果移除了
                    cacheMap.remove(cacheKey)
                }
                .cache()
            // Stored while still holding the lock so the next caller for this key gets this same
            // instance.
            cacheMap[cacheKey] = result
            return result
        }
    }

    /**
     * The main article is always at index 0, followed by the replies in response order; whether
     * replies become answers depends on the type parseMainArticle chose.
     */
    private fun toArticles(response: GetSingleArticleResponse): List<Article> {
        val articles = mutableListOf<Article>()
        val mainArticle = parseMainArticle(response = response)
        val replyList = parseReply(
            response = response,
            isQuestion = mainArticle.type == ArticleType.Question
        )
        articles.add(mainArticle)
        articles.addAll(replyList)
        return articles
    }

    private fun parseMainArticle(
        response: GetSingleArticleResponse
    ): Article {
        val articleId = response.articleId ?: 0L
        val content = response.content.orEmpty()
        val createTime = response.createTime ?: 0L
        val contentVideoPath = response.contentVideoPath.orEmpty()
        val contentImage = response.contentImage.orEmpty()

        // 文章的圖片列表
        val multipleImages = response.multipleImages
            ?.filterNotNull()
            .orEmpty()

        // The multipleImages list wins whenever it is non-empty; for example [a, b] with
        // contentImage c gives [a, b], null with c gives [c], and null with an empty string gives
        // [].
        val contentImages = multipleImages.ifEmpty {
            if (contentImage.isNotEmpty()) {
                listOf(contentImage)
            } else {
                emptyList()
            }
        }

        // 主題標籤
        val stockTags =
            response.stockTags?.filterNotNull()?.mapNotNull { tag ->
                val commKey = tag.commKey
                val commName = tag.commName
                // Tags missing either the key or the name are dropped instead of defaulted.
                if (commKey != null && commName != null) {
                    MentionTag(
                        commKey = commKey,
                        commName = commName
                    )
                } else {
                    null
                }
            }.orEmpty()

        val likeCount = response.likeCount ?: 0
        val replyCount = response.replyCount ?: 0
        val isLiked = response.isLiked ?: false
        val isCollected = response.isCollected ?: false

        val authorChannelId = response.authorChannelId ?: 0L
        val authorName = response.authorName.orEmpty()
        val authorImage = response.authorImage.orEmpty()
        val authorLevel = response.levelInfo?.currentLevel ?: 0
        val isFollowAuthor = response.isFollowedAuthor ?: false
        val author = Author(
            channelId = authorChannelId,
            channelName = authorName,
            image = authorImage,
            currentLevel = authorLevel,
            isFollowing = isFollowAuthor
        )

        val articleType = response.articleType
        val questionArticleType = com.privovio.backend2.mobileocean.service.api.common.ArticleType.Question

        // Any backend type other than Question, including null, produces a Regular article, which
        // carries no questionState, isAnonymous or isUnlock values.
        return if (articleType != questionArticleType) {
            // 主文
            Article(
                articleId = articleId,
                type = ArticleType.Regular,
                content = content,
                createTime = createTime,
                contentImage = contentImages,
                contentVideoUrl = contentVideoPath,
                stockTags = stockTags.map { tag ->
                    MentionTag(
                        commKey = tag.commKey,
                        commName = tag.commName
                    )
                },
                likeCount = likeCount,
                replyCount = replyCount,
                isLiked = isLiked,
                isBookmark = isCollected,
                bookmarkCount = 0,
                author = author
            )
        } else {
            // 問答文
            val askInfo = response.askInfo
            // A missing askInfo yields a QuestionState of all zeros.
            val totalPoint: Int = askInfo?.totalPoint ?: 0
            val bestAnswerArticleId: Long = askInfo?.bestAnswerArticleId ?: 0L
            val interestedCount: Int = askInfo?.interestedCount ?: 0
            val questionState = QuestionState(
                totalPoint = totalPoint,
                bestAnswerArticleId = bestAnswerArticleId,
                interestedCount = interestedCount
            )
            // True only for an exact match with this literal; a null or any other author name
            // gives false.
            val isAnonymous = response.authorName == "匿名"
            // Controls whether the question counts as unlocked; a missing flag means locked.
            val hasAuthToReadReply = response.hasAuthToReadReply ?: false
            Article(
                articleId = articleId,
                type = ArticleType.Question,
                content = content,
                createTime = createTime,
                contentImage = contentImages,
                contentVideoUrl = contentVideoPath,
                stockTags = stockTags,
                likeCount = likeCount,
                replyCount = replyCount,
                isLiked = isLiked,
                isBookmark = isCollected,
                bookmarkCount = 0,
                author = author,
                questionState = questionState,
                isAnonymous = isAnonymous,
                isUnlock = hasAuthToReadReply
            )
        }
    }

    private fun parseReply(
        response: GetSingleArticleResponse,
        isQuestion: Boolean
    ): Collection<Article> {
        val replyList = response.replyList
        // A null or empty list short-circuits; null entries are filtered later, so a list holding
        // only nulls also ends up empty.
        return if (replyList.isNullOrEmpty()) {
            emptyList()
        } else {
            if (isQuestion) {
                toAnswers(response = response)
            } else {
                toReplies(response = response)
            }
        }
    }

    private fun toAnswers(response: GetSingleArticleResponse): List<Article> {
        val replies = response.replyList?.filterNotNull().orEmpty()
        return replies.map { reply ->
            val isAbleToReadReply = reply.ableToReadReply == true ||
                    response.hasAuthToReadReply == true

            // A null or empty string gives no image and otherwise a one-element list;
            // filterNotNull only narrows the element type to non-null.
            val contentImages = (if (reply.contentImage.isNullOrEmpty()) {
                emptyList()
            } else {
                listOf(reply.contentImage)
            }).filterNotNull()
            val id = reply.articleId ?: 0L
            val content = reply.content.orEmpty()
            val createTime = reply.createTime ?: 0L
            val contentVideoPath = reply.contentVideoPath.orEmpty()
            val likeCount = reply.likeCount ?: 0
            val isLiked = reply.isLiked ?: false

            val authorChannelId = reply.authorChannelId ?: 0L
            val authorName = reply.authorName.orEmpty()
            val authorImage = reply.authorImage.orEmpty()
            val authorLevel = reply.levelInfo?.currentLevel ?: 0
            // The follow flag is read from the top-level response, not from the reply, so every
            // answer gets the same value as the main article.
            val isFollowAuthor = response.isFollowedAuthor ?: false
            val author = Author(
                channelId = authorChannelId,
                channelName = authorName,
                image = authorImage,
                currentLevel = authorLevel,
                isFollowing = isFollowAuthor
            )

            // Answers carry no tags, a reply count of zero and no bookmark state, whatever the
            // response holds.
            Article(
                articleId = id,
                type = ArticleType.Answer,
                content = content,
                createTime = createTime,
                contentImage = contentImages,
                contentVideoUrl = contentVideoPath,
                stockTags = emptyList(),
                likeCount = likeCount,
                replyCount = 0,
                isLiked = isLiked,
                isBookmark = false,
                bookmarkCount = 0,
                author = author,
                isUnlock = isAbleToReadReply
            )
        }
    }

    /**
     * Same mapping as toAnswers except for the Reply type and for isUnlock, which is not passed
     * here.
     */
    private fun toReplies(response: GetSingleArticleResponse): List<Article> {
        val replies = response.replyList?.filterNotNull().orEmpty()
        return replies.map { reply ->
            val contentImages = (if (reply.contentImage.isNullOrEmpty()) {
                emptyList()
            } else {
                listOf(reply.contentImage)
            }).filterNotNull()
            val id = reply.articleId ?: 0L
            val content = reply.content.orEmpty()
            val createTime = reply.createTime ?: 0L
            val contentVideoPath = reply.contentVideoPath.orEmpty()
            val likeCount = reply.likeCount ?: 0
            val isLiked = reply.isLiked ?: false

            val authorChannelId = reply.authorChannelId ?: 0L
            val authorName = reply.authorName.orEmpty()
            val authorImage = reply.authorImage.orEmpty()
            val authorLevel = reply.levelInfo?.currentLevel ?: 0
            val isFollowAuthor = response.isFollowedAuthor ?: false
            val author = Author(
                channelId = authorChannelId,
                channelName = authorName,
                image = authorImage,
                currentLevel = authorLevel,
                isFollowing = isFollowAuthor
            )

            Article(
                articleId = id,
                type = ArticleType.Reply,
                content = content,
                createTime = createTime,
                contentImage = contentImages,
                contentVideoUrl = contentVideoPath,
                stockTags = emptyList(),
                likeCount = likeCount,
                replyCount = 0,
                isLiked = isLiked,
                isBookmark = false,
                bookmarkCount = 0,
                author = author
            )
        }
    }

    /**
     * 取得 getSingleArticle 快取 key
     *
     * @param articleId 文章id
     *
     * @return 快取 key 字串
     */
    private fun getCacheKey(articleId: Long): String {
        // This one key string, built from the decimal article id, is shared by the disk cache and
        // by cacheMap.
        return CacheKey.SingleArticle.getCacheKey(key = articleId.toString())
    }
}
