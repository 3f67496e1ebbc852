/*
 * Serves the Taiwan stock index list by reading a disk cache first and calling the mobile service
 * only when the cached pair is flagged expired or nothing is cached. Server results are mapped
 * into RepositoryDawnReportData and written back with the dawn report update-time parameters, so a
 * later getData call can reuse them. Both the cache read and the network call are subscribed on
 * the IO scheduler.
 */
package module.repository.dawnreport

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getTaiwanStocksIndex
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.SpecificCacheUpdateTimeParam
import module.cache.getSpecificTime
import module.cache.putSpecificTime
import module.repository.dawnreport.data.RepositoryDawnReportData

class TaiwanStocksIndexRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User,
    private val diskCache: DiskCache?
) : TaiwanStocksIndexRepository {

    private val cacheKey: String = CacheKey.TaiwanStockIndex.getCacheKey()

    override fun getData(): Single<List<RepositoryDawnReportData>> {
        return Single
            .fromCallable {
                // Running the read inside fromCallable means the disk access happens on the io
                // scheduler set below rather than on the subscriber's thread.
                if (diskCache != null) {
                    val result = diskCache.getSpecificTime<List<RepositoryDawnReportData>>(
                        cacheKey,
                        GenericOf(
                            List::class.java, RepositoryDawnReportData::class.java
                        )
                    )
                    result
                } else {
                    // The Elvis after this if-else covers both a missing DiskCache and an empty
                    // read, and its true flag forces a server fetch, so this empty list is never
                    // emitted.
                    null
                } ?: Pair<List<RepositoryDawnReportData>, Boolean>(emptyList(), true)
            }
            .subscribeOn(Schedulers.io())
            .flatMap { (data, isExpire) ->
                if (isExpire) {
                    // The fetched list also refreshes the cache through doOnSuccess in
                    // getDataFromServer.
                    getDataFromServer()
                } else {
                    Single.just(data)
                }
            }
    }

    /**
     * A failed request reaches the subscriber as an error and skips doOnSuccess, leaving the cache
     * as it was.
     */
    private fun getDataFromServer(): Single<List<RepositoryDawnReportData>> {
        return mobileService
            .getTaiwanStocksIndex(
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId
            )
            .subscribeOn(Schedulers.io())
            .map { response ->
                response.map {
                    RepositoryDawnReportData(
                        it.stockId,
                        it.stockName,
                        it.closePrice,
                        it.priceChanged,
                        it.priceChangedPercentage,
                        it.date
                    )
                }
            }
            .doOnSuccess { data ->
                diskCache?.putSpecificTime(
                    key = cacheKey,
                    data = data,
                    type = GenericOf(List::class.java, RepositoryDawnReportData::class.java),
                    specificCacheUpdateTimeParams = SpecificCacheUpdateTimeParam.DAWN_REPORT_UPDATE_TIMES
                )
            }
    }
}
