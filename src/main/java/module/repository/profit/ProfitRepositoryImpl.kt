/*
 * Supplies a stock's quarterly profit list, serving a disk-cached list when present and otherwise
 * fetching it from MobileService. Service entries are converted to RepositoryProfit by parsing
 * each year-quarter into a calendar, and the converted list is cached on success. Each stage
 * computes its cache key from the stockId argument, so this class keeps no per-call state between
 * calls.
 */
package module.repository.profit

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getProfit
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Calendar
import module.TimeUtils
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable

class ProfitRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User,
    private val jsonParser: JsonParser
) : ProfitRepository {

    override fun getProfit(stockId: String): Single<List<RepositoryProfit>> {
        // An empty cache Maybe, which happens when nothing is stored or DiskCache is null,
        // switches to the service call.
        return getDataFromCache(stockId = stockId)
            .switchIfEmpty(getDataFromService(stockId = stockId))

    }

    private fun getDataFromCache(stockId: String): Maybe<List<RepositoryProfit>> {
        return Maybe.fromCallable {
            // ListOf describes the generic list type for reading, and the result is cast back to a
            // nullable list so that a miss yields null and an empty Maybe.
            diskCache?.getExpirable(
                key = getCacheKey(stockId),
                type = ListOf(RepositoryProfit::class.java)
            ) as List<RepositoryProfit>?
        }
    }

    /**
     * Service errors pass through without being cached because doOnSuccess runs only on success.
     * An empty list is still cached.
     */
    private fun getDataFromService(stockId: String): Single<List<RepositoryProfit>> {
        return mobileService.getProfit(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = stockId,
            jsonParser = jsonParser
        )
            .map { responseList ->
                // Entries whose year-quarter cannot be parsed are dropped
                responseList.mapNotNull { response ->
                    val gregorianCalendar = TimeUtils.getDtnoYearQuarterTime(response.yearQuarter)
                    // An entry whose year-quarter string does not parse to a calendar gives null
                    // here and is left out of the list.
                    gregorianCalendar?.let {
                        val year = it[Calendar.YEAR]
                        val quarter = TimeUtils.getQuarter(it)
                        RepositoryProfit(
                            year = year,
                            quarter = quarter,
                            grossProfitInThousand = response.grossProfitInThousand,
                            grossMargin = response.grossMargin,
                            netProfitInThousand = response.netProfitInThousand,
                            netMargin = response.netMargin,
                            closePrice = response.closePrice
                        )
                    }
                }
            }
            .doOnSuccess { list ->
                diskCache?.putExpirable(
                    key = getCacheKey(stockId = stockId),
                    data = list,
                    type = ListOf(RepositoryProfit::class.java)
                )
            }
    }

    private fun getCacheKey(stockId: String): String {
        return CacheKey.Profit.getCacheKey(key = stockId)
    }
}
