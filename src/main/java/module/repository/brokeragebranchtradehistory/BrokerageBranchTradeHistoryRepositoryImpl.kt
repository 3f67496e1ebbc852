/*
 * Fetches a stock's trade history for one brokerage branch through DataService, authenticated as
 * the given user. It fills the hooks of SingleArgumentBaseRepository: the service call, the cache
 * key, and the reads and writes to the disk cache.
 */
package module.repository.brokeragebranchtradehistory

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getBrokerageHistory
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.SingleArgumentBaseRepository

class BrokerageBranchTradeHistoryRepositoryImpl(
    private val dataService: DataService,
    private val user: User,
    private val diskCache: DiskCache?
) : SingleArgumentBaseRepository<Param, List<RepositoryBranchTrade>>(),
    BrokerageBranchTradeHistoryRepository {
    override fun getDataFromService(arg: Param): Single<List<RepositoryBranchTrade>> {
        return dataService.getBrokerageHistory(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = arg.stockId,
            brokerId = arg.brokerBranchId
        ).map {
            // Rows with a blank date are dropped and the rest are mapped to RepositoryBranchTrade.
            // They are then sorted by the date string in descending order, so the order follows
            // plain string comparison.
            it.filterNot {
                it.date.isBlank()
            }.map { apiResult ->
                RepositoryBranchTrade(
                    date = apiResult.date,
                    boughtVolume = apiResult.boughtVolume,
                    soldVolume = apiResult.soldVolume
                )
            }.sortedByDescending {
                it.date
            }
        }
    }

    override fun getCacheKey(arg: Param): String {
        // Stock and branch ids are joined with an underscore, so stockId "S1" and brokerBranchId
        // "B2" give the suffix "S1_B2".
        return CacheKey.BrokerageBranchTradeHistory.getCacheKey("${arg.stockId}_${arg.brokerBranchId}")
    }

    override fun setCachedData(cacheKey: String, data: List<RepositoryBranchTrade>) {
        // No expiry period is passed, so putExpirable's default applies. With no disk cache the
        // write is skipped.
        diskCache?.putExpirable(key = cacheKey, data = data, type = ListOf(RepositoryBranchTrade::class.java))
    }

    override fun getCachedData(cacheKey: String): List<RepositoryBranchTrade>? {
        // Returns null when there is no disk cache; otherwise it returns what getExpirable yields
        // for the key.
        return diskCache?.getExpirable(key = cacheKey, type = ListOf(RepositoryBranchTrade::class.java))
    }
}
