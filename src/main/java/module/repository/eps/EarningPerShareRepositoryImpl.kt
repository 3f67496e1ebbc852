/*
 * Supplies a stock's quarterly earnings-per-share records, reading the disk cache first and
 * falling back to the mobile service. The cache read is wrapped in a Maybe, so a missing cache or
 * an absent entry completes empty, and switchIfEmpty then uses the service request. Service
 * entries are turned into year and quarter integers. The converted list is written back to the
 * cache under the same per-stock key, so a later call can be served without the network.
 */
package module.repository.eps

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getEarningPerShare
import io.reactivex.Maybe
import io.reactivex.Single
import module.TimeUtils
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.Calendar

class EarningPerShareRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User,
    private val jsonParser: JsonParser
) : EarningPerShareRepository {

    override fun getEarningPerShare(stockId: String): Single<List<RepositoryEarningPerShare>> {
        return getDataFromCache(stockId).switchIfEmpty(getDataFromService(stockId))
    }

    private fun getDataFromCache(stockId: String): Maybe<List<RepositoryEarningPerShare>> {
        return Maybe.fromCallable {
            // A null diskCache or a null lookup result makes the callable return null, which
            // Maybe.fromCallable treats as completion without a value.
            diskCache?.getExpirable(
                key = getCacheKey(stockId),
                type = ListOf(RepositoryEarningPerShare::class.java)
            )
        }
    }

    private fun getDataFromService(stockId: String): Single<List<RepositoryEarningPerShare>> {
        return mobileService.getEarningPerShare(
            authToken = user.authToken,
            guid = user.guid,
            appId = user.appId,
            stockId = stockId,
            jsonParser = jsonParser
        ).map<List<RepositoryEarningPerShare>> {
            val result = mutableListOf<RepositoryEarningPerShare>()
            for (e in it) {
                // Entries whose year/quarter cannot be parsed are skipped
                val time = TimeUtils.getDtnoYearQuarterTime(e.yearQuarter) ?: continue
                // Year comes from the parsed Calendar and quarter from TimeUtils.getQuarter on it;
                // the numeric fields are copied unchanged.
                result.add(
                    RepositoryEarningPerShare(
                        year = time.get(Calendar.YEAR),
                        quarter = TimeUtils.getQuarter(time),
                        earningPerShare = e.earningPerShare,
                        nonOperatingRevenueInThousand = e.nonOperatingRevenueInThousand,
                        profitBeforeTaxInThousand = e.profitBeforeTaxInThousand,
                        nonOperatingMargin = e.nonOperatingMargin,
                        closePrice = e.closePrice
                    )
                )
            }
            // An empty list is still returned and cached when every entry was skipped; caching
            // happens only after this mapping succeeds.
            result
        }.doOnSuccess { data ->
            diskCache?.putExpirable(
                key = getCacheKey(stockId),
                data = data,
                type = ListOf(RepositoryEarningPerShare::class.java)
            )
        }
    }

    private fun getCacheKey(stockId: String) = CacheKey.EarningPerShare.getCacheKey(stockId)
}
