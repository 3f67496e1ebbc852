/*
 * Serves a stock's cash-flow table from an optional expiring disk cache and falls back to the
 * mobile service on a miss. getRepoCashFlows first tries getFromCache, and getFromService is
 * subscribed only when that Maybe completes empty. getFromService turns the response's column
 * titles and data rows into RepoCashFlow columns. It writes them back to the cache under a key
 * built from the stock id alone.
 */
package module.repository.cashflow

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getCashFlowsDtnoData
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

/**
 * diskCache may be null, in which case every read misses and every write is skipped; user supplies
 * the credentials sent with each service request.
 */
internal class CashFlowRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : CashFlowRepository {

    override fun getRepoCashFlows(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepoCashFlow>> {
        // A cache hit emits the trimmed columns and the service Single is never subscribed; an
        // empty cache result switches to the service.
        return getFromCache(stockId, fetchCount).switchIfEmpty(
            getFromService(stockId, fetchCount)
        )
    }

    private fun getFromService(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepoCashFlow>> {
        // The service call is subscribed on the io scheduler. Its result is reshaped column by
        // column, then cached before being emitted.
        return mobileService.getCashFlowsDtnoData(
            appId = user.appId,
            guid = user.guid,
            authToken = user.authToken,
            stockId = stockId,
            fetchCount = fetchCount
        ).subscribeOn(Schedulers.io()).map { response ->
                return@map if (response.title.isNullOrEmpty() || response.data.isNullOrEmpty()) {
                    // A missing or empty title list or data list yields no columns, and that empty
                    // list is still written to the cache, though it never counts as a hit later.
                    emptyList()
                } else {
                    // Each title is a column; its values are taken from the same index of every data row
                    response.title!!.mapIndexedNotNull { index, title ->
                        when (title) {
                            "股票代號",
                            "股票名稱" -> null

                            else -> {
                                // The two titles matched above map to null and are dropped by
                                // mapIndexedNotNull; every other title becomes one column whose
                                // items keep row order, so each data row must hold at least as
                                // many entries as there are titles.
                                RepoCashFlow(
                                    repoCashFlowType = when {
                                        // Any title containing this substring is typed DATE.
                                        title.contains("年季") -> {
                                            RepoCashFlowType.DATE
                                        }
                                        else -> {
                                            // All other kept titles fall here, so UNDEFINED is
                                            // never produced by this mapping.
                                            RepoCashFlowType.FORMAT_MILLION
                                        }
                                    },
                                    itemTitle = title,
                                    items = response.data!!.map { peoples ->
                                        peoples[index]
                                    }
                                )
                            }
                        }
                    }
                }
            }.doOnSuccess { repoCashFlowList ->
                diskCache?.putExpirable(
                    getCacheKey(stockId),
                    repoCashFlowList,
                    GenericOf(List::class.java, RepoCashFlow::class.java)
                )
            }
    }

    /**
     * Emits the cached columns trimmed to fetchCount, or completes empty so the caller falls
     * through to the service.
     */
    private fun getFromCache(
        stockId: String,
        fetchCount: Int
    ): Maybe<List<RepoCashFlow>> {
        return Maybe.fromCallable {
            val cashFlows = diskCache?.getExpirable<List<RepoCashFlow>>(
                getCacheKey(stockId),
                GenericOf(List::class.java, RepoCashFlow::class.java)
            )

            // Only the first column's length is checked, which holds for all columns because each
            // is built from the same rows. Example: a cached table of 8 rows serves fetchCount 5
            // as 5 rows, but fetchCount 10 misses, as does an empty cached list.
            if (cashFlows?.firstOrNull() != null && cashFlows.first().items.size >= fetchCount) {
                cashFlows.map { repoCashFlow ->
                    repoCashFlow.copy(
                        items = repoCashFlow.items.take(fetchCount)
                    )
                }
            } else {
                // Returning null from fromCallable completes the Maybe without a value, which is
                // what triggers switchIfEmpty.
                null
            }
        }
    }

    /**
     * The key ignores fetchCount, so one cached table can serve any smaller request, and every
     * service fetch writes to this same key.
     */
    private fun getCacheKey(stockId: String) = CacheKey.CashFlow.getCacheKey(stockId)
}
