/*
 * Loads RSI points for one stock at day, week or month granularity. An expiring disk cache is read
 * first, and it is used only when it holds at least fetchCount entries. Otherwise the mobile
 * service is called, and concurrent callers for the same stock and type share one in-flight Single
 * kept in a synchronized map. Each successful service result is written back to the disk cache,
 * and response records whose dates fail to parse are dropped.
 */
package module.repository.kchart.subchart.rsi

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.extension.toDtnoMonthCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getDayRsi
import com.privovio.mobilebackend.mobileService.getMonthTechnicalIndicator
import com.privovio.mobilebackend.mobileService.getWeekTechnicalIndicator
import com.privovio.mobilebackend.mobileService.model.MonthTechnicalIndicatorResponse
import com.privovio.mobilebackend.mobileService.model.WeekTechnicalIndicatorResponse
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class RsiRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : RsiRepository {
    /**
     * In-flight requests keyed by getCacheKey. An entry lives only until its source terminates,
     * and every read or write happens while holding this map's own lock.
     */
    private val cachedSource = hashMapOf<String, Single<List<RepositoryRsi>>>()

    override fun getData(
        stockId: String,
        fetchCount: Int,
        rsiType: RepositoryRsiType
    ): Single<List<RepositoryRsi>> {
        // The defer delays the map lookup and service call until the disk cache comes back empty.
        // subscribeOn moves both the disk read and the network call onto the io scheduler.
        return getFromCache(stockId, fetchCount, rsiType)
            .switchIfEmpty(Single.defer { getFromServiceOrCachedSource(stockId, fetchCount, rsiType) })
            .subscribeOn(Schedulers.io())
    }

    private fun getFromServiceOrCachedSource(
        stockId: String,
        fetchCount: Int,
        rsiType: RepositoryRsiType
    ): Single<List<RepositoryRsi>> {
        val cacheKey = getCacheKey(stockId, rsiType)
        // Holding the lock across check and insert means two simultaneous callers get the same
        // Single instead of starting two service calls.
        synchronized(cachedSource) {
            val cache = cachedSource[cacheKey]
            if (cache != null) {
                return cache
            } else {
                // The key leaves out fetchCount, so a caller joining an in-flight request receives
                // the list fetched with the first caller's count.
                val newCache = getFromService(stockId, fetchCount, rsiType)
                    .doFinally {
                        synchronized(cachedSource) {
                            cachedSource.remove(cacheKey)
                        }
                    }
                    .doOnSuccess {
                        // Stores the full list under the same key getFromCache reads; trimming to
                        // fetchCount happens on read.
                        diskCache?.putExpirable(
                            getCacheKey(stockId, rsiType),
                            it,
                            GenericOf(List::class.java, RepositoryRsi::class.java)
                        )
                    }.cache()
                cachedSource[cacheKey] = newCache
                return newCache
            }
        }
    }

    private fun getFromService(
        stockId: String,
        fetchCount: Int,
        rsiType: RepositoryRsiType
    ): Single<List<RepositoryRsi>> {
        return when (rsiType) {
            RepositoryRsiType.DAY -> {
                // The day endpoint receives fetchCount directly. Unparsable rsi strings become
                // null values, and rows with unparsable dates are skipped.
                mobileService.getDayRsi(user.guid, user.authToken, user.appId, stockId, fetchCount)
                    .map { rsiList ->
                        rsiList.mapNotNull { rsi ->
                            val date = rsi.date.toDtnoCalendar() ?: return@mapNotNull null
                            RepositoryRsi(
                                date = date,
                                rsi5 = rsi.rsi5.toDoubleOrNull(),
                                rsi10 = rsi.rsi10.toDoubleOrNull()
                            )
                        }
                    }
            }

            RepositoryRsiType.WEEK -> {
                // The week endpoint takes no count, so the client sorts newest first and keeps
                // fetchCount entries; for example, 52 weeks with fetchCount 20 yields the latest
                // 20.
                mobileService.getWeekTechnicalIndicator(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    stockId = stockId
                ).map { indicator ->
                    indicator.mapNotNull {
                        it.toRepositoryRsi()
                    }.sortedByDescending {
                        it.date
                    }.take(fetchCount)
                }
            }

            RepositoryRsiType.MONTH -> {
                // Same newest-first trimming as WEEK, since the month endpoint also takes no
                // count.
                mobileService.getMonthTechnicalIndicator(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    stockId = stockId
                ).map { indicator ->
                    indicator.mapNotNull {
                        it.toRepositoryRsi()
                    }.sortedByDescending {
                        it.date
                    }.take(fetchCount)
                }
            }
        }
    }

    private fun getFromCache(
        stockId: String,
        fetchCount: Int,
        rsiType: RepositoryRsiType
    ): Maybe<List<RepositoryRsi>> {
        // A null result makes the Maybe complete empty, which sends getData to the service. With
        // 15 cached entries and fetchCount 20 the result is empty; with 30 cached entries the
        // first 20 are returned. A null diskCache always gives empty.
        return Maybe.fromCallable {
            val rsiList = diskCache?.getExpirable<List<RepositoryRsi>>(
                getCacheKey(stockId, rsiType),
                GenericOf(List::class.java, RepositoryRsi::class.java)
            )
            return@fromCallable if (rsiList != null && rsiList.size >= fetchCount) {
                rsiList.take(fetchCount)
            } else null
        }
    }

    private fun getCacheKey(stockId: String, rsiType: RepositoryRsiType): String {
        // All three types share the DayRsi prefix, and the type's cacheKey suffix keeps their
        // entries apart.
        return CacheKey.DayRsi.getCacheKey(stockId + rsiType.cacheKey)
    }
}

// NaN values from the service are treated as missing
private fun WeekTechnicalIndicatorResponse.toRepositoryRsi(): RepositoryRsi? {
    // A null return makes mapNotNull in getFromService drop the record.
    val calendar = date.toDtnoCalendar() ?: return null
    return RepositoryRsi(
        calendar,
        rsi5.takeUnless { it.isNaN() },
        rsi10.takeUnless { it.isNaN() }
    )
}

// Month dates are reduced to their first six characters before parsing
private fun MonthTechnicalIndicatorResponse.toRepositoryRsi(): RepositoryRsi? {
    val calendar = date.take(6).toDtnoMonthCalendar() ?: return null
    return RepositoryRsi(
        calendar,
        rsi5.takeUnless { it.isNaN() },
        rsi10.takeUnless { it.isNaN() }
    )
}
