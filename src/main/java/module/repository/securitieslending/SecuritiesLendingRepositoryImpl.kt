/*
 * Supplies the service, cache-key and disk-cache hooks that StringArgumentBaseRepository overrides
 * here for daily securities-lending data keyed by stock id. Service rows are mapped into
 * RepositorySecuritiesLending with their dates parsed into Calendar values. Rows whose date cannot
 * be parsed are dropped. When diskCache is null, writes do nothing and reads return null.
 */
package module.repository.securitieslending

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getSecuritiesLending
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository

class SecuritiesLendingRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val jsonParser: JsonParser,
    private val user: User,
) : StringArgumentBaseRepository<List<RepositorySecuritiesLending>>(), SecuritiesLendingRepository {

    /**
     * Unlike the return-on-equity repository, this method never writes the cache itself; storing
     * the result is left to whoever calls setCachedData.
     */
    override fun getDataFromService(arg: String): Single<List<RepositorySecuritiesLending>> {
        return mobileService.getSecuritiesLending(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = arg,
            jsonParser = jsonParser
        )
            .map { response ->
                response.mapNotNull {
                    // When toDtnoCalendar returns null, mapNotNull skips the row, so an
                    // unparseable date shortens the list rather than failing the Single.
                    val calendar = it.date.toDtnoCalendar()
                    if (calendar != null) {
                        RepositorySecuritiesLending(
                            date = calendar,
                            dayTradingVolume = it.dayTradingVolume,
                            marginTradingDifference = it.marginTradingDifference,
                            marginTradingBalance = it.marginTradingBalance,
                            shortSellingDifference = it.shortSellingDifference,
                            shortSellingBalance = it.shortSellingBalance,
                            shortSellingMarginTradingRatio = it.shortSellingMarginTradingRatio,
                            shortSellingCreditBalance = it.shortSellingCreditBalance,
                            closePrice = it.closePrice
                        )
                    } else {
                        null
                    }
                }
            }
    }

    override fun getCacheKey(arg: String): String {
        return CacheKey.SecuritiesLending.getCacheKey(arg)
    }

    /**
     * Stores the list with the ListOf element type, so getCachedData can read it back as the same
     * type.
     */
    override fun setCachedData(cacheKey: String, data: List<RepositorySecuritiesLending>) {
        diskCache?.putExpirable(
            cacheKey, data, ListOf(RepositorySecuritiesLending::class.java)
        )
    }

    /**
     * Returns null when diskCache is null or when getExpirable returns null for the key.
     */
    override fun getCachedData(cacheKey: String): List<RepositorySecuritiesLending>? {
        return diskCache?.getExpirable(
            cacheKey, ListOf(RepositorySecuritiesLending::class.java)
        )
    }
}
