/*
 * Provides a stock's fund-holding history, reading the disk cache first and asking the mobile
 * service only when the cache yields nothing. The service path turns response rows into
 * MediatorData, drops rows whose date cannot be parsed or whose holding percentage is NaN, and
 * groups them by fund. For each record it works out the change in holding against the fund's
 * record one period earlier. Both paths use the key from getCacheKey, so a successful service
 * result is written back where the next read will find it, and it expires after one day.
 */
package module.repository.fundheldstockhistory

import com.privovio.chipk.extension.toDtnoMonthCalendar
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getMonthFundHeldStockHistory
import com.privovio.mobilebackend.mobileService.getQuarterFundHeldStockHistory
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Calendar
import java.util.concurrent.TimeUnit
import module.cache.CacheKey
import module.cache.DiskCache
import module.cache.GenericOf
import module.cache.getExpirable
import module.cache.putExpirable

class FundHeldStockHistoryRepositoryImpl(
    private val mobileService: MobileService,
    private val diskCache: DiskCache?,
    private val user: User,
) : FundHeldStockHistoryRepository {

    /**
     * Holds each row with its date already parsed to a Calendar, so sorting, grouping and the
     * previous-period lookup compare dates rather than the raw response field.
     */
    private data class MediatorData(
        val date: Calendar,
        val fundId: String,
        val shareHolding: Double,
        val shareHoldingPercentage: Double,
    )

    private companion object {
        /**
         * Number of months between two periods, used to step a date back one period when looking
         * for the previous record.
         */
        private const val MonthPerMonth = 1
        private const val MonthPerQuarter = 3
    }

    override fun getData(
        stockId: String,
        repositoryPeriod: RepositoryPeriod,
    ): Single<List<RepositoryFundHeldStockHistory>> {
        // Nothing is read yet: fromCallable runs only on subscribe, so the cache is checked when
        // the returned Single is subscribed.
        val from = getDataFromCache(
            stockId = stockId,
            repositoryPeriod = repositoryPeriod,
        )

        val to = getDataFromService(
            stockId = stockId,
            repositoryPeriod = repositoryPeriod,
        )

        // The service Single is subscribed only when the cache Maybe completes empty, so a cache
        // hit never reaches the network.
        return from.switchIfEmpty(to)
    }

    private fun getDataFromCache(
        stockId: String,
        repositoryPeriod: RepositoryPeriod,
    ):Maybe<List<RepositoryFundHeldStockHistory>> {
        // A null result makes the Maybe complete empty, which happens when diskCache is null or
        // getExpirable returns null.
        return Maybe.fromCallable {
            // The cast is unchecked because the list's element type is erased at runtime;
            // GenericOf passes List and the element class to the cache instead.
            @Suppress("UNCHECKED_CAST")
            diskCache?.getExpirable(
                key = getCacheKey(
                    stockId = stockId,
                    repositoryPeriod = repositoryPeriod
                ),
                type = GenericOf(List::class.java,RepositoryFundHeldStockHistory::class.java),
            ) as List<RepositoryFundHeldStockHistory>?
        }
    }

    private fun getDataFromService(
        stockId: String,
        repositoryPeriod: RepositoryPeriod,
    ): Single<List<RepositoryFundHeldStockHistory>> {
        val cacheKey = getCacheKey(
            stockId = stockId,
            repositoryPeriod = repositoryPeriod,
        )
        // The Quarter period steps dates back 3 months and the Month period steps them back 1.
        val monthPerPeriod = when (repositoryPeriod) {
            RepositoryPeriod.Month -> MonthPerMonth
            RepositoryPeriod.Quarter -> MonthPerQuarter
        }
        val from = when (repositoryPeriod) {
            RepositoryPeriod.Month -> {
                mobileService
                    .getMonthFundHeldStockHistory(
                        guid = user.guid,
                        authToken = user.authToken,
                        appId = user.appId,
                        stockId = stockId,
                    )
                    .map { response ->
                        response.stockHeldByFund.mapNotNull {
                            // A date that cannot be converted gives null, and the mapNotNull
                            // return then drops the whole row.
                            val date = it.date.toDtnoMonthCalendar()
                            MediatorData(
                                date = date ?: return@mapNotNull null,
                                fundId = it.fundId,
                                shareHolding = it.shareHolding,
                                shareHoldingPercentage = it.shareHoldingPercentage,
                            )
                        }
                    }
            }
            RepositoryPeriod.Quarter -> {
                mobileService
                    .getQuarterFundHeldStockHistory(
                        guid = user.guid,
                        authToken = user.authToken,
                        appId = user.appId,
                        stockId = stockId,
                    )
                    .map { response ->
                        response.stockHeldByFund.mapNotNull {
                            val date = it.date.toDtnoMonthCalendar()

                            // Quarter rows are also dropped unless their month is a quarter-end
                            // month, so each fund keeps at most the quarter-end points.
                            MediatorData(
                                date = date?.takeIf { it.isQuarterMonth() } ?: return@mapNotNull null,
                                fundId = it.fundId,
                                shareHolding = it.shareHolding,
                                shareHoldingPercentage = it.shareHoldingPercentage,
                            )
                        }
                    }
            }
        }

        // NaN rows are filtered out, and the rest are sorted newest first before grouping; groupBy
        // keeps that order inside each fund's list, which the index + 1 lookup below depends on.
        return from
            .map { mediatorDataList ->
                mediatorDataList
                    .filter {
                        // 排除持股比例為 NaN 的資料
                        !it.shareHoldingPercentage.isNaN()
                    }
                    .sortedByDescending {
                        it.date.timeInMillis
                    }
                    .groupBy {
                        it.fundId
                    }
                    .flatMap { groupBy ->
                        groupBy.value.mapIndexed { index, data ->
                            val date = (data.date.clone() as? Calendar)?.apply {
                                add(Calendar.MONTH, -monthPerPeriod)
                            }
                            // Since the list is newest first, index + 1 is the next-older record
                            // of the same fund. It is used only if its date equals the
                            // stepped-back date exactly, so a skipped period gives no comparison.
                            // getOrNull returns null for the oldest record.
                            val nearByData = groupBy.value.getOrNull(index + 1)
                                ?.takeIf {
                                    it.date == date
                                }
                            val isHeldChangedValid = nearByData != null
                            // For example, a holding of 1200.0 now and 1000.0 in the previous
                            // period gives 200.0. With no matching record the change is 0.0 and
                            // isHeldChangedValid is false.
                            val heldChanged = if (nearByData != null) {
                                data.shareHolding - nearByData.shareHolding
                            } else {
                                0.0
                            }

                            // toLong truncates any fraction of a thousand shares in both
                            // heldChanged and heldThousandVolume.
                            RepositoryFundHeldStockHistory(
                                date = data.date,
                                stockId = stockId,
                                fundId = groupBy.key,
                                isHeldChangedValid = isHeldChangedValid,
                                heldChanged = heldChanged.toLong(),
                                heldThousandVolume = data.shareHolding.toLong(),
                                heldPercentage = data.shareHoldingPercentage,
                            )
                        }
                    }
            }
            .doOnSuccess { list ->
                diskCache?.putExpirable(
                    key = cacheKey,
                    data = list,
                    type = GenericOf(List::class.java,RepositoryFundHeldStockHistory::class.java),
                    lastPeriod = 1,
                    timeUnit = TimeUnit.DAYS,
                )
            }
    }

    /**
     * Appends the period name to stockId, for example "2330" with Quarter gives "2330Quarter", so
     * monthly and quarterly results are cached under separate keys.
     */
    fun getCacheKey(
        stockId: String,
        repositoryPeriod: RepositoryPeriod,
    ): String {
        return CacheKey.FundHeldStockHistory.getCacheKey(stockId + repositoryPeriod.name)
    }

    /**
     * 是否為季結最後一個月份
     * @receiver 欲確認的日期
     * @return true 季結月
     */
    private fun Calendar.isQuarterMonth(): Boolean {
        // Calendar.MONTH is zero-based, so 2, 5, 8 and 11 are March, June, September and December.
        return when (get(Calendar.MONTH)) {
            2, 5, 8, 11 -> true
            else -> false
        }
    }
}
