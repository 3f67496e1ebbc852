/*
 * Models the forum article-list requests as a sealed hierarchy, so a when over ForumRequest can
 * cover every case without an else branch. Every request carries a fetch count and a cache-skip
 * flag in the base class, and each family adds its own target ids or categories. Latest variants
 * implement ILatest and take a base article id, while popular variants implement IPopular and take
 * a skip count. Default article fields and followed categories come from lazily built companion
 * values that all instances share.
 */
package module.usecase.forum.forumlist

import com.privovio.mobilebackend.mobileService.model.ChannelCategory
import module.repository.forum.ArticleNeedInfo

/**
 * Each data subclass redeclares fetchCount and skipCache as overriding properties and passes the
 * same values up, so reading them through the base type returns the constructor arguments.
 */
sealed class ForumRequest(
    open val fetchCount: Int,
    open val skipCache: Boolean,
) {
    /**
     * for bookmark
     */
    data class Bookmark(
        val skipCount: Int,
        override val fetchCount: Int,
        override val skipCache: Boolean,
        val articleNeedInfo: ArticleNeedInfo = needInfo
    ) : ForumRequest(fetchCount, skipCache)

    /**
     * fetchCount and skipCache are plain constructor parameters forwarded to ForumRequest, not new
     * properties; stocks are targeted by string id.
     */
    sealed class Stock(
        open val stockIds: List<String>,
        fetchCount: Int,
        open val articleNeedInfo: ArticleNeedInfo,
        skipCache: Boolean,
    ) : ForumRequest(
        fetchCount, skipCache
    ) {
        /**
         * JvmOverloads gives Java callers an extra constructor that omits articleNeedInfo and uses
         * the shared default, which the other request classes do not offer.
         */
        data class LatestArticle @JvmOverloads constructor(
            override val stockIds: List<String>,
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val articleNeedInfo: ArticleNeedInfo = needInfo
        ) : Stock(
            stockIds = stockIds,
            fetchCount = fetchCount,
            skipCache = skipCache,
            articleNeedInfo = articleNeedInfo,
        ), ILatest

        /**
         * skipCount overrides the property declared by IPopular in place of the latest variant's
         * baseArticleId.
         */
        data class PopularArticle(
            override val stockIds: List<String>,
            override val skipCount: Int,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val articleNeedInfo: ArticleNeedInfo = needInfo
        ) : Stock(
            stockIds = stockIds,
            fetchCount = fetchCount,
            skipCache = skipCache,
            articleNeedInfo = articleNeedInfo,
        ), IPopular
    }

    /**
     * Mirrors Stock but targets channels by numeric id.
     */
    sealed class Channel(
        open val channelIds: List<Long>,
        fetchCount: Int,
        skipCache: Boolean,
        open val articleNeedInfo: ArticleNeedInfo
    ) : ForumRequest(
        fetchCount = fetchCount, skipCache = skipCache
    ) {
        data class LatestArticle(
            override val channelIds: List<Long>,
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val articleNeedInfo: ArticleNeedInfo = needInfo,
        ) : Channel(
            channelIds = channelIds,
            fetchCount = fetchCount,
            skipCache = skipCache,
            articleNeedInfo = articleNeedInfo
        ), ILatest

        data class PopularArticle(
            override val channelIds: List<Long>,
            override val skipCount: Int,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val articleNeedInfo: ArticleNeedInfo = needInfo
        ) : Channel(
            channelIds = channelIds,
            fetchCount = fetchCount,
            skipCache = skipCache,
            articleNeedInfo = articleNeedInfo
        ), IPopular
    }

    /**
     * Names no ids; articles are chosen by channel category, and only a latest variant exists.
     */
    sealed class FollowedChannel(
        fetchCount: Int,
        skipCache: Boolean,
        open val categories: List<ChannelCategory>
    ) : ForumRequest(
        fetchCount = fetchCount, skipCache = skipCache
    ) {
        /**
         * When categories is omitted, the request covers only ChannelCategory.People.
         */
        data class LatestArticle(
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val skipCache: Boolean,
            override val categories: List<ChannelCategory> = channelCategories
        ) : FollowedChannel(
            fetchCount = fetchCount,
            skipCache = skipCache,
            categories = categories,
        ), ILatest
    }

    companion object {
        /**
         * Built on first access and then reused, so every request that omits categories holds the
         * same list instance.
         */
        private val channelCategories by lazy {
            listOf(ChannelCategory.People)
        }
        /**
         * Every constructor that omits articleNeedInfo, Bookmark included, gets this one shared
         * set of fifteen fields, so editing it changes all such requests at once.
         */
        private val needInfo by lazy {
            ArticleNeedInfo(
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
                ArticleNeedInfo.NeedInfo.IsFollowedAuthor,
            )
        }
    }

}
