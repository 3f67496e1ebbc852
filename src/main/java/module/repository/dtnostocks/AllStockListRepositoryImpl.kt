/*
 * Fetches the full stock list from the mobile service with the user's credentials, filters and
 * sorts it, and stores it in an optional disk cache for one day. The overrides give the base
 * repository a service fetch, a fixed cache key, and disk-cache reads and writes; with no disk
 * cache, writes do nothing and reads return null.
 */
package module.repository.dtnostocks

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getDtnoAllStockList
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.NoArgumentBaseRepository
import java.util.concurrent.TimeUnit

class AllStockListRepositoryImpl(private val mobileService: MobileService,
                                 private val user: User,
                                 private val diskCache: DiskCache?)
    : NoArgumentBaseRepository<List<RepositoryStock>>(), AllStockListRepository {

    companion object {
        /**
         * Computed once on first use and shared by all instances, so every instance reads and
         * writes the same cache entry.
         */
        private val cacheKeyValue by lazy { CacheKey.AllStockList.getCacheKey() }
    }

    override fun getDataFromService(): Single<List<RepositoryStock>> {
        return mobileService.getDtnoAllStockList(guid = user.guid,
                authToken = user.authToken,
                appId = user.appId)
                .map {
                    // Drops entries with an empty id or name, then sorts by id as text, so ids
                    // "2330", "1101" come out as "1101", "2330".
                    it.filter { dataObj -> dataObj.id.isNotEmpty() && dataObj.name.isNotEmpty() }
                            .map { dataObj -> RepositoryStock(id = dataObj.id, name = dataObj.name) }
                            .sortedBy { stock -> stock.id }
                }
    }

    override fun getCacheKey(): String {
        return cacheKeyValue
    }

    /**
     * Ignores the cacheKey argument and writes under cacheKeyValue; the entry expires one day
     * after it is stored.
     */
    override fun setCachedData(cacheKey: String, data: List<RepositoryStock>) {
        diskCache?.putExpirable(key = cacheKeyValue,
                data = data,
                type = ListOf(RepositoryStock::class.java),
                lastPeriod = 1,
                timeUnit = TimeUnit.DAYS)
    }

    /**
     * Like the setter, reads under cacheKeyValue whatever key is passed, with the same list type
     * used for writing.
     */
    override fun getCachedData(cacheKey: String): List<RepositoryStock>? {
        // A null cache or a miss yields null.
        return diskCache?.getExpirable<List<RepositoryStock>>(key = cacheKeyValue,
                type = ListOf(RepositoryStock::class.java))
    }

}
