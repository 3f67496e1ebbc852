/*
 * Serves a broker's daily trade volumes for one stock from the disk cache when it can, and from
 * the data service otherwise. The service result is converted and cached under a key built from
 * stock and broker only. Because fetchCount is left out of the key, one cached list serves any
 * count it is long enough for.
 */
package module.repository.brokeragetradevolumes

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getBrokerageTradeVolumes
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class BrokerageTradeVolumesRepositoryImpl(
    private val dataService: DataService,
    private val diskCache: DiskCache?,
    private val user: User
) : BrokerageTradeVolumesRepository {
    override fun getBrokerageTradeVolumes(
        stockId: String,
        brokerId: String,
        fetchCount: Int
    ): Single<List<BrokerageTradeVolumesRepo>> {
        // getFromService is only subscribed when the cache Maybe completes empty. Example: the
        // cache holds 20 rows, so fetchCount 10 returns the first 10 and fetchCount 30 goes to the
        // service.
        return getFromCache(stockId, brokerId, fetchCount).switchIfEmpty(
            getFromService(
                stockId,
                brokerId,
                fetchCount
            )
        )

    }

    private fun getFromService(
        stockId: String,
        brokerId: String,
        fetchCount: Int
    ): Single<List<BrokerageTradeVolumesRepo>> {
        return dataService.getBrokerageTradeVolumes(
            appId = user.appId,
            guid = user.guid,
            authToken = user.authToken,
            params = "${stockId}_${brokerId}_${fetchCount}"
        ).subscribeOn(Schedulers.io()).map { responseList ->
            responseList.mapNotNull { response ->
                val calendar = response.date.toDtnoCalendar()
                // Rows whose date string does not convert are dropped by mapNotNull, so the result
                // can be shorter than the response.
                if (calendar != null) {
                    BrokerageTradeVolumesRepo(
                        date = calendar,
                        volumeDiff = response.volumeDiff,
                        boughtVolume = response.boughtVolume,
                        soldVolume = response.soldVolume
                    )
                } else {
                    null
                }
            }
        }.doOnSuccess {
            // Stores the whole converted list, and nothing is stored when diskCache is null. A
            // list shorter than the requested fetchCount is stored but never satisfies that same
            // count from cache.
            diskCache?.putExpirable(
                getCacheKey(stockId, brokerId),
                it,
                GenericOf(List::class.java, BrokerageTradeVolumesRepo::class.java)
            )
        }

    }

    private fun getFromCache(
        stockId: String,
        brokerId: String,
        fetchCount: Int
    ): Maybe<List<BrokerageTradeVolumesRepo>> {
        // A null result completes the Maybe empty and triggers the service fallback. This happens
        // when there is no cache, on a cache miss, or when the cached list is too short.
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<BrokerageTradeVolumesRepo>>(
                getCacheKey(stockId, brokerId),
                GenericOf(List::class.java, BrokerageTradeVolumesRepo::class.java)
            )?.run { if (size >= fetchCount) take(fetchCount) else null }
        }
    }

    private fun getCacheKey(stockId: String, brokerId: String): String {
        // stockId and brokerId are concatenated with no separator between them.
        return CacheKey.BrokerageTradeVolumes.getCacheKey(stockId + brokerId)
    }
}
