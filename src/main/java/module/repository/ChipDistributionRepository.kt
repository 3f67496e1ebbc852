/*
 * Loads chip distribution for a stock from the disk cache first, falling back to the network
 * unless the caller forces a network fetch. Concurrent network requests for one stock share a
 * single cached Single held in cacheSource until it finishes. Each success is written back to the
 * disk cache.
 */
package module.repository

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getChipDistribution
import com.privovio.mobilebackend.mobileService.model.distribution.ResponseChipDistribution
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import module.rxAssertNotOnMainThread
import java.util.concurrent.ConcurrentHashMap

/**
 * 持股分配
 */
class ChipDistributionRepository(
    private val diskCache: DiskCache?,
    private val user: User,
    private val mobileService: MobileService
) {

    private val cacheSource by lazy { ConcurrentHashMap<String, Single<ResponseChipDistribution>>() }

    fun getData(stockId: String, forceFromNetwork: Boolean = false): Single<ResponseChipDistribution> {
        return if (forceFromNetwork) {
            rxAssertNotOnMainThread().andThen(Single.defer {
                getDataFromNetwork(stockId)
            })
        } else {
            rxAssertNotOnMainThread()
                .andThen(getDataFromCache(stockId)
                    .switchIfEmpty(Single.defer {
                        // Deferred so the network Single and its cacheSource entry are created
                        // only when the disk cache comes back empty.
                        getDataFromNetwork(stockId)
                    }))
        }
    }

    private fun getDataFromCache(stockId: String): Maybe<ResponseChipDistribution> {
        return Maybe.fromCallable {
            // A null result, including a null diskCache, leaves the Maybe empty and triggers the
            // network fallback.
            diskCache?.getExpirable<ResponseChipDistribution>(
                key = getChipDistributionKey(stockId),
                type = ResponseChipDistribution::class.java
            )
        }
    }

    private fun getDataFromNetwork(stockId: String): Single<ResponseChipDistribution> {
        // Reuses the in-flight request for this stock so callers don't start a duplicate call.
        cacheSource[stockId]?.let { return it }

        // doOnEvent sits before cache(), so it runs once and clears the entry on success or error,
        // letting the next call refetch; the request starts on first subscription.
        return mobileService.getChipDistribution(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = stockId,
            fetchCount = 120
        ).doOnSuccess {
            diskCache?.putExpirable(
                key = getChipDistributionKey(stockId),
                data = it,
                type = ResponseChipDistribution::class.java
            )
        }.doOnEvent { _, _ -> cacheSource.remove(stockId) }
            .cache()
            .also { cacheSource[stockId] = it }
    }

    private fun getChipDistributionKey(stockId: String) = CacheKey.ChipDistribution.getCacheKey(stockId)
}
