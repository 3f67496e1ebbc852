/*
 * Serves financing and short-sale rows for a stock from the expirable disk cache when it holds
 * enough rows, and otherwise from the mobile service. Concurrent misses for one stock share one
 * in-flight call through a locked map, and the result is written back to disk.
 */
package module.repository.kchart.subchart.financingshortsale

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getFinancingShortSale
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class FinancingShortSaleRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : FinancingShortSaleRepository {

    /**
     * In-flight service calls keyed by cache key; an entry lives from its creation until its call
     * succeeds or fails.
     */
    private val cachedSource =
        hashMapOf<String, Single<List<RepositoryFinancingShortSale>>>()

    override fun getData(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryFinancingShortSale>> {
        // The network path is built only when the disk cache misses, so a cache hit registers no
        // in-flight entry.
        return getFromCache(stockId, fetchCount)
            .switchIfEmpty(
                Single.defer { getFromServiceOrCachedSource(stockId, fetchCount) }
            )
    }

    private fun getFromServiceOrCachedSource(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryFinancingShortSale>> {
        // The key is the stock alone, so concurrent misses for the same stock share one call
        // whatever their fetchCount.
        val cacheKey = getCacheKey(stockId)

        // Lookup and insert happen under one lock, so two racing misses cannot both start a
        // request.
        return synchronized(cachedSource) {
            val single = cachedSource[cacheKey]
            if (single == null) {
                // doFinally sits upstream of doOnSuccess, so the disk write finishes before the
                // entry is removed, and a later caller finds the data on disk rather than missing
                // both; cache() runs the call once and replays its outcome to every subscriber.
                val newSingle = getFromService(stockId, fetchCount)
                    .doFinally {
                        //無論成功或失敗後，都需要移除
                        synchronized(cachedSource) {
                            cachedSource.remove(cacheKey)
                        }
                    }
                    .doOnSuccess { data ->
                        //存入cache
                        diskCache?.putExpirable(
                            getCacheKey(stockId),
                            data,
                            GenericOf(
                                List::class.java,
                                RepositoryFinancingShortSale::class.java
                            )
                        )
                    }
                    .cache()
                cachedSource[cacheKey] = newSingle
                newSingle
            } else {
                single
            }
        }
    }

    private fun getFromService(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryFinancingShortSale>> {
        return mobileService.getFinancingShortSale(
            user.guid,
            user.authToken,
            user.appId,
            stockId,
            fetchCount
        )
            .map { response ->
                val items = response.mapNotNull {
                    // Rows whose date cannot be converted are dropped; a number that will not
                    // parse stays in the row as null.
                    val calendar = it.date.toDtnoCalendar() ?: return@mapNotNull null
                    RepositoryFinancingShortSale(
                        date = calendar,
                        financingBalance = it.financingBalance.toLongOrNull(),
                        financingDiff = it.financingDiff.toLongOrNull(),
                        shortSaleBalance = it.shortSaleBalance.toLongOrNull(),
                        shortSaleDiff = it.shortSaleDiff.toLongOrNull()
                    )
                }
                items
            }
    }

    private fun getFromCache(
        stockId: String,
        fetchCount: Int
    ): Maybe<List<RepositoryFinancingShortSale>> {
        // A null from the callable completes the Maybe empty, which sends getData to the service.
        return Maybe.fromCallable {
            val data = diskCache?.getExpirable(
                getCacheKey(stockId),
                GenericOf(List::class.java, RepositoryFinancingShortSale::class.java)
            ) as? List<RepositoryFinancingShortSale>

            // The cache is used only when it holds at least fetchCount rows: with 60 cached, a
            // request for 30 gets the first 30 and a request for 100 goes to the service. A null
            // diskCache always misses.
            if (data != null && data.size >= fetchCount) {
                data.take(fetchCount)
            } else {
                null
            }
        }
    }

    private fun getCacheKey(stockId: String): String {
        return CacheKey.FinancingShortSale.getCacheKey(stockId)
    }



}
