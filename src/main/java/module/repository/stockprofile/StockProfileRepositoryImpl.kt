/*
 * Loads the stock profile list through two levels of disk cache and shares one request among
 * concurrent callers. A date key is read from disk first; if it is not there, it is built from the
 * after-hours trade date, with nstCalendar used when that lookup fails, and kept for ten minutes.
 * That key picks the cached profile list. On a miss, the list is fetched from the data service,
 * sorted and stored for ten days. The shared cachedSource field is read and written only by
 * getData.
 */
package module.repository.stockprofile

import com.privovio.chipk.extension.nstCalendar
import com.privovio.chipk.extension.toyyyyMMdd
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getFundId180
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.afterhourstradedate.AfterhoursTradeDateRepository

class StockProfileRepositoryImpl(
    private val dataService: DataService,
    private val diskCache: DiskCache?,
    private val user: User,
    private val afterhoursTradeDateRepository: AfterhoursTradeDateRepository
) : StockProfileRepository {
    /**
     * Holds the Single for the request in progress. It is volatile so the unlocked first read sees
     * writes made inside the lock.
     */
    @Volatile
    private var cachedSource: Single<List<RepositoryStockProfile>>? = null

    override fun getData(skipCache: Boolean): Single<List<RepositoryStockProfile>> {
        // Double-checked locking: callers without skipCache reuse the in-flight Single, while
        // skipCache always builds a new chain and replaces the shared one.
        return cachedSource?.takeUnless { skipCache } ?: synchronized(this) {
            cachedSource?.takeUnless { skipCache } ?: getStockProfileKey()
                .flatMap { getStockProfile(it, skipCache) }
                .doFinally { cachedSource = null }
                .cache()
                .also { cachedSource = it }
        }
    }

    private fun getStockProfileKey(): Single<String>{
        // On a miss, the key is computed from the trade date.
        return getStockProfileKeyFromCache()
            .switchIfEmpty(getStockProfileKeyFromService())
    }

    private fun getStockProfileKeyFromCache(): Maybe<String> {
       // A null result, including when diskCache is null, completes the Maybe empty.
       return Maybe.fromCallable {
           diskCache?.getExpirable(getStockProfileKeyCacheKey(), String::class.java)
       }
    }

    private fun getStockProfileKeyFromService(): Single<String> {
        return afterhoursTradeDateRepository.getData()
            .onErrorReturnItem(nstCalendar)
            .map {
                it.timeInMillis.toyyyyMMdd()
            }.doOnSuccess {
                // Keeps the key for ten minutes so the trade-date lookup is not repeated on every
                // call.
                diskCache?.putExpirable(getStockProfileKeyCacheKey(), it, String::class.java, 10L, TimeUnit.MINUTES)
            }
    }

    private fun getStockProfileKeyCacheKey(): String {
       return CacheKey.StockProfileKey.getCacheKey()
    }

    private fun getStockProfile(stockProfileKey: String,
                                      skipCache: Boolean
    ): Single<List<RepositoryStockProfile>> {
        // With skipCache the cached list is ignored, but the fresh result still overwrites the
        // cache entry.
        return if (skipCache){
            getStockProfileFromService(stockProfileKey)
        } else {
            getStockProfileFromCache(stockProfileKey).switchIfEmpty(
                getStockProfileFromService(stockProfileKey)
            )
        }
    }

    private fun getStockProfileFromService(stockProfileKey: String): Single<List<RepositoryStockProfile>> {
        return dataService.getFundId180(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId
        ).map {
            it.map { profile ->
                RepositoryStockProfile(
                    stockId = profile.stockId,
                    stockName = profile.stockName,
                    closePrice = profile.closePrice,
                    priceChanged = profile.priceChanged,
                    priceChangedPercentage = profile.priceChangedPercentage,
                    volume = profile.volume,
                    limitUpOrLimitDown = profile.isLimitUpOrLimitDown(),
                    oneDayMainForce = profile.oneDayMainForce,
                    fiveDayMainForce = profile.fiveDayMainForce,
                    twentyDayMainForce = profile.twentyDayMainForce
                )
            }.sortedBy {
                // This is a string comparison, so the order is lexicographic: "1101" sorts before
                // "2330".
                it.stockId
            }
        }.doOnSuccess {
            // The cache key includes the date key, so a new trade date reads and writes a
            // different entry.
            diskCache?.putExpirable(
                getStockProfileCacheKey(stockProfileKey),
                it,
                ListOf(RepositoryStockProfile::class.java),
                10L,
                TimeUnit.DAYS
            )
        }
    }

    private fun getStockProfileFromCache(stockProfileKey: String): Maybe<List<RepositoryStockProfile>> {
        // An empty result here makes getStockProfile fall through to the service.
        return Maybe.fromCallable {
            diskCache?.getExpirable(getStockProfileCacheKey(stockProfileKey),
                ListOf(RepositoryStockProfile::class.java))
        }
    }

    private fun getStockProfileCacheKey(stockProfileKey: String): String {
        return CacheKey.StockProfile.getCacheKey(stockProfileKey)
    }
}
