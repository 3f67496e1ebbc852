/*
 * Fills in the StringArgumentBaseRepository hooks for dividend history, with the stock id as the
 * argument. It builds a per-stock cache key, fetches from the mobile service and maps the response
 * into RepositoryDividendHistory. It also reads and writes the disk cache with a one-day lifetime.
 * When diskCache is null, writes do nothing and reads return null.
 */
package module.repository.dividend

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getDividendHistory
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository
import java.util.concurrent.TimeUnit

class DividendHistoryRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : StringArgumentBaseRepository<List<RepositoryDividendHistory>>(), DividendHistoryRepository {

    /**
     * The key embeds arg, so each stock id gets its own cache entry.
     */
    override fun getCacheKey(arg: String): String {
        return CacheKey.DividendHistory.getCacheKey(arg)
    }

    /**
     * arg is sent as stockId; each dividendHistories entry becomes one RepositoryDividendHistory
     * built positionally, so these twelve values must stay in the constructor's parameter order.
     */
    override fun getDataFromService(arg: String): Single<List<RepositoryDividendHistory>> {
        return mobileService.getDividendHistory(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = arg
        ).map { results ->
            results.dividendHistories.map {
                RepositoryDividendHistory(
                    it.quarter, it.cashDividend, it.shareDividend, it.dividendYield,
                    it.cashExDividendDate, it.cashPaymentDate, it.closePrice,
                    it.averageDividendYield, it.averageRecoverDividendDate, it.recoverDividendDate,
                    it.shareExDividendDate, it.sharePaymentDate
                )
            }
        }
    }

    /**
     * Entries expire one day after being stored (lastPeriod 1 with TimeUnit.DAYS).
     */
    override fun setCachedData(cacheKey: String, data: List<RepositoryDividendHistory>) {
        diskCache?.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepositoryDividendHistory::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }

    /**
     * The cast is to a nullable list, so a null from getExpirable or a null diskCache comes back
     * as null instead of throwing.
     */
    override fun getCachedData(cacheKey: String): List<RepositoryDividendHistory>? {
        return diskCache?.getExpirable(
            key = cacheKey,
            type = ListOf(RepositoryDividendHistory::class.java)
        ) as List<RepositoryDividendHistory>?
    }

}
