/*
 * Serves a stock's company calendar from the disk cache when an unexpired copy exists, and
 * otherwise from the backend service. The network path registers one Single per stock id in a
 * concurrent map and converts service events into CompanyEvent. It then writes successful results
 * to disk for one day, using the same key and list type that the cache read uses.
 */
package module.repository.companycalendar

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.chipkservice.getCompanyCalendar
import io.reactivex.Maybe
import io.reactivex.Single
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class CompanyCalendarRepositoryImpl(
    private val user: User,
    private val jsonParser: JsonParser,
    private val diskCache: DiskCache?,
    private val chipKServiceV2: ChipKServiceV2
) : CompanyCalendarRepository {
    /**
     * Concurrent callers get the Single already registered for their stock id. The entry is
     * removed when that Single terminates or is disposed.
     */
    private val cachedSourceMap = ConcurrentHashMap<String, Single<List<CompanyEvent>>>()
    /**
     * @param stockId 股票代號
     */
    override fun getCalendar(stockId: String): Single<List<CompanyEvent>> {
        // Maybe.fromCallable completes empty when the cache yields null (a miss, an expired entry
        // or no disk cache), and only then is the network Single subscribed.
        return getDataFromCache(stockId)
            .switchIfEmpty(getDataFromNetwork(stockId))
    }

    private fun getDataFromCache(stockId: String): Maybe<List<CompanyEvent>> {
        return Maybe.fromCallable<List<CompanyEvent>> {
            @Suppress("UNCHECKED_CAST")
            diskCache?.getExpirable(getCacheKey(stockId), getCacheType()) as List<CompanyEvent>?
        }
    }

    private fun getDataFromNetwork(stockId: String): Single<List<CompanyEvent>> {
        val cachedSource = cachedSourceMap[stockId]
        return if (cachedSource != null) {
            cachedSource
        } else {
            // Double-checked: the lock-free read above is repeated under the lock so that two
            // threads cannot both build and register a source for the same id.
            synchronized(this) {
                val cachedSourceInside = cachedSourceMap[stockId]
                return if (cachedSourceInside == null) {
                    val newSource: Single<List<CompanyEvent>> = chipKServiceV2.getCompanyCalendar(
                        user.guid,
                        user.authToken,
                        user.appId,
                        stockId,
                        jsonParser
                    )
                        .map {
                            // Events whose type CompanyEvent.from rejects with null are dropped.
                            // For example, three server events with one unknown type give a
                            // two-item list.
                            buildList<CompanyEvent>() {
                                for (serverEvent in it) {
                                    CompanyEvent.from(serverEvent)?.let {
                                        add(it)
                                    }
                                }
                            }
                        }
                        .doFinally {
                            cachedSourceMap.remove(stockId)
                        }
                        .doOnSuccess {
                            // Only successful results are cached, and they expire after one day.
                            diskCache?.putExpirable(getCacheKey(stockId), it, getCacheType(), 1, TimeUnit.DAYS)
                        }
                    cachedSourceMap.put(stockId, newSource)
                    newSource
                } else {
                    cachedSourceInside
                }
            }
        }
    }

    private fun getCacheType(): Type {
        return GenericOf(
            java.util.List::class.java,
            CompanyEvent::class.java
        )
    }

    private fun getCacheKey(commKey: String): String {
        return CacheKey.CompanyCalendar.getCacheKey(commKey)
    }
}
