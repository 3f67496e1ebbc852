package module.repository.oceanarticle

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.Const
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.ForumArticleInfo
import com.privovio.mobilebackend.mobileService.model.OceanNewsInfo

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable

class OceanArticleRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User,
    private val diskCache: DiskCache?
) : OceanArticleRepository {

    override fun getStockNews(
        stockId: String,
        stockName: String,
        baseArticleId: Long,
        fetchSize: Int
    ): Single<OceanNewsInfo> {
        // Cache first; the service call runs only when the Maybe completes empty, i.e. no cache,
        // expired entry, a base article missing from the cached first page, or too few items.
        return getStockNewsFromCache(
            stockId = stockId,
            baseArticleId = baseArticleId,
            fetchSize = fetchSize
        ).switchIfEmpty(
            getStockNewsFromService(
                stockId = stockId,
                stockName = stockName,
                baseArticleId = baseArticleId,
                fetchSize = fetchSize
            )
        )
    }

    /**
     * Not cached; every call reaches the service.
     */
    override fun addNewsViewCount(articleId: Long): Completable {
        return mobileService.addNewsViewCount(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            articleId = articleId
        )
    }

    override fun getArticleRetweetList(
        articleId: Long,
        beginIndex: Int,
        fetchSize: Int
    ): Single<ForumArticleInfo> {
        return getArticleRetweetListFromCache(
            articleId = articleId,
            beginIndex = beginIndex,
            fetchSize = fetchSize
        ).switchIfEmpty(
            getArticleRetweetListFromService(
                articleId = articleId,
                beginIndex = beginIndex,
                fetchSize = fetchSize
            )
        )
    }

    private fun getArticleRetweetListFromCache(
        articleId: Long,
        beginIndex: Int,
        fetchSize: Int
    ): Maybe<ForumArticleInfo> {
        // Returning null from the callable makes the Maybe complete empty, which triggers the
        // service fallback.
        return Maybe.fromCallable {
            diskCache?.getExpirable<ForumArticleInfo>(
                key = getCacheKeyById(articleId.toString()),
                type = ForumArticleInfo::class.java
            )?.takeIf {
                // Cached hit only for the first page when it holds at least fetchSize items;
                // any other beginIndex falls back to the service.
                beginIndex == 0 && it.articles!!.size >= fetchSize
            }
        }
    }

    private fun getArticleRetweetListFromService(
        articleId: Long,
        beginIndex: Int,
        fetchSize: Int
    ): Single<ForumArticleInfo> {
        return mobileService.getArticleRetweetList(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            articleId = articleId,
            beginIndex = beginIndex,
            fetchSize = fetchSize
        ).subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Only the first page (beginIndex 0) is stored, replacing the entry for this
                // article, kept for 10 minutes.
                if (beginIndex == 0) {
                    diskCache?.putExpirable(
                        key = getCacheKeyById(articleId.toString()),
                        type = ForumArticleInfo::class.java,
                        data = it,
                        lastPeriod = 10,
                        timeUnit = TimeUnit.MINUTES
                    )
                }
            }
    }

    private fun getStockNewsFromCache(
        stockId: String,
        baseArticleId: Long,
        fetchSize: Int
    ): Maybe<OceanNewsInfo> {
        return Maybe.fromCallable {
            diskCache?.getExpirable<OceanNewsInfo>(
                key = getCacheKeyById(stockId),
                type = OceanNewsInfo::class.java
            )?.takeIf {
                val news = it.news
                // -1 when the base article is not in the cached list
                val currentArticleIndex = news?.let { list ->
                    list.indexOf(list.find { unite -> unite.articleId == baseArticleId })
                }

                when {
                    news == null -> false
                    currentArticleIndex == null -> false
                    // Base 0 is the first load, which reads the whole cached first page; any other
                    // base missing from it falls back to the service.
                    currentArticleIndex == -1 && baseArticleId != 0L -> false
                    // The base article sits at currentArticleIndex, so only entries after it
                    // count; with 20 cached, base at index 4 and fetchSize 10, 20 - 5 = 15 >= 10
                    // serves from cache. The first load gives -1, so the whole list counts.
                    news.size - (currentArticleIndex + 1) >= fetchSize -> true
                    else -> false
                }
            }?.let {
                // Only the entries after the base article are served, as the service would.
                it.copy(news = it.news.drop(it.news.indexOfFirst { unite -> unite.articleId == baseArticleId } + 1))
            }
        }
    }

    private fun getStockNewsFromService(
        stockId: String,
        stockName: String,
        baseArticleId: Long,
        fetchSize: Int
    ): Single<OceanNewsInfo> {
        // The request is scoped to today's date, formatted as yyyy/MM/dd in Const.DEFAULT_LOCALE.
        val calendar = Date(System.currentTimeMillis())
        val format = SimpleDateFormat(
            "yyyy/MM/dd",
            Const.DEFAULT_LOCALE
        )
        val currentDate = format.format(calendar)
        return mobileService.getOceanNewsList(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            baseArticleId = baseArticleId,
            fetchSize = fetchSize,
            stockid = stockId,
            condition = "1_$stockId|$stockName,2,4_1",
            fromDate = currentDate,
            beforeDays = 240,
            filterType = 1
        ).subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Only the first page (baseArticleId 0) is stored, per stockId, so a later call
                // with another base article reads this same page.
                if (baseArticleId == 0L) {
                    diskCache?.putExpirable(
                        key = getCacheKeyById(stockId),
                        type = OceanNewsInfo::class.java,
                        data = it,
                        lastPeriod = 10,
                        timeUnit = TimeUnit.MINUTES
                    )
                }
            }
    }

    /**
     * Stock news and retweet lists share the OceanArticle key space, keyed by stockId or articleId
     * text.
     */
    private fun getCacheKeyById(id: String) = CacheKey.OceanArticle.getCacheKey(id)
}
