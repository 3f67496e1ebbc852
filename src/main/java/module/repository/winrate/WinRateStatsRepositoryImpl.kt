/*
 * Fetches per-stock win-rate records from MobileService for the current user, turns each into a
 * RepositoryWinRateStats sorted by stockId, and plugs into NoArgumentBaseRepository by overriding
 * its service fetch, cache key and disk cache read and write hooks. Callers go through
 * getWinRateStats, which hands off to the base class getData. The disk cache is optional: with a
 * null DiskCache, writes do nothing and reads yield null.
 */
package module.repository.winrate

import com.privovio.chipk.extension.toDoubleOrNaN
import com.privovio.chipk.extension.toDtnoMonthCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getWinRate
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.NoArgumentBaseRepository
import java.util.concurrent.TimeUnit

class WinRateStatsRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User,
    private val diskCache: DiskCache?
) : NoArgumentBaseRepository<List<RepositoryWinRateStats>>(), WinRateStatsRepository {

    companion object {
        /**
         * Resolved once on first use and then shared by every instance of the repository.
         */
        private val cacheKey by lazy {
            CacheKey.WinRate.getCacheKey()
        }
    }

    override fun getWinRateStats(): Single<List<RepositoryWinRateStats>> {
        return getData()
    }

    override fun getDataFromService(): Single<List<RepositoryWinRateStats>> {
        return mobileService.getWinRate(
            user.guid,
            user.authToken,
            user.appId,
        ).map { data ->
            return@map data.mapNotNull {
                // Records whose date toDtnoMonthCalendar cannot turn into a calendar give null
                // here and are dropped by mapNotNull, so the result can be shorter than the
                // response.
                val date = it.date.toDtnoMonthCalendar() ?: return@mapNotNull null
                RepositoryWinRateStats(
                    date = date,
                    stockId = it.stockId,
                    stockName = it.stockName,
                    intradayWinRate = it.intradayWinRate.toDoubleOrNaN(),
                    weekWinRate = it.weekWinRate.toDoubleOrNaN(),
                    monthWinRate = it.monthWinRate.toDoubleOrNaN(),
                    quarterWinRate = it.quarterWinRate.toDoubleOrNaN(),
                    halfYearWinRate = it.halfYearWinRate.toDoubleOrNaN(),
                    yearWinRate = it.yearWinRate.toDoubleOrNaN(),
                )
            }.sortedBy {
                it.stockId
            }
        }
    }

    override fun getCacheKey(): String {
        return cacheKey
    }

    override fun setCachedData(cacheKey: String, data: List<RepositoryWinRateStats>) {
        // Stored with an expiry period of one day and read back in getCachedData with the same
        // ListOf element type.
        diskCache?.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(RepositoryWinRateStats::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }

    override fun getCachedData(cacheKey: String): List<RepositoryWinRateStats>? {
        return diskCache?.getExpirable(
            key = cacheKey,
            type = ListOf(RepositoryWinRateStats::class.java)
        )
    }
}
