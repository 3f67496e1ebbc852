/*
 * Serves KD series for a stock and period type. It reads from an expirable disk cache first and
 * falls back to the mobile service. getData tries getFromCache, which yields a value only when the
 * stored list holds at least fetchCount entries. When that is empty, getFromServiceOrCachedSource
 * shares one in-flight request per cache key through cachedSource, so concurrent callers join the
 * same call. A successful result is saved to disk under that key, and the map entry is dropped
 * once the request ends.
 */
package module.repository.kchart.subchart.kd

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.extension.toDtnoMonthCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipkservice.model.ResponseDayKd
import com.privovio.mobilebackend.chipkservice.model.ResponseMonthKd
import com.privovio.mobilebackend.chipkservice.model.ResponseWeekKd
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getDayKd
import com.privovio.mobilebackend.mobileService.getMonthKd
import com.privovio.mobilebackend.mobileService.getWeekKd
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class KdRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : KdRepository {
    /**
     * In-flight service requests, keyed like the disk cache. Every read, insert and removal locks
     * on this map.
     */
    private val cachedSource: MutableMap<String, Single<List<RepositoryKd>>> = HashMap()

    override fun getData(
        stockId: String,
        fetchCount: Int,
        kdType: RepositoryKdType,
    ): Single<List<RepositoryKd>> {
        // Single.defer builds the service call only after the cache Maybe completes empty. The
        // disk read and the fallback both run on the io scheduler.
        return getFromCache(stockId, fetchCount, kdType)
            .switchIfEmpty(Single.defer { getFromServiceOrCachedSource(stockId, fetchCount, kdType) })
            .subscribeOn(Schedulers.io())
    }

    private fun getFromServiceOrCachedSource(
        stockId: String,
        fetchCount: Int,
        kdType: RepositoryKdType,
    ): Single<List<RepositoryKd>> {
        val cacheKey = getCacheKey(stockId, kdType)
        // Lookup and insert share one lock, so two callers that miss the cache together get the
        // same Single rather than two requests.
        return synchronized(cachedSource) {
            var source = cachedSource[cacheKey]
            if (source == null) {
                source = getFromService(stockId, fetchCount, kdType)
                    .doFinally {
                        synchronized(cachedSource) { cachedSource.remove(cacheKey) }
                    }
                    .doOnSuccess {
                        // Stores the whole mapped list, so later calls whose fetchCount is at most
                        // its size are served from disk.
                        diskCache?.putExpirable(
                            getCacheKey(stockId, kdType),
                            it,
                            GenericOf(List::class.java, RepositoryKd::class.java)
                        )
                    }
                    .cache()
                cachedSource[cacheKey] = source
            }
            source!!
        }
    }

    private fun getFromService(
        stockId: String,
        fetchCount: Int,
        kdType: RepositoryKdType,
    ): Single<List<RepositoryKd>> {
        // The three branches differ only in the service call and date parsing. Items whose date
        // fails to parse are dropped by mapNotNull, and non-numeric K or D text becomes a null
        // value rather than an error.
        return when (kdType) {
            RepositoryKdType.DAY -> {
                mobileService.getDayKd(
                    user.guid, user.authToken, user.appId, stockId, fetchCount
                ).map { data: List<ResponseDayKd> ->
                    data.mapNotNull { responseDayKd ->
                        val date = responseDayKd.date.toDtnoCalendar()
                        date?.run {
                            RepositoryKd(
                                date,
                                responseDayKd.kValue.toDoubleOrNull(),
                                responseDayKd.dValue.toDoubleOrNull(),
                                responseDayKd.originalKValue.toDoubleOrNull(),
                                responseDayKd.originalDValue.toDoubleOrNull(),
                            )
                        }
                    }
                }
            }
            RepositoryKdType.WEEK -> {
                mobileService.getWeekKd(
                    user.guid, user.authToken, user.appId, stockId, fetchCount
                ).map { data: List<ResponseWeekKd> ->
                    data.mapNotNull { responseWeekKd ->
                        val date = responseWeekKd.date.toDtnoCalendar()
                        date?.run {
                            RepositoryKd(
                                date,
                                responseWeekKd.kValue.toDoubleOrNull(),
                                responseWeekKd.dValue.toDoubleOrNull(),
                                responseWeekKd.originalKValue.toDoubleOrNull(),
                                responseWeekKd.originalDValue.toDoubleOrNull(),
                            )
                        }
                    }
                }
            }
            RepositoryKdType.MONTH -> {
                mobileService.getMonthKd(
                    user.guid, user.authToken, user.appId, stockId, fetchCount
                ).map { data: List<ResponseMonthKd> ->
                    data.mapNotNull { responseMonthKd ->
                        val date = responseMonthKd.date.take(6).toDtnoMonthCalendar()
                        date?.run {
                            RepositoryKd(
                                date,
                                responseMonthKd.kValue.toDoubleOrNull(),
                                responseMonthKd.dValue.toDoubleOrNull(),
                                responseMonthKd.originalKValue.toDoubleOrNull(),
                                responseMonthKd.originalDValue.toDoubleOrNull(),
                            )
                        }
                    }
                }
            }
        }
    }

    private fun getFromCache(
        stockId: String,
        fetchCount: Int,
        kdType: RepositoryKdType,
    ): Maybe<List<RepositoryKd>> {
        // Returning null completes the Maybe empty, which sends getData to the service. A null
        // diskCache has the same effect.
        return Maybe.fromCallable<List<RepositoryKd>?> {
            val cache: List<RepositoryKd>? = diskCache?.getExpirable(
                getCacheKey(stockId, kdType),
                GenericOf(List::class.java, RepositoryKd::class.java)
            )
            // With 100 cached entries and fetchCount 60, the first 60 are returned. With 40
            // cached, the service is called instead.
            if (cache != null && cache.size >= fetchCount) {
                cache.take(fetchCount)
            } else {
                null
            }
        }
    }

    /**
     * The type suffix keeps day, week and month series for one stock under separate keys.
     */
    private fun getCacheKey(stockId: String, kdType: RepositoryKdType): String {
        return CacheKey.Kd.getCacheKey(stockId + kdType.cacheKey)
    }
}
