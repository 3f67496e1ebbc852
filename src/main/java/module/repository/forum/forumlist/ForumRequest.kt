/*
 * Models the kinds of forum article list requests as a sealed hierarchy covering stock, channel
 * and followed-channel feeds plus bookmarks. Every request carries a fetch count and a skipCache
 * flag on the base class. Popular variants expose a skip count through IPopular, and latest
 * variants expose a base article id through ILatest. Bookmarks hold a skip count without
 * implementing IPopular. Because the hierarchy is sealed, a when over these types can be
 * exhaustive.
 */
package module.repository.forum.forumlist

import com.privovio.mobilebackend.mobileService.model.ChannelCategory
import module.repository.forum.ArticleNeedInfo

/**
 * fetchCount and skipCache are open so the data class leaves can redeclare them as their own
 * properties while still passing the values up to this base.
 */
sealed class ForumRequest(open val fetchCount: Int, open val skipCache: Boolean) {

    sealed class Stock(
        open val stockIds: List<String>,
        fetchCount: Int,
        open val articleNeedInfo: ArticleNeedInfo,
        skipCache: Boolean,
    ) : ForumRequest(fetchCount, skipCache) {

        data class PopularArticle(
            override val stockIds: List<String>,
            override val skipCount: Int,
            override val fetchCount: Int,
            override val articleNeedInfo: ArticleNeedInfo,
            override val skipCache: Boolean,
        ) : Stock(
            stockIds,
            fetchCount,
            articleNeedInfo,
            skipCache = skipCache
        ), IPopular

        data class LatestArticle(
            override val stockIds: List<String>,
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val articleNeedInfo: ArticleNeedInfo,
            override val skipCache: Boolean,
        ) : Stock(
            stockIds,
            fetchCount,
            articleNeedInfo,
            skipCache = skipCache
        ), ILatest
    }

    sealed class Channel(
        open val channelIds: List<Long>,
        fetchCount: Int,
        open val articleNeedInfo: ArticleNeedInfo,
        skipCache: Boolean,
    ) : ForumRequest(fetchCount, skipCache) {

        data class PopularArticle(
            override val channelIds: List<Long>,
            override val skipCount: Int,
            override val fetchCount: Int,
            override val articleNeedInfo: ArticleNeedInfo,
            override val skipCache: Boolean,
        ) : Channel(channelIds, fetchCount, articleNeedInfo, skipCache = skipCache), IPopular

        data class LatestArticle(
            override val channelIds: List<Long>,
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val articleNeedInfo: ArticleNeedInfo,
            override val skipCache: Boolean,
        ) : Channel(channelIds, fetchCount, articleNeedInfo, skipCache = skipCache), ILatest
    }

    /**
     * Followed-channel requests carry channel categories instead of ids, have no ArticleNeedInfo
     * and offer only the latest listing.
     */
    sealed class FollowedChannel(
        fetchCount: Int,
        open val categories: List<ChannelCategory>,
        skipCache: Boolean,
    ) : ForumRequest(fetchCount, skipCache) {

        data class LatestArticle(
            override val baseArticleId: Long,
            override val fetchCount: Int,
            override val categories: List<ChannelCategory>,
            override val skipCache: Boolean,
        ) : FollowedChannel(
            fetchCount,
            categories,
            skipCache = skipCache
        ), ILatest
    }

    /**
     * Bookmark holds skipCount as a plain property rather than through IPopular, so code that
     * matches on IPopular does not see it.
     */
    data class Bookmark(
        val skipCount: Int,
        override val fetchCount: Int,
        val articleNeedInfo: ArticleNeedInfo,
        override val skipCache: Boolean,
    ) : ForumRequest(fetchCount, skipCache)

}
