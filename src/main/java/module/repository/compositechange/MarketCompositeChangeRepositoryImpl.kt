/*
 * Serves a market's composite change statistics, reading the disk cache first and calling the data
 * service only when the cache yields nothing. A network result is converted to
 * RepositoryCompositeStat, trimmed, and then written back to the cache for one hour, so later
 * calls within that hour come from the cache. Cache reads and writes share the key built by
 * getCacheKey.
 */
package module.repository.compositechange

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getCompositeChangeStat
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit
import kotlin.math.max

class MarketCompositeChangeRepositoryImpl(
    private val dataService: DataService,
    private val diskCache: DiskCache?,
    private val user: User
) : MarketCompositeChangeRepository{

    companion object {
        /**
         * max(60, 120) always evaluates to 120, so at most 120 entries are kept.
         */
        private val FETCH_COUNT = max(60, 120)
    }

    override fun getData(marketId: String): Single<List<RepositoryCompositeStat>> {
        // A null diskCache or a missing or expired entry makes the Maybe complete empty, and only
        // then is the network Single subscribed.
        return getDataFromCache(marketId = marketId)
            .switchIfEmpty(getDataFromNetwork(marketId = marketId))
    }

    /**
     * @return 快取中未過期的資料，無快取時為空
     */
    private fun getDataFromCache(marketId: String): Maybe<List<RepositoryCompositeStat>> {
        // A null return from the callable completes the Maybe without a value, and a thrown
        // exception becomes an error that switchIfEmpty does not replace.
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<RepositoryCompositeStat>>(
                key = getCacheKey(marketId),
                type = GenericOf(List::class.java, RepositoryCompositeStat::class.java)
            )
        }
    }

    /**
     * @return 最多 [FETCH_COUNT] 筆資料，成功時寫入快取一小時
     */
    private fun getDataFromNetwork(marketId: String) : Single<List<RepositoryCompositeStat>> {
        // Entries are filtered before take, so the result is the first 120 entries with parseable
        // dates, in service order. An empty list is also cached.
        return dataService.getCompositeChangeStat(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            stockId = marketId
        ).map { result ->
            result.asSequence()
                .mapNotNull { serviceStat ->
                    val calendar = serviceStat.date.toDtnoCalendar()
                    // A date that toDtnoCalendar cannot parse drops the entry via mapNotNull.
                    if (calendar != null){
                        RepositoryCompositeStat(
                            date = calendar,
                            changeHitPositiveLimitCount = serviceStat.changeHitPositiveLimitCount,
                            positiveChangeCount = serviceStat.positiveChangeCount,
                            changeHitNegativeLimitCount = serviceStat.changeHitNegativeLimitCount,
                            negativeChangeCount = serviceStat.negativeChangeCount
                        )
                    }else{
                        null
                    }
                }
                .take(FETCH_COUNT)
                .toList()
        }.doOnSuccess { result ->
            diskCache?.putExpirable(
                key = getCacheKey(marketId),
                data = result,
                type = GenericOf(List::class.java, RepositoryCompositeStat::class.java),
                lastPeriod = 1,
                timeUnit = TimeUnit.HOURS
            )
        }
    }

    /**
     * Both callers pass marketId, so reads and writes for a market use the same key.
     */
    private fun getCacheKey(guid: String) : String {
        return CacheKey.CompositeChangeStat.getCacheKey(guid)
    }

}
