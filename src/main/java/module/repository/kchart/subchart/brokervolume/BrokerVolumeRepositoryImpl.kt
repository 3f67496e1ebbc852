/*
 * Serves a stock's broker volume rows from the disk cache when it holds at least fetchCount of
 * them, and otherwise from the service. Concurrent misses for one stock share a single in-flight
 * request, kept in cachedSource until it terminates. Each successful result is stored on disk in
 * full and trimmed on later reads.
 */
package module.repository.kchart.subchart.brokervolume

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getBrokerDealerVolume
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class BrokerVolumeRepositoryImpl : BrokerVolumeRepository {
    private val mobileService: MobileService
    private val diskCache: DiskCache?
    private val cachedSource = HashMap<String, Single<List<RepositoryBrokerVolume>>>()
    private val user: User

    constructor(
            mobileService: MobileService,
            diskCache: DiskCache?,
            user: User
    ) {
        this.mobileService = mobileService
        this.diskCache = diskCache
        this.user = user
    }

    override fun getData(stockId: String, fetchCount: Int): Single<List<RepositoryBrokerVolume>> {
        // Deferring means the in-flight lookup and any new request happen only after the cache
        // read comes up empty at subscription.
        return getFromCache(stockId, fetchCount)
                .switchIfEmpty(Single.defer { getFromServiceOrCachedSource(stockId, fetchCount) })
    }

    private fun getFromServiceOrCachedSource(stockId: String, fetchCount: Int): Single<List<RepositoryBrokerVolume>> {
        val cacheKey = getCacheKey(stockId)
        // Lookup and insertion share one lock, so two callers cannot both start a request. The key
        // ignores fetchCount, so a caller joining an in-flight request receives the list fetched
        // for the first caller's count.
        synchronized(cachedSource) {
            return cachedSource[cacheKey] ?: run {
                getFromService(stockId, fetchCount)
                        .doFinally {
                            synchronized(cachedSource) {
                                cachedSource.remove(cacheKey)
                            }
                        }
                        .doOnSuccess {
                            diskCache?.putExpirable(
                                    getCacheKey(stockId),
                                    it,
                                    GenericOf(List::class.java, RepositoryBrokerVolume::class.java))
                        }
                        .cache()
                        .also {
                            cachedSource[cacheKey] = it
                        }
            }
        }
    }

    private fun getFromService(stockId: String, fetchCount: Int): Single<List<RepositoryBrokerVolume>> {
        return mobileService.getBrokerDealerVolume(
                user.guid,
                user.authToken,
                user.appId,
                stockId,
                fetchCount
        ).map {
            // Rows whose date does not convert are dropped; unparsable volumes stay as null in a
            // kept row.
            it.mapNotNull { response ->
                val calendar = response.date.toDtnoCalendar()
                if (calendar != null) {
                    RepositoryBrokerVolume(
                            date = calendar,
                            hedgingVolume = response.hedgingVolume.toLongOrNull(),
                            selfOwnVolume = response.selfOwnVolume.toLongOrNull()
                    );
                } else {
                    null
                }
            }
        }
    }

    private fun getFromCache(stockId: String, fetchCount: Int): Maybe<List<RepositoryBrokerVolume>> {
        return Maybe.fromCallable {
            // With 120 cached rows, fetchCount 60 returns the first 60, while fetchCount 200
            // returns null, giving an empty Maybe, so the service is called.
            val cachedResponse = diskCache?.getExpirable(
                    getCacheKey(stockId),
                    GenericOf(List::class.java, RepositoryBrokerVolume::class.java)
            ) as List<RepositoryBrokerVolume>?
            if (cachedResponse != null && cachedResponse.size >= fetchCount)
                cachedResponse.take(fetchCount)
            else
                null
        }
    }

    private fun getCacheKey(stockId: String): String {
        return CacheKey.BrokerVolume.getCacheKey(stockId)
    }
}
