/*
 * Loads forum article lists for several request kinds, putting a one-minute disk cache in front of
 * network requests that are shared while in flight. getArticles picks a backend call by request
 * subtype. It wraps that call so a success is written to disk, the call leaves the in-flight map
 * when it ends, and its one result is replayed to every subscriber. Unless the request sets
 * skipCache, disk is read first and the network path runs only when disk has nothing.
 */
package module.repository.forum.forumlist

import com.privovio.backend2.mobileocean.service.MobileOceanWeb
import com.privovio.backend2.mobileocean.service.api.getfollowedchannelarticles.ChannelCategory
import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.backend2.ocean.service.api.variable.FilterType
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.md5
import module.repository.forum.Article
import module.repository.forum.toArticle
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * diskCache may be null, in which case disk reads complete empty and writes are skipped.
 */
class ForumListRepositoryImpl(
    private val diskCache: DiskCache?,
    private val oceanWeb: OceanWeb,
    private val mobileOceanWeb: MobileOceanWeb
) : ForumListRepository {

    // In-flight network requests, shared by cache key
    private val cacheMap = ConcurrentHashMap<String, Single<List<Article>>>()

    /**
     * The subtype dispatch runs when this is called, but no backend call starts until the returned
     * Single is subscribed, because each fetch uses rxSingle.
     */
    override fun getArticles(forumRequest: ForumRequest): Single<List<Article>> {
        val cacheKey = getCacheKey(forumRequest)

        val articlesSingle = when (forumRequest) {
            is ForumRequest.Stock.PopularArticle -> getStockPopularArticle(forumRequest)
            is ForumRequest.Stock.LatestArticle -> getStockLatestArticle(forumRequest)
            is ForumRequest.Channel.LatestArticle -> getChannelLatestArticle(forumRequest)
            is ForumRequest.FollowedChannel.LatestArticle -> getFollowedChannelLatestArticle(forumRequest)
            is ForumRequest.Bookmark -> getBookmarkArticle(forumRequest)
            else -> {
                // Thrown synchronously from getArticles rather than delivered as an error through
                // the Single.
                throw IllegalArgumentException("request ${forumRequest.javaClass} is not implemented yet!")
            }
        }

        // doFinally sits upstream of cache(), so the key leaves cacheMap once the single upstream
        // call succeeds, fails or is disposed, and the next getArticles starts a new call.
        val networkSource = articlesSingle
            .doOnSuccess { list ->
                diskCache?.putExpirable(
                    cacheKey,
                    list,
                    GenericOf(List::class.java, Article::class.java),
                    1,
                    TimeUnit.MINUTES
                )
            }
            .doFinally { cacheMap.remove(cacheKey) }
            .cache()

        // Reuses a Single already running for this key, so concurrent callers share one backend
        // call; otherwise this call's networkSource is registered and returned.
        val memorySource = Maybe.fromCallable { cacheMap[cacheKey] }
            .switchIfEmpty(Single.fromCallable {
                cacheMap[cacheKey] = networkSource
                return@fromCallable networkSource
            })
            .flatMap {
                // Flattens the stored Single into its article list, so callers see one Single.
                return@flatMap it
            }

        // With skipCache the disk read is bypassed, but a successful network result is still
        // written to disk.
        return if (!forumRequest.skipCache) {
            getArticlesFromCache(cacheKey)
                .switchIfEmpty(memorySource)
        } else {
            memorySource
        }
    }

    private fun getArticlesFromCache(cacheKey: String): Maybe<List<Article>> {
        return Maybe.fromCallable {
            // A missing or expired entry, or a null diskCache, yields null, which makes the Maybe
            // complete empty.
            diskCache?.getExpirable(
                cacheKey,
                GenericOf(List::class.java, Article::class.java)
            ) as List<Article>?
        }
    }

    private fun getCacheKey(forumRequest: ForumRequest): String {
        // The key depends only on the request class name and hashCode, so same-class requests with
        // equal hashCode share both disk entries and in-flight calls.
        val cacheKey = md5 {
            update(forumRequest.javaClass.name.toByteArray())
            // putInt writes the hash big-endian into the first four bytes, and the remaining 28
            // zero bytes are hashed too; for example, hashCode 1 gives 00 00 00 01 followed by 28
            // zeros.
            update(ByteBuffer.allocate(32).putInt(forumRequest.hashCode()).array())
        }

        return CacheKey.ForumList.getCacheKey(key = cacheKey)
    }

    /**
     * Pages by skipCount. getOrThrow turns a failed result into a Single error, and null article
     * lists map to an empty list.
     */
    private fun getBookmarkArticle(forumRequest: ForumRequest.Bookmark): Single<List<Article>> {
        return rxSingle {
            oceanWeb.getCollectArticleList(
                skipCount = forumRequest.skipCount,
                fetchCount = forumRequest.fetchCount,
                articleNeedInfo = forumRequest.articleNeedInfo.toBackendInfo(),
                onlyShowUnderMinuteArticle = true
            ).getOrThrow()
        }.map { getArticleListResult ->
            getArticleListResult.articles?.filterNotNull()?.mapNotNull { it.toArticle() } ?: emptyList()
        }
    }

    /**
     * Pages by skipCount, limited to the given stocks and the DISCUSS filter.
     */
    private fun getStockPopularArticle(forumRequest: ForumRequest.Stock.PopularArticle): Single<List<Article>> {
        return rxSingle {
            oceanWeb.getStockPopularArticle(
                skipCount = forumRequest.skipCount,
                fetchCount = forumRequest.fetchCount,
                onlyShowUnderMinuteArticle = true,
                stockIds = forumRequest.stockIds,
                articleNeedInfo = forumRequest.articleNeedInfo.toBackendInfo(),
                filterType = FilterType.DISCUSS
            ).getOrThrow()
        }.map { getArticleListResult ->
            getArticleListResult.articles?.filterNotNull()?.mapNotNull { it.toArticle() } ?: emptyList()
        }
    }

    /**
     * Pages from baseArticleId rather than a skip count, limited to the given stocks and the
     * DISCUSS filter.
     */
    private fun getStockLatestArticle(forumRequest: ForumRequest.Stock.LatestArticle): Single<List<Article>> {
        return rxSingle {
            oceanWeb.getStockLatestArticle(
                baseArticleId = forumRequest.baseArticleId,
                fetchCount = forumRequest.fetchCount,
                onlyShowUnderMinuteArticle = true,
                stockIds = forumRequest.stockIds,
                articleNeedInfo = forumRequest.articleNeedInfo.toBackendInfo(),
                filterType = FilterType.DISCUSS
            ).getOrThrow()
        }.map { getArticleListResult ->
            getArticleListResult.articles?.filterNotNull()?.mapNotNull { it.toArticle() } ?: emptyList()
        }
    }

    /**
     * Pages from baseArticleId over the given channels, with no filter type.
     */
    private fun getChannelLatestArticle(forumRequest: ForumRequest.Channel.LatestArticle): Single<List<Article>> {
        return rxSingle {
            oceanWeb.getChannelLatestArticle(
                baseArticleId = forumRequest.baseArticleId,
                fetchCount = forumRequest.fetchCount,
                onlyShowUnderMinuteArticle = true,
                channelIds = forumRequest.channelIds,
                articleNeedInfo = forumRequest.articleNeedInfo.toBackendInfo()
            ).getOrThrow()
        }.map { articleListResult ->
            articleListResult.articles?.filterNotNull()?.mapNotNull { it.toArticle() } ?: emptyList()
        }
    }

    /**
     * The only fetch that goes through mobileOceanWeb. It always asks for the PEOPLE category,
     * whatever the request holds.
     */
    private fun getFollowedChannelLatestArticle(forumRequest: ForumRequest.FollowedChannel.LatestArticle): Single<List<Article>> {
        return rxSingle {
            mobileOceanWeb.getFollowedChannelArticles(
                category = ChannelCategory.PEOPLE,
                baseArticleId = forumRequest.baseArticleId,
                fetchCount = forumRequest.fetchCount,
                onlyShowUnderMinuteArticle = true
            ).getOrThrow()
        }.map { followedChannelArticlesResponse ->
            followedChannelArticlesResponse.articles?.filterNotNull()?.mapNotNull { it.toArticle() } ?: emptyList()
        }
    }
}
