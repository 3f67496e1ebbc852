/*
 * Serves popular-stock lists cache-first: the optional disk cache is read, and only when that read
 * yields nothing does a network request run, whose parsed list is then written back under one
 * fixed key. The cache keeps the whole network list whatever count was asked for, so later calls
 * for that many or fewer can be answered from it. Without a disk cache, every call goes to the
 * network and nothing is stored.
 */
package module.repository.popularstocks

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.popularstock.PopularStock

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class PopularStocksRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : PopularStocksRepository {

    /**
     * One key serves every read and write, so calls with different counts share and overwrite the
     * same entry.
     */
    private val cacheKey: String =
        CacheKey.PopularStocks.getCacheKey()

    /**
     * Get popular stocks
     * @param fetchCount fetch count
     */
    override fun getPopularStocks(fetchCount: Int): Single<List<PopularStock.PopularStockDetail>> {
        // switchIfEmpty subscribes to the network Single only when the cache Maybe completes
        // empty; an error from the cache read is passed on rather than falling back.
        return getFromCache(fetchCount)
            .switchIfEmpty(getFromNetwork(fetchCount))
    }

    /**
     * Get popular stocks
     * @param fetchCount fetch count
     */
    private fun getFromNetwork(fetchCount: Int): Single<List<PopularStock.PopularStockDetail>> {
        return mobileService.getPopularStocks(
            appId = user.appId,
            guid = user.guid,
            authToken = user.authToken,
            fetchCount = fetchCount
        ).subscribeOn(Schedulers.io())
            .map { popularStockRes ->
                popularStockRes.popularStockDetailsRes?.filter {
                    // Entries lacking an id or a name are dropped here, which is why the !! below
                    // cannot throw.
                    it.stockId != null && it.stockName != null
                }?.map {
                    // Text fields are parsed leniently: ranking "3" becomes 3, while "abc" becomes
                    // null; hasLastRanking is true only for "true" in any letter case.
                    PopularStock.PopularStockDetail(
                        stockId = it.stockId!!,
                        stockName = it.stockName!!,
                        hasLastRanking = it.hasLastRanking?.toBoolean(),
                        ranking = it.ranking?.toIntOrNull(),
                        lastRanking = it.lastRanking?.toIntOrNull(),
                        channelId = it.channelId?.toLongOrNull(),
                        articlePopularity = it.articlePopularity?.toLongOrNull()
                    )
                } ?: listOf()
            }
            .doOnSuccess {
                // The mapped list is stored even when empty, as it is for a null detail list; an
                // exception thrown here turns the Single into an error.
                diskCache?.putExpirable(
                    key = cacheKey,
                    data = it,
                    type = GenericOf(
                        List::class.java, PopularStock.PopularStockDetail::class.java
                    )
                )
            }
    }

    /**
     * Get popular stocks
     * @param fetchCount fetch count
     */
    private fun getFromCache(fetchCount: Int): Maybe<List<PopularStock.PopularStockDetail>> {
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<PopularStock.PopularStockDetail>>(
                key = cacheKey,
                type = GenericOf(List::class.java, PopularStock.PopularStockDetail::class.java)
            )?.takeIf {
                // A list that is too short counts as a miss: with 20 cached, a request for 10 gets
                // the first 10, and a request for 30 goes to the network.
                it.size >= fetchCount
            }?.take(fetchCount)
        }
    }
}
