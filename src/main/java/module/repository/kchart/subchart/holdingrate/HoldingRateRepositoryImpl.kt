/*
 * Serves holding-rate rows for a stock from an expiring disk cache, falling back to the mobile
 * backend and writing fresh results back. getData tries getFromCache first. Only when that
 * completes empty does it go to getFromServiceOrCachedSource, which lets concurrent callers for
 * the same cache key share one in-flight request. getFromService turns backend entities into
 * RepositoryHoldingRate rows and drops any row whose date cannot be parsed. All of this work is
 * subscribed on the io scheduler.
 */
package module.repository.kchart.subchart.holdingrate

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getHoldingRate
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class HoldingRateRepositoryImpl(private val mobileService: MobileService,
                                private val diskCache: DiskCache?,
                                private val user: User
) : HoldingRateRepository {

    /**
     * In-flight requests by cache key. Every read and removal synchronizes on this map.
     */
    private val cachedSource = HashMap<String, Single<List<RepositoryHoldingRate>>>()

    override fun getData(stockId: String, fetchCount: Int): Single<List<RepositoryHoldingRate>> {
        // The defer keeps the backend request from being built unless the disk cache misses.
        return getFromCache(stockId, fetchCount)
            .switchIfEmpty(Single.defer { getFromServiceOrCachedSource(
                stockId,
                fetchCount
            ) })
            .subscribeOn(Schedulers.io())
    }

    private fun getFromServiceOrCachedSource(stockId: String, fetchCount: Int): Single<List<RepositoryHoldingRate>> {
        val cacheKey = getCacheKey(stockId)
        synchronized(cachedSource) {
            // A caller arriving while a request for the same stock is running joins that Single
            // instead of starting another one.
            val cachedSource = cachedSource.getOrPut(cacheKey) {
                getFromService(stockId, fetchCount)
                    .doFinally {
                        // The entry is removed on success, error or dispose, so a later cache miss
                        // starts a new request instead of replaying the old result.
                        synchronized(cachedSource) {
                            cachedSource.remove(cacheKey)
                        }
                    }
                    .doOnSuccess {
                        // Stores the full response under the stock's key, and getFromCache trims
                        // it later.
                        diskCache?.putExpirable(getCacheKey(stockId), it, GenericOf(List::class.java, RepositoryHoldingRate::class.java))
                    }
                    .cache()
            }
            return cachedSource
        }
    }

    private fun getFromService(stockId: String, fetchCount: Int): Single<List<RepositoryHoldingRate>> {
        return mobileService.getHoldingRate(user.guid,user.authToken,user.appId,stockId,fetchCount)
            .map { list_entity ->
                mutableListOf<RepositoryHoldingRate>().apply {
                    for (entity in list_entity) {
                        // The return@run null skips an entity whose date does not parse, while
                        // unparsable rate strings become null fields.
                        val holdingRate = entity.run {
                            RepositoryHoldingRate(
                                date = date.toDtnoCalendar() ?: return@run null,
                                employeeHoldingRate = employeeHoldingRate.toDoubleOrNull(),
                                majorHoldingRate = majorHoldingRate.toDoubleOrNull(),
                                retailHoldingRate = retailHoldingRate.toDoubleOrNull()
                            )
                        }
                        if (holdingRate != null) add(holdingRate)
                    }
                }
            }
    }

    private fun getFromCache(stockId: String, fetchCount: Int): Maybe<List<RepositoryHoldingRate>> {
        return Maybe.fromCallable {
            val data = diskCache?.getExpirable<List<RepositoryHoldingRate>>(getCacheKey(stockId), GenericOf(List::class.java, RepositoryHoldingRate::class.java))
            // A null result makes the Maybe complete empty. For example, with 30 rows cached, a
            // fetchCount of 20 returns the first 20 rows, while a fetchCount of 40 falls through
            // to the service.
            if (data != null && data.size >= fetchCount) data.take(fetchCount)
            else null
        }
    }

    private fun getCacheKey(stockId: String) = CacheKey.HoldingRate.getCacheKey(stockId)
}
