/*
 * Serves chip statistics from an optional disk cache first, falling back to a service call whose
 * result is written back with a ten-minute expiry. Concurrent misses for the same stock, date and
 * period share one in-flight service call through a synchronized map of cached Singles. Each entry
 * is removed when its call finishes.
 */
package module.repository.chipstatistic

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getChipStatistic
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

class ChipStatisticRepositoryImpl(
    private val dataService: DataService,
    private val diskCache: DiskCache?,
    private val user: User
) : ChipStatisticRepository {

    // Requests still in flight, shared by cache key so concurrent callers reuse one service call
    private val cachedSource = hashMapOf<String, Single<RepositoryChipStatistic>>()

    @Throws(UnauthorizedException::class)
    override fun getData(stockId: String, tradeDate: String, period: Int): Single<RepositoryChipStatistic> {
        // Single.defer builds the shared service Single only after the disk lookup comes back
        // empty, so a cache hit never touches cachedSource.
        return getDataFromCache(stockId, tradeDate, period)
            .switchIfEmpty(Single.defer { getDataFromCachedSourceOrService(stockId, tradeDate, period) })
    }

    @Throws(UnauthorizedException::class)
    private fun getDataFromCachedSourceOrService(
        stockId: String,
        tradeDate: String,
        period: Int
    ): Single<RepositoryChipStatistic> {
        val cacheKey = getCacheKey(stockId, tradeDate, period)
        // Lookup and insert happen under one lock, so two callers cannot both start a service call
        // for the same key.
        return synchronized(cachedSource) {
            // cache() replays the single result or error to every subscriber, so all callers of
            // one key share one upstream subscription.
            cachedSource[cacheKey]
                ?: getDataFromService(stockId, tradeDate, period)
                    .doFinally {
                        // Removing the entry once the call ends means a later miss starts a fresh
                        // call, and a failed result is not reused.
                        synchronized(cachedSource) {
                            cachedSource.remove(cacheKey)
                        }
                    }
                    .doOnSuccess { setCachedData(cacheKey, it) }
                    .cache()
                    .also { cachedSource[cacheKey] = it }
        }
    }

    private fun getDataFromCache(stockId: String, tradeDate: String, period: Int): Maybe<RepositoryChipStatistic> {
        val cacheKey = getCacheKey(stockId, tradeDate, period)
        // When the disk cache is null or returns null, the Maybe completes empty.
        return Maybe.fromCallable { getCachedData(cacheKey) }
    }

    @Throws(UnauthorizedException::class)
    private fun getDataFromService(stockId: String, tradeDate: String, period: Int): Single<RepositoryChipStatistic> {
        return dataService.getChipStatistic(user.guid, user.authToken, user.appId, stockId, tradeDate, period)
            .map(ChipStatisticMapper)
    }

    private fun getCacheKey(stockId: String, tradeDate: String, period: Int): String {
        // For example, stock "A", trade date "T" and period 5 give the suffix "A_T_5", which
        // CacheKey.ChipStatistic turns into the key.
        return CacheKey.ChipStatistic
            .getCacheKey("${stockId}_${tradeDate}_$period")
    }

    private fun setCachedData(cacheKey: String, data: RepositoryChipStatistic) {
        // With no disk cache this does nothing, so every request then reaches the service.
        diskCache?.putExpirable(cacheKey, data, RepositoryChipStatistic::class.java, 10L, TimeUnit.MINUTES)
    }

    private fun getCachedData(cacheKey: String): RepositoryChipStatistic? {
        return diskCache?.getExpirable(cacheKey, RepositoryChipStatistic::class.java)
    }
}
