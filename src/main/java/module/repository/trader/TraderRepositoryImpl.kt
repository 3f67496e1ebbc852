/*
 * Serves trader holding-rate records for a stock, preferring an unexpired disk cache entry and
 * otherwise fetching them from the mobile service with the user's credentials.
 * getRepositoryTraders chains getFromCache into getFromService, so the service call only runs when
 * the cache Maybe completes empty, and both run on the IO scheduler. Service results are converted
 * and written back under the stock's cache key, which getFromCache reads with the same list type.
 */
package module.repository.trader

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getResponseTraders
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

/**
 * A null diskCache turns caching off: getFromCache always completes empty and the write-back is
 * skipped.
 */
class TraderRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : TraderRepository {

    override fun getRepositoryTraders(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryTrader>> {
        // The getFromService Single is built here but only subscribed on a cache miss; an error
        // thrown while reading the cache propagates instead of falling back to the service.
        return getFromCache(stockId, fetchCount)
            .switchIfEmpty(getFromService(stockId, fetchCount))
            .subscribeOn(Schedulers.io())
    }

    fun getFromService(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryTrader>> {
        return mobileService.getResponseTraders(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = stockId,
            fetchCount = fetchCount
        )
            .map {
                // Records whose date does not convert are dropped; any rate or price that is null
                // or not numeric, such as "abc", becomes NaN rather than failing the whole list.
                it.mapNotNull { trader ->
                    RepositoryTrader(
                        date = trader.date.toDtnoCalendar() ?: return@mapNotNull null,
                        retailTraderHoldingRate100 = trader.retailTraderHoldingRate100?.toDoubleOrNull() ?: Double.NaN,
                        retailTraderHoldingRate200 = trader.retailTraderHoldingRate200?.toDoubleOrNull() ?: Double.NaN,
                        retailTraderHoldingRate400 = trader.retailTraderHoldingRate400?.toDoubleOrNull() ?: Double.NaN,
                        majorTraderHoldingRate400 = trader.majorTraderHoldingRate400?.toDoubleOrNull() ?: Double.NaN,
                        retailTraderHoldingRate600 = trader.retailTraderHoldingRate600?.toDoubleOrNull() ?: Double.NaN,
                        majorTraderHoldingRate600 = trader.majorTraderHoldingRate600?.toDoubleOrNull() ?: Double.NaN,
                        retailTraderHoldingRate800 = trader.retailTraderHoldingRate800?.toDoubleOrNull() ?: Double.NaN,
                        majorTraderHoldingRate800 = trader.majorTraderHoldingRate800?.toDoubleOrNull() ?: Double.NaN,
                        retailTraderHoldingRate1000 = trader.retailTraderHoldingRate1000?.toDoubleOrNull() ?: Double.NaN,
                        majorTraderHoldingRate1000 = trader.majorTraderHoldingRate1000?.toDoubleOrNull() ?: Double.NaN,
                        employeeHoldingRate = trader.employeeHoldingRate?.toDoubleOrNull() ?: Double.NaN,
                        closingPrice = trader.closingPrice?.toDoubleOrNull() ?: Double.NaN
                    )
                }
            }
            .doOnSuccess {
                // The entry is keyed by stockId alone, so a later call asking for more records
                // than this response holds misses the cache.
                diskCache?.putExpirable(
                    getCacheKey(stockId),
                    it,
                    GenericOf(List::class.java, RepositoryTrader::class.java)
                )
            }
    }

    fun getFromCache(
        stockId: String,
        fetchCount: Int
    ): Maybe<List<RepositoryTrader>> {

        return Maybe.fromCallable {
            val cacheData: List<RepositoryTrader>? = diskCache?.getExpirable(
                getCacheKey(stockId),
                GenericOf(List::class.java, RepositoryTrader::class.java)
            )
            // Only serve from cache when it holds at least the requested amount
            cacheData?.takeIf {
                // Example: with 30 cached records, a fetchCount of 20 returns the first 20, while
                // a fetchCount of 40 yields null, so the Maybe completes empty and the service is
                // queried.
                it.size >= fetchCount
            }?.take(fetchCount)
        }
    }

    private fun getCacheKey(stockId: String) = CacheKey.Trader.getCacheKey(stockId)
}
