/*
 * Loads monthly revenue rows for a stock id through MobileService, authenticated with the user's
 * guid, auth token and app id, and maps them into RepositoryRevenue. It also supplies the cache
 * key and the optional disk-cache read and write hooks of StringArgumentBaseRepository.
 */
package module.repository.revenue

import com.privovio.chipk.extension.toDtnoMonthCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getRevenue
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository

class RevenueRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val jsonParser: JsonParser,
    private val user: User
) : StringArgumentBaseRepository<List<RepositoryRevenue>>(), RevenueRepository {

    override fun getDataFromService(arg: String): Single<List<RepositoryRevenue>> {
        return mobileService.getRevenue(user.guid, user.authToken, user.appId, arg, jsonParser).map { list ->
            list.mapNotNull {
                // A row whose date string toDtnoMonthCalendar cannot turn into a Calendar (null)
                // is skipped instead of failing the whole list; the raw string is kept alongside
                // as dateString.
                it.date.toDtnoMonthCalendar()?.let { calendar ->
                    RepositoryRevenue(
                        calendar,
                        it.date,
                        it.yearOnYearPercentage,
                        it.monthOnMonthPercentage,
                        it.totalYearOnYearPercentage,
                        it.monthlyConsolidatedRevenue,
                        it.monthlyRevenue,
                        it.closePrice
                    )
                }

            }
        }
    }

    /**
     * The key is derived from the stock id through CacheKey.Revenue.
     */
    override fun getCacheKey(arg: String): String = CacheKey.Revenue.getCacheKey(arg)

    override fun setCachedData(cacheKey: String, data: List<RepositoryRevenue>) {
        // With no diskCache nothing is stored; the ListOf(RepositoryRevenue) type here must match
        // the one getCachedData reads with.
        diskCache?.putExpirable(key = cacheKey, data = data, type = ListOf(RepositoryRevenue::class.java))
    }

    override fun getCachedData(cacheKey: String): List<RepositoryRevenue>? {
        // Null when diskCache is null or getExpirable finds no entry under this key.
        return diskCache?.getExpirable(key = cacheKey, type = ListOf(RepositoryRevenue::class.java))
    }
}
