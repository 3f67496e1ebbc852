/*
 * Loads a stock's margin-trade series from ChipKServiceV2 using the user's appId, guid and auth
 * token, then maps each record to RepositoryMarginTrade. It implements the service, key and cache
 * hooks of StringArgumentBaseRepository. Cached lists are kept on disk with a one-hour expiry.
 * When diskCache is null, nothing is saved and lookups return null.
 */
package module.repository.kchart.subchart.margintrade

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2
import com.privovio.mobilebackend.chipkservice.getMarginTrade
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.StringArgumentBaseRepository

class MarginTradeRepositoryImpl(
    private val chipKServiceV2: ChipKServiceV2,
    private val diskCache: DiskCache?,
    private val user: User
) : StringArgumentBaseRepository<List<RepositoryMarginTrade>>(), MarginTradeRepository {

    /**
     * Each of the three volume fields is parsed independently. For example, trustVolume "500" with
     * dayVolume "" gives 500 and null in the same record instead of dropping it.
     */
    override fun getDataFromService(arg: String): Single<List<RepositoryMarginTrade>> {
        return chipKServiceV2.getMarginTrade(
            user.appId,
            user.guid,
            user.authToken,
            arg
        ).map {
            val data = mutableListOf<RepositoryMarginTrade>()
            // Entries whose date cannot be parsed are skipped
            it.forEach { marginTrade ->
                marginTrade.date.toDtnoCalendar()?.let { date ->
                    data.add(
                        RepositoryMarginTrade(
                            date = date,
                            trustVolume = marginTrade.trustVolume.toLongOrNull(),
                            dayVolume = marginTrade.dayVolume.toLongOrNull(),
                            lendingSell = marginTrade.lendingSell.toLongOrNull()
                        )
                    )
                }
            }
            // Order follows the service response. Records with unparsable dates are absent, and an
            // empty response maps to an empty list.
            data
        }
    }

    /**
     * The key comes only from the stock id, keeping this dataset's entries apart from the other
     * CacheKey types.
     */
    override fun getCacheKey(arg: String): String {
        return CacheKey.MarginTrade.getCacheKey(arg)
    }

    override fun setCachedData(cacheKey: String, data: List<RepositoryMarginTrade>) {
        diskCache?.putExpirable(
            key = cacheKey,
            type = ListOf(RepositoryMarginTrade::class.java),
            data = data,
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    override fun getCachedData(cacheKey: String): List<RepositoryMarginTrade>? {
        return diskCache?.getExpirable(
            cacheKey, ListOf(
                RepositoryMarginTrade::class.java
            )
        )
    }
}
