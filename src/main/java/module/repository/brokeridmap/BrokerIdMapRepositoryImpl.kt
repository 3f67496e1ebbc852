/*
 * Loads the broker ID mapping from the disk cache, or from the data service on a miss.
 * getBrokerIdMap chains the cached Maybe to the service Single with switchIfEmpty. A successful
 * service load is cached for one day under a single lazily built key.
 */
package module.repository.brokeridmap

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getBrokerIdMap
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

class BrokerIdMapRepositoryImpl(
    private val dataService: DataService,
    private val diskCache: DiskCache?,
    private val user: User
) : BrokerIdMapRepository {
    /**
     *  cache key
     */
    private val cacheKey: String by lazy {
        CacheKey.BrokerIdMap.getCacheKey()
    }

    override fun getBrokerIdMap(): Single<List<BrokerIdMapRepo>> {
        return getFromCache().switchIfEmpty(getFromService())
    }

    private fun getFromService(): Single<List<BrokerIdMapRepo>> {
        return dataService.getBrokerIdMap(
            appId = user.appId,
            guid = user.guid,
            authToken = user.authToken
        ).subscribeOn(Schedulers.io())
            .map { responseList ->
                responseList.filter { !it.brokerIdWithCPrefix.isNullOrEmpty() && !it.brokerId.isNullOrEmpty() }
                    .map {
                        // Entries with a null or empty value in either field were filtered out
                        // above, so the non-null assertions cannot fail.
                        BrokerIdMapRepo(
                            it.brokerIdWithCPrefix!!,
                            it.brokerId!!
                        )
                    }
            }.doOnSuccess {
                // Kept for one day; with no DiskCache nothing is stored, so every call reaches the
                // service.
                diskCache?.putExpirable(
                    cacheKey,
                    it,
                    GenericOf(List::class.java, BrokerIdMapRepo::class.java),
                    1,
                    TimeUnit.DAYS
                )
            }
    }

    private fun getFromCache(): Maybe<List<BrokerIdMapRepo>> {
        // Yields null when diskCache is null or returns nothing, which leaves the Maybe empty.
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<BrokerIdMapRepo>>(
                cacheKey,
                GenericOf(List::class.java, BrokerIdMapRepo::class.java)
            )
        }
    }
}
