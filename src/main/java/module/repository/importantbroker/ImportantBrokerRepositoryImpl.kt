/*
 * Fetches the important-broker list from MobileService with the user's credentials, turns each
 * entry into a RepositoryImportantBroker with a typed category and numeric profit figures, and
 * caches the list for one day in an optional DiskCache. The overrides give
 * NoArgumentBaseRepository its fetch, cache key, cache read and cache write steps.
 */
package module.repository.importantbroker

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getImportantBrokers
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import module.repository.NoArgumentBaseRepository
import java.util.concurrent.TimeUnit

class ImportantBrokerRepositoryImpl(
    private val diskCache: DiskCache?,
    private val mobileService: MobileService,
    private val user: User
): NoArgumentBaseRepository<List<RepositoryImportantBroker>>(), ImportantBrokerRepository{

    /**
     * Category labels must match exactly, and any other text, such as a label with extra spaces,
     * becomes UNKNOWN instead of failing. Profit text parses directly, so "3.5" yields 3.5. Text
     * that does not parse, such as "--", becomes NaN. Every comparison with NaN is false, so
     * callers must test isNaN before sorting or filtering.
     */
    override fun getDataFromService(): Single<List<RepositoryImportantBroker>> {
        return mobileService
                .getImportantBrokers(user.guid, user.authToken, user.appId)
                .map { dataList ->
                    return@map dataList.map { data ->
                        RepositoryImportantBroker(
                                brokerId = data.brokerId,
                                brokerName = data.brokerName,
                                brokerType = when(data.brokerType){
                                    "大型券商" -> RepositoryImportantBrokerType.LARGE_BROKER
                                    "大型券商(經紀部)" -> RepositoryImportantBrokerType.LARGE_BROKER_ECONOMIC
                                    "小型券商" -> RepositoryImportantBrokerType.SMALL_BROKER
                                    "官股券商" -> RepositoryImportantBrokerType.OFFICIAL_BROKER
                                    "外資券商" -> RepositoryImportantBrokerType.FOREIGN_BROKER
                                    "中型券商" -> RepositoryImportantBrokerType.MEDIUM_BROKER
                                    else -> RepositoryImportantBrokerType.UNKNOWN
                                },
                                profitAndLoss5Day = data.profitAndLoss5Day.toDoubleOrNull() ?: Double.NaN,
                                profitAndLoss20Day = data.profitAndLoss20Day.toDoubleOrNull() ?: Double.NaN
                        )
                    }
                }
    }

    override fun setCachedData(cacheKey: String,
                               data: List<RepositoryImportantBroker>) {
        // Entries expire one day after they are written; with a null cache nothing is stored.
        diskCache?.putExpirable(
                key = cacheKey,
                data = data,
                type = ListOf(RepositoryImportantBroker::class.java),
                lastPeriod = 1,
                timeUnit = TimeUnit.DAYS)
    }

    /**
     * Returns null when no cache is configured, because the safe call short-circuits.
     */
    override fun getCachedData(cacheKey: String): List<RepositoryImportantBroker>? {
        return diskCache?.getExpirable(cacheKey, ListOf(RepositoryImportantBroker::class.java)) as List<RepositoryImportantBroker>?
    }

    override fun getCacheKey(): String = CacheKey.ImportantBroker.getCacheKey()
}
