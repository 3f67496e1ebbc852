/*
 * Polls the mobile service for one product's intraday quote and emits a ProductInstantChartData
 * for each successful response. Ids that isTaiwanIndex accepts use the index tick endpoint, and
 * all other ids use the international ticks endpoint. Each path sends the status code from the
 * last accepted response with the next request, resubscribes without end, and maps responses on
 * the computation scheduler. Each path then uses scan to merge every new batch of chart points
 * into the history built so far. The status code is a local captured by the lambdas, so each
 * getData call keeps its own counter.
 */
package module.repository.productinstantchart

import com.privovio.chipk.extension.getMinuteOfDay
import com.privovio.chipk.extension.getNstCalendar
import com.privovio.chipk.extension.throwOrRetryWithDelay
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getIndexTickInfo
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Every request reads guid, authToken and appId from user inside flatMap, so the values are read
 * again each time the request is repeated.
 */
class ProductInstantChartRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User
) : ProductInstantChartRepository {
    /**
     * Only the id's shape decides the endpoint; both branches return endless Flowables that stop
     * only on an error or when disposed.
     */
    override fun getData(productId: String): Flowable<ProductInstantChartData> {
        return if (isTaiwanIndex(productId)) {
            getTaiwanIndexInstantData(productId)
        } else {
            getProductInstantData(productId)
        }
    }

    private fun getTaiwanIndexInstantData(productId: String): Flowable<ProductInstantChartData> {
        // The first request sends 0, and doOnSuccess overwrites the value from the single tick
        // info in each accepted response.
        var statusCode = 0
        // fromCallable reads statusCode each time repeat resubscribes, so every request carries
        // the latest code. When the filter drops a response, the Maybe completes empty, repeat
        // requests again and the code stays unchanged.
        return Single.fromCallable { statusCode }
            .flatMap { code ->
                mobileService.getIndexTickInfo(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    commKeys = listOf(productId),
                    statusCodes = listOf(code)
                )
            }
            .filter { it.isSuccess && !it.isTimeout && it.tickInfoSet.size == 1 }
            .doOnSuccess { statusCode = it.tickInfoSet.single().statusCode }
            .throwOrRetryWithDelay(UnauthorizedException::class, 30, TimeUnit.SECONDS)
            .repeat()
            .observeOn(Schedulers.computation())
            .map { response ->
                val tickInfo = response.tickInfoSet.single()

                // This is null when chartData is empty, and the fallback values of 0 below cover
                // that case.
                val latestChartData = tickInfo.chartData.maxByOrNull {
                    it.time
                }
                // Start of the session is 09:00:00 on the day of the latest point.
                val startCalendar = getNstCalendar().apply {
                    // Without a latest point, only the clock fields are overwritten and the
                    // calendar keeps the date it was created with.
                    if (latestChartData != null) {
                        timeInMillis = TimeUnit.SECONDS.toMillis(latestChartData.time)
                    }

                    set(Calendar.HOUR_OF_DAY, 9)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                // This is the same day as the start. A latest point at 10:15 gives a start of
                // 09:00 and an end of 13:30 on that date, both later converted to seconds.
                val endCalendar = getNstCalendar().apply {
                    if (latestChartData != null) {
                        timeInMillis = TimeUnit.SECONDS.toMillis(latestChartData.time)
                    }

                    set(Calendar.HOUR_OF_DAY, 13)
                    set(Calendar.MINUTE, 30)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }

                // refPr serves as both the reference price and the previous close, and
                // priceChanged is computed as salePr minus refPr. scan later replaces tickVolume
                // and tickTimeInSeconds.
                ProductInstantChartData(
                    openPrice = tickInfo.openPr,
                    nowPrice = tickInfo.salePr,
                    highestPrice = tickInfo.highPr,
                    lowestPrice = tickInfo.lowPr,
                    priceChanged = tickInfo.salePr - tickInfo.refPr,
                    priceChangedPercentage = tickInfo.quoteChange,
                    referencePrice = tickInfo.refPr,
                    previousClosePrice = tickInfo.refPr,
                    tickVolume = latestChartData?.volume
                        ?: 0L,
                    totalVolume = tickInfo.totalVolume,
                    totalPrice = tickInfo.totalPrice,
                    previousTotalVolume = tickInfo.preTotalVolume,
                    growingCount = tickInfo.upQty,
                    hitLimitUpCount = tickInfo.ceilQty,
                    fallingCount = tickInfo.downQty,
                    hitLimitDownCount = tickInfo.floorQty,
                    totalMarketSellSt = tickInfo.totalMarketSellSt,
                    totalMarketBuySt = tickInfo.totalMarketBuySt,
                    tickTimeInSeconds = latestChartData?.time ?: 0L,
                    marketStartTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(startCalendar.timeInMillis),
                    marketEndTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(endCalendar.timeInMillis),
                    historyPrices = tickInfo.chartData.map {
                        HistoryPrice(
                            closePrice = it.closePrice,
                            lowestPrice = it.lowestPrice,
                            highestPrice = it.highestPrice,
                            openPrice = it.openPrice,
                            averagePrice = it.averagePrice,
                            time = it.time,
                            volume = it.volume
                        )
                    }
                )
            }
            .scan { oldData, newData ->
                val oldHistoryPrice = oldData.historyPrices
                // scan has no seed, so the first response passes through unmerged, and oldData is
                // always the previously emitted, already merged value.
                val newHistoryPriceList = newData.historyPrices

                // The empty case is handled first because minBy on an empty list would yield null
                // and the !! below would throw.
                val dailyHistoryPrices = if (oldHistoryPrice.isEmpty() && newHistoryPriceList.isEmpty())
                    emptyList()
                else {
                    val merged = oldHistoryPrice + newHistoryPriceList
                    // merged is not empty here, so the !! cannot fail.
                    val minTime = merged.minBy { it.time }!!.time
                    val maxTime = merged.maxBy { it.time }!!.time

                    // Keep the merged prices only while they span less than 23 hours,
                    // otherwise use the new prices alone; one price per minute of day, newest wins.
                    val fragmentDuration = TimeUnit.SECONDS.toHours(maxTime - minTime)
                    (if (fragmentDuration < 23) merged else newHistoryPriceList)
                        .sortedByDescending { it.time }
                        .distinctBy {
                            // merged lists old points before new ones, and the sort is stable.
                            // When two points have exactly the same time, the old copy therefore
                            // comes first and distinctBy keeps it.
                            getNstCalendar(TimeUnit.SECONDS.toMillis(it.time)).getMinuteOfDay()
                        }
                        .sortedBy { it.time }
                }

                // After the ascending sort this is the newest point, so the tick fields follow the
                // merged history rather than the raw response, and are 0 when it is empty.
                val lastHistoryPrice = dailyHistoryPrices.lastOrNull()

                newData.copy(
                    tickVolume = lastHistoryPrice?.volume ?: 0L,
                    tickTimeInSeconds = lastHistoryPrice?.time ?: 0L,
                    historyPrices = dailyHistoryPrices
                )
            }
    }

    /**
     * This path has the same polling and merge shape as the index path, but takes a single commKey
     * and statusCode, and does not check how many results came back.
     */
    private fun getProductInstantData(productId: String): Flowable<ProductInstantChartData> {
        var statusCode = 0
        return Single.fromCallable { statusCode }
            .flatMap { code ->
                mobileService.getInternationalTicks(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    commKey = productId,
                    statusCode = code
                )
            }.filter {
                it.isSuccess && !it.isTimeout
            }.doOnSuccess {
                // This takes the status code from the top level of the response, not from a
                // per-product entry.
                statusCode = it.statusCode
            }.throwOrRetryWithDelay(UnauthorizedException::class, 30, TimeUnit.SECONDS)
            .repeat()
            .observeOn(Schedulers.computation())
            .map { response ->
                val refPr = if (response.refPr.isNaN() || response.refPr == 0.0) {
                    response.prevClose
                } else {
                    response.refPr
                }
                // tickVolume takes the last element in the order the response gives. The breadth
                // and total fields do not come from this endpoint and are filled with zero.
                val historyPrices = response.chartData
                ProductInstantChartData(
                    openPrice = response.openPrice,
                    nowPrice = response.salePr,
                    highestPrice = response.ceilingPrice,
                    lowestPrice = response.lowestPrice,
                    priceChanged = response.priceChange,
                    priceChangedPercentage = response.quoteChange,
                    referencePrice = refPr,
                    previousClosePrice = response.prevClose,
                    tickVolume = historyPrices.lastOrNull()?.volume ?: 0L,
                    totalVolume = response.totalQty,
                    totalPrice = 0L,
                    previousTotalVolume = 0L,
                    growingCount = 0,
                    hitLimitUpCount = 0,
                    fallingCount = 0,
                    hitLimitDownCount = 0,
                    totalMarketSellSt = 0,
                    totalMarketBuySt = 0,
                    tickTimeInSeconds = response.marketTime,
                    marketStartTimeInSeconds = response.startTime,
                    marketEndTimeInSeconds = response.endTime,
                    historyPrices = historyPrices.map {
                        HistoryPrice(
                            closePrice = it.closePrice,
                            lowestPrice = it.lowestPrice,
                            highestPrice = it.highestPrice,
                            openPrice = it.openPrice,
                            averagePrice = it.averagePrice,
                            time = it.time,
                            volume = it.volume
                        )
                    }
                )
            }
            .scan {
                // Unlike the index path, only historyPrices is replaced here, so tickVolume and
                // tickTimeInSeconds keep the values from the current response.
                oldData, newData ->
                val oldHistoryPrice = oldData.historyPrices
                val newHistoryPriceList = newData.historyPrices

                val dailyHistoryPrices = if (oldHistoryPrice.isEmpty() && newHistoryPriceList.isEmpty())
                    emptyList()
                else {
                    val merged = oldHistoryPrice + newHistoryPriceList
                    val minTime = merged.minBy { it.time }!!.time
                    val maxTime = merged.maxBy { it.time }!!.time

                    // Keep the merged prices only while they span less than 23 hours,
                    // otherwise use the new prices alone; one price per minute of day, newest wins.
                    val fragmentDuration = TimeUnit.SECONDS.toHours(maxTime - minTime)
                    (if (fragmentDuration < 23) merged else newHistoryPriceList)
                        .sortedByDescending { it.time }
                        .distinctBy {
                            getNstCalendar(TimeUnit.SECONDS.toMillis(it.time)).getMinuteOfDay()
                        }
                        .sortedBy { it.time }
                }

                newData.copy(
                    historyPrices = dailyHistoryPrices
                )
            }
    }

    /**
     * Accepts any id starting with TWA, TWB or TWC. It also accepts ids the regex matches in full:
     * "C123" passes, while "C12A" and "XC1" do not, because matches needs the whole string.
     */
    private fun isTaiwanIndex(productId: String): Boolean {
        return productId.startsWith("TWA")
                || productId.startsWith("TWB")
                || productId.startsWith("TWC")
                || productId.matches(TAIWAN_COMPILATION_ID_REGEX)
    }
    companion object {
        private val TAIWAN_COMPILATION_ID_REGEX = "C[0-9]+".toRegex()
    }
}
