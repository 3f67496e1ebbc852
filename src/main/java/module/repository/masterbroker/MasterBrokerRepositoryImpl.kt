/*
 * Loads broker ranking lists per ranking type, trying a disk cache that expires after a day before
 * calling the data service with the user's credentials and today's date. Service results are
 * mapped into RepositoryMasterBroker and written back to disk on success. Concurrent callers share
 * them through a map of cached Singles keyed by dataId, guarded by the map's own lock and cleared
 * when each request terminates.
 */
package module.repository.masterbroker

import com.privovio.chipk.extension.nstCalendar
import com.privovio.chipk.extension.toyyyyMMdd
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.dataservice.DataService
import com.privovio.mobilebackend.dataservice.getMasterBroker
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.ListOf
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.concurrent.TimeUnit

class MasterBrokerRepositoryImpl(
    private val diskCache: DiskCache?,
    private val dataService: DataService,
    private val user: User
) : MasterBrokerRepository {

    /**
     * Keyed by type.dataId, this map holds at most one shared request per type while that request
     * is in flight.
     */
    private val cachedSource = HashMap<Int, Single<List<RepositoryMasterBroker>>>()

    override fun getData(type: RepositoryMasterBrokerType): Single<List<RepositoryMasterBroker>> {
        // defer holds off the in-flight lookup until the cache Maybe completes empty, so a cache
        // hit touches neither the map nor the network.
        return getDataFromCache(type)
                .switchIfEmpty(Single.defer { getDataFromCachedSourceOrService(type) })
    }

    private fun getDataFromCachedSourceOrService(type: RepositoryMasterBrokerType): Single<List<RepositoryMasterBroker>> {
        synchronized(cachedSource) {
            return cachedSource[type.dataId] ?: getDataFromService(type)
                    .doFinally {
                        // Removal takes the same lock as insertion, because doFinally runs on
                        // whichever thread the request terminates on.
                        synchronized(cachedSource) {
                            cachedSource.remove(type.dataId)
                        }
                    }
                    .doOnSuccess { result ->
                        val cacheKey = getCacheKey(type)
                        setCachedData(cacheKey, result)
                    }
                    .cache()
                    .also { cachedSource[type.dataId] = it }
        }
    }

    private fun getDataFromCache(type: RepositoryMasterBrokerType): Maybe<List<RepositoryMasterBroker>> {
        return Maybe.fromCallable {
            val cacheKey = getCacheKey(type)
            getCachedData(cacheKey)
        }
    }

    fun getDataFromService(type: RepositoryMasterBrokerType): Single<List<RepositoryMasterBroker>> {
        val today = nstCalendar.timeInMillis.toyyyyMMdd()

        // Values that fail to parse become NaN instead of failing the whole list;
        // profitAndLoss5Day fills avgProfitRate and profitAndLoss20Day fills winRate.
        return dataService.getMasterBroker(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            dataId = type.dataId,
            tradeDate = today
        ).map { dataList ->
            dataList.map { data ->
                RepositoryMasterBroker(data.brokerId,
                        data.brokerName,
                        data.profitAndLoss5Day.toDoubleOrNull() ?: Double.NaN,
                        data.profitAndLoss20Day.toDoubleOrNull() ?: Double.NaN)
            }
        }
    }

    //region cache
    fun setCachedData(cacheKey: String, data: List<RepositoryMasterBroker>) {
        // Entries expire one day after writing; the ListOf token tells the cache the list's
        // element class for deserialisation.
        diskCache?.putExpirable(cacheKey,
                data,
                ListOf(RepositoryMasterBroker::class.java),
                1,
                TimeUnit.DAYS)
    }

    fun getCachedData(cacheKey: String): List<RepositoryMasterBroker>? {
        return diskCache?.getExpirable(cacheKey, ListOf(RepositoryMasterBroker::class.java))
    }

    fun getCacheKey(type: RepositoryMasterBrokerType): String {
        // The key comes from the enum constant's name, such as DAY_TRADE_WINNER, not from its
        // dataId.
        return CacheKey.MasterBroker.getCacheKey(type.toString())
    }
    //endregion

}
