/*
 * Serves MACD series for a stock and period by reading the disk cache first and calling the mobile
 * service only when the cache lacks a long enough list. The network path keeps one shared,
 * replaying request per stock-and-period key in cachedSource, so concurrent callers reuse it. A
 * successful response is written back to the disk cache, and the map entry is dropped when the
 * request ends. The whole chain is subscribed on the IO scheduler.
 */
package module.repository.kchart.subchart.macd

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.extension.toDtnoMonthCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipkservice.model.ResponseDayMacd
import com.privovio.mobilebackend.chipkservice.model.ResponseMonthMacd
import com.privovio.mobilebackend.chipkservice.model.ResponseWeekMacd
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getDayMacd
import com.privovio.mobilebackend.mobileService.getMonthMacd
import com.privovio.mobilebackend.mobileService.getWeekMacd
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.HashMap

class MacdRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : MacdRepository {

    /**
     * In-flight network requests keyed by getCacheKey, guarded by synchronizing on this map; an
     * entry stays only until its request terminates.
     */
    private val cachedSource = HashMap<String, Single<List<RepositoryMacd>>>()

    override fun getData(
        stockId: String,
        fetchCount: Int,
        macdType: RepositoryMacdType
    ): Single<List<RepositoryMacd>> {
        // Single.defer delays the network path to subscription time and runs it only when
        // getFromCache completes empty, so a cache hit never touches cachedSource.
        return getFromCache(stockId, fetchCount, macdType).switchIfEmpty(
            Single.defer { getFromServiceOrCachedSource(stockId, fetchCount, macdType) }
        ).subscribeOn(Schedulers.io())
    }

    private fun getFromServiceOrCachedSource(
        stockId: String,
        fetchCount: Int,
        kdType: RepositoryMacdType
    ): Single<List<RepositoryMacd>> {
        val cacheKey = getCacheKey(stockId, kdType)
        // The lookup and the insert at the end happen under one lock, so two callers cannot both
        // start a request for the same key. The key depends only on stock and type, so a caller
        // joining an in-flight request gets that request's list whatever fetchCount it asked for.
        synchronized(cachedSource) {
            // Share one in-flight request per cache key until it finishes
            return cachedSource[cacheKey] ?: run {
                return getFromService(stockId, fetchCount, kdType)
                    .doFinally {
                        // Runs once when the shared upstream succeeds or fails, on the request's
                        // thread after the outer lock is released, so it locks again; after
                        // removal the next call starts a fresh request.
                        synchronized(cachedSource) { cachedSource.remove(cacheKey) }
                    }
                    .doOnSuccess { serviceData ->
                        diskCache?.putExpirable(
                            getCacheKey(stockId, kdType),
                            serviceData,
                            GenericOf(List::class.java, RepositoryMacd::class.java)
                        )
                    }
                    .cache()
                    .also {
                        // cache() replays the single result to every subscriber and subscribes
                        // upstream only on the first subscription, so storing it here does not
                        // start the request.
                        cachedSource[cacheKey] = it
                    }
            }
        }
    }

    private fun getFromService(
        stockId: String,
        fetchCount: Int,
        kdType: RepositoryMacdType
    ): Single<List<RepositoryMacd>> {
        return when (kdType) {
            RepositoryMacdType.DAY -> mobileService.getDayMacd(
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId,
                stockId = stockId,
                fetchCount = fetchCount
            ).map { data ->
                data.mapNotNull {
                    it.date.toDtnoCalendar()?.let { calendar ->
                        RepositoryMacd(
                            date = calendar,
                            dif = it.dif.toDoubleOrNull(),
                            macd = it.macd.toDoubleOrNull(),
                            difMinusMacd = it.difMinusMacd.toDoubleOrNull(),
                            originalDif = it.originalDif.toDoubleOrNull(),
                            originalMacd = it.originalMacd.toDoubleOrNull(),
                            originalDifMinusMacd = it.originalDifMinusMacd.toDoubleOrNull()
                        )
                    }
                }
            }
            RepositoryMacdType.WEEK -> mobileService.getWeekMacd(
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId,
                stockId = stockId,
                fetchCount = fetchCount
            ).map { data ->
                data.mapNotNull {
                    it.date.toDtnoCalendar()?.let { calendar ->
                        RepositoryMacd(
                            date = calendar,
                            dif = it.dif.toDoubleOrNull(),
                            macd = it.macd.toDoubleOrNull(),
                            difMinusMacd = it.difMinusMacd.toDoubleOrNull(),
                            originalDif = it.originalDif.toDoubleOrNull(),
                            originalMacd = it.originalMacd.toDoubleOrNull(),
                            originalDifMinusMacd = it.originalDifMinusMacd.toDoubleOrNull()
                        )
                    }
                }
            }
            RepositoryMacdType.MONTH -> mobileService.getMonthMacd(
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId,
                stockId = stockId,
                fetchCount = fetchCount
            ).map { data ->
                data.mapNotNull {
                    // Month rows parse only the first six characters of the date with the month
                    // parser, while day and week rows parse the whole string.
                    it.date.take(6).toDtnoMonthCalendar()?.let { calendar ->
                        RepositoryMacd(
                            date = calendar,
                            dif = it.dif.toDoubleOrNull(),
                            macd = it.macd.toDoubleOrNull(),
                            difMinusMacd = it.difMinusMacd.toDoubleOrNull(),
                            originalDif = it.originalDif.toDoubleOrNull(),
                            originalMacd = it.originalMacd.toDoubleOrNull(),
                            originalDifMinusMacd = it.originalDifMinusMacd.toDoubleOrNull()
                        )
                    }
                }
            }
        }
    }

    /**
     * Emits the cached list cut to fetchCount, or completes empty when there is no disk cache,
     * getExpirable returns null, or fewer than fetchCount items are stored. With 80 cached and
     * fetchCount 100 it is empty; with 150 cached it emits the first 100. fetchCount 0 emits an
     * empty list, and a negative count makes take throw, so the Maybe errors.
     */
    private fun getFromCache(
        stockId: String,
        fetchCount: Int,
        kdType: RepositoryMacdType
    ): Maybe<List<RepositoryMacd>> {
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<RepositoryMacd>>(
                getCacheKey(stockId, kdType),
                GenericOf(
                    List::class.java, RepositoryMacd::class.java
                )
            )
                ?.takeIf { it.size >= fetchCount }
                ?.take(fetchCount)
        }
    }

    /**
     * Joins stockId with the type suffix, e.g. "2330" and DAY give "2330_d", then passes it
     * through CacheKey.Macd; the disk cache and cachedSource share this key.
     */
    private fun getCacheKey(stockId: String, kdType: RepositoryMacdType) =
        CacheKey.Macd.getCacheKey(stockId + kdType.cacheKey)
}
