/*
 * Returns a fund's held-stock list from the disk cache when present, otherwise from the mobile
 * service, whose result is then cached for one day. Service records are grouped by month, the
 * newest month becomes the reported holdings, and each stock is compared with the previous month
 * to derive its share change. With no DiskCache, every request goes to the service.
 */
package module.repository.fundheldstocklist

import com.privovio.chipk.extension.toDtnoMonthCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getFundHeldStockList
import com.privovio.mobilebackend.mobileService.model.FundHeldStock
import io.reactivex.Maybe
import io.reactivex.Single
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.getExpirable
import module.cache.putExpirable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class FundHeldStockListRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User
) : FundHeldStockListRepository {

    override fun getData(fundId: String): Single<RepositoryFundHeldStockList> {
        return getDataFromCache(fundId).switchIfEmpty(getDataFromService(fundId))
    }

    /**
     * Maybe.fromCallable completes empty when the callable returns null, as when diskCache is null
     * or the lookup finds nothing, so getData falls through to the service.
     */
    private fun getDataFromCache(fundId: String): Maybe<RepositoryFundHeldStockList> {
        return Maybe.fromCallable {
            diskCache?.getExpirable<RepositoryFundHeldStockList>(
                key = getCacheKey(fundId),
                type = RepositoryFundHeldStockList::class.java
            )
        }
    }

    /**
     * Only the newest month's records are returned; older months serve just as the comparison
     * base, and a successful result is written to the cache under the same key the read uses.
     */
    private fun getDataFromService(fundId: String): Single<RepositoryFundHeldStockList> {
        val cacheKey = getCacheKey(fundId)
        return mobileService.getFundHeldStockList(
            guid = user.guid,
            authToken = user.authToken,
            appId = user.appId,
            fundId = fundId
        ).map { fundHeldStockList: List<FundHeldStock> ->
            val groupedStockList = fundHeldStockList
                .groupBy {
                    // 以 date 當作 key 分組
                    it.date.toDtnoMonthCalendar()
                }
            // Keys that convert to null are dropped; if none remain, for example when the service
            // returns an empty list, the fallback below reports the current time, no stocks and
            // zero assets.
            groupedStockList.keys
                .filterNotNull()
                .maxByOrNull {
                    // 取得最新的日期
                    it.timeInMillis
                }?.let { latestCalendar ->
                    // 取得前一個月的日期
                    val prevCalendar = (latestCalendar.clone() as? Calendar)?.apply {
                        // Works on a clone so the latest key and updateDate stay unchanged; for a
                        // January key, Calendar.add rolls back to December of the prior year.
                        add(Calendar.MONTH, -1)
                    }
                    val latestFundHeldStockList = groupedStockList[latestCalendar] ?: emptyList()
                    // When the previous month is absent, every stock ends up with
                    // isHeldChangedValid false and heldChanged 0.
                    val prevFundHeldStockList = prevCalendar?.let { groupedStockList[it] } ?: emptyList()
                    // totalAssetMillion is read from the first record of the latest month and
                    // truncated by toInt, falling back to 0 when missing.
                    RepositoryFundHeldStockList(
                        updateDate = latestCalendar,
                        // 總基金資產
                        totalAssetMillion = latestFundHeldStockList
                            .firstOrNull()
                            ?.fundTotalAsset
                            ?.toInt()
                            ?: 0,
                        fundHeldStock = latestFundHeldStockList.map { stock ->
                            // 前一個月比較 (持股狀態、增減權重)
                            val matchedStock = prevFundHeldStockList.firstOrNull { pastStock ->
                                stock.stockId == pastStock.stockId
                            }
                            // 前一個月是否有此股票的持股資料
                            val isHeldThousandShareChanged = matchedStock != null
                            // 當前股票的持股增減的量
                            val heldThousandShareChanged = (matchedStock?.let { stock.heldThousandShare.toDouble() - it.heldThousandShare.toDouble() }
                                ?: 0.0).toLong()
                            // Matching is by stockId against the first previous record: 1200 now
                            // against 1000 before gives heldChanged 200 with the flag true, while
                            // an unmatched stock gets 0 with the flag false; the difference is
                            // taken in Double and truncated to Long.
                            return@map RepositoryFundHeldStock(
                                stockId = stock.stockId,
                                stockName = stock.stockName,
                                investingPercentage = stock.investingPercentage,
                                heldThousandShare = stock.heldThousandShare.toLong(),
                                isHeldChangedValid = isHeldThousandShareChanged,
                                heldChanged = heldThousandShareChanged
                            )
                        }
                    )
                } ?: RepositoryFundHeldStockList(
                    updateDate = Calendar.getInstance(),
                    fundHeldStock = emptyList(),
                    totalAssetMillion = 0
                )
        }.doOnSuccess { repositoryFundAllData ->
            // 儲存到快取
            diskCache?.putExpirable(
                key = cacheKey,
                data = repositoryFundAllData,
                type = RepositoryFundHeldStockList::class.java,
                lastPeriod = 1,
                timeUnit = TimeUnit.DAYS
            )
        }
    }

    private fun getCacheKey(fundId: String): String =
        CacheKey.FundHeldStockList.getCacheKey(fundId)
}
