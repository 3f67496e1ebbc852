/*
 * Serves a stock's quarterly return-on-equity list, reading the disk cache first and going to the
 * mobile backend only when the cache gives nothing. On a miss, the service is called with the
 * user's guid, auth token and app id. Each response row's year-quarter value is turned into a year
 * and a quarter number, and rows that cannot be parsed are dropped. The mapped list is then
 * written back to the cache under the same stock key, so a later call can be served from disk.
 */
package module.repository.roe

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getReturnOnEquity
import io.reactivex.Maybe
import io.reactivex.Single
import module.TimeUtils
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.Calendar

class ReturnOnEquityRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User,
    private val jsonParser: JsonParser,
) : ReturnOnEquityRepository {

    /**
     * Maybe.fromCallable completes empty when the callable returns null, so a null diskCache or a
     * null from getExpirable sends the request to the service. The service Single is still built
     * on every call, even when the cache answers.
     */
    override fun getReturnOnEquity(stockId: String): Single<List<RepositoryReturnOnEquity>> =
        getDataFromCache(stockId).switchIfEmpty(getDataFromService(stockId))

    private fun getDataFromCache(stockId: String): Maybe<List<RepositoryReturnOnEquity>> {
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<RepositoryReturnOnEquity>>(
                getCacheKey(stockId), ListOf(RepositoryReturnOnEquity::class.java)
            )
        }
    }

    private fun getDataFromService(stockId: String): Single<List<RepositoryReturnOnEquity>> {
        return mobileService.getReturnOnEquity(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = stockId,
            jsonParser = jsonParser
        ).map { response ->
            response.mapNotNull {
                // A yearQuarter that does not convert to a Calendar yields null here, and
                // mapNotNull then drops that row, so the list can be shorter than the response.
                val calendar = TimeUtils.getDtnoYearQuarterTime(it.yearQuarter)
                if (calendar != null) {
                    RepositoryReturnOnEquity(
                        year = calendar[Calendar.YEAR],
                        quarter = TimeUtils.getQuarter(calendar),
                        netProfitInThousand = it.netProfitInThousand,
                        assetInThousand = it.assetInThousand,
                        equityInThousand = it.equityInThousand,
                        returnOnEquity = it.returnOnEquity,
                        closePrice = it.closePrice
                    )
                } else {
                    null
                }
            }
        }.doOnSuccess { onSuccess ->
            diskCache?.putExpirable(
                getCacheKey(stockId), onSuccess, ListOf(RepositoryReturnOnEquity::class.java)
            )
        }
    }

    /**
     * The cache read and the cache write both go through this key, so a cached list is only ever
     * returned for the same stockId.
     */
    private fun getCacheKey(stockId: String): String {
        return CacheKey.ReturnOnEquity.getCacheKey(stockId)
    }
}
