/*
 * Supplies a fund's net asset value history by reading the disk cache first and falling back to a
 * remote call. A missing cache or a missing entry makes the cache lookup complete empty, and that
 * switches to the service path. The service path drops unusable points, converts the remaining
 * ones and stores the result for one day under a per-fund key.
 */
package module.repository.fundnetassetvalue

import com.privovio.chipk.extension.toDtnoCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getFundNetAssetValue
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

class FundNetAssetValueRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : FundNetAssetValueRepository {

    /**
     * A cache hit ends here, and the service Single is subscribed only when the cache Maybe
     * completes empty.
     */
    override fun getData(fundId: String): Single<List<RepositoryFundNetAssetValue>> {
        return getDataFromCache(fundId)
            .switchIfEmpty(
                getDataFromService(fundId)
            )
    }

    private fun getDataFromCache(fundId: String): Maybe<List<RepositoryFundNetAssetValue>> {
        // fromCallable turns a null result, including the no-cache case from the safe call, into
        // an empty Maybe rather than an error.
        return Maybe.fromCallable {
            diskCache?.getExpirable<List<RepositoryFundNetAssetValue>>(
                getCacheKey(fundId),
                GenericOf(List::class.java, RepositoryFundNetAssetValue::class.java)
            )
        }
    }

    private fun getDataFromService(fundId: String): Single<List<RepositoryFundNetAssetValue>> {
        val key = getCacheKey(fundId)
        return mobileService.getFundNetAssetValue(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            fundId = fundId
        ).map<List<RepositoryFundNetAssetValue>> { list ->
            val repositoryList = mutableListOf<RepositoryFundNetAssetValue>()
            // The service order is kept, so three items where one has an unparseable date and one
            // has a NaN value give a one-element list.
            list.forEach { item ->
                // Skip entries whose date can't be parsed or whose value is NaN
                item.date.toDtnoCalendar()
                    ?.takeIf { !item.netAssetValue.isNaN() }
                    ?.let { calendar ->
                        RepositoryFundNetAssetValue(
                            date = calendar,
                            netAssetValue = item.netAssetValue
                        )
                    }
                    ?.run {
                        repositoryList.add(this)
                    }
            }
            repositoryList
        }.doOnSuccess {
            // This runs only on success, so a failure writes nothing, while an empty filtered list
            // is still stored with a one-day lifetime.
            diskCache?.putExpirable(
                key = key,
                data = it,
                type = GenericOf(List::class.java, RepositoryFundNetAssetValue::class.java),
                lastPeriod = 1L,
                timeUnit = TimeUnit.DAYS
            )
        }
    }

    /**
     * Both the read and the write go through here, so they share the same per-fund key.
     */
    private fun getCacheKey(fundId: String): String {
        return CacheKey.FundNetAssetValue.getCacheKey(fundId)
    }

}
