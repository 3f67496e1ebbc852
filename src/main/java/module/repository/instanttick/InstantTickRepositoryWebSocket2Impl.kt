/*
 * Turns web-socket channel events for StockCalculation and StockCommodity into a running list of
 * Tick, one per distinct requested stock ID, sorted by ID. The scan starts from blank ticks.
 * Output messages then patch matching ticks with prices or limit prices, and CleanData messages
 * reset fields to NaN or zero. Each step returns a new list, and distinctUntilChanged drops any
 * list equal to the one before it. The class also logs, in five-second buckets, how long passed
 * between one subscription ending and the next starting.
 */
package module.repository.instanttick

import android.os.SystemClock

import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import module.chipk.FlurryModule
import module.repository.websocket2.StockCalculation
import module.repository.websocket2.StockCommodity
import module.repository.websocket2.WebSocketManager

class InstantTickRepositoryWebSocket2Impl(
    private val manager: WebSocketManager
) : InstantTickRepository {

    /**
     * Elapsed-realtime millis when the last subscription on this instance ended. It stays null
     * until one ends, so the first subscribe logs nothing.
     */
    private var previousFinishTime: Long? = null

    private fun getElapsedRealtime(): Long = SystemClock.elapsedRealtime()


    private fun logResubscribeInterval5() {
        previousFinishTime?.let {
            val interval = getElapsedRealtime() - it
            // Integer division buckets the gap: 12,300 ms gives 12 s, and 12 / 5 = 2.
            val difference5Seconds = TimeUnit.MILLISECONDS.toSeconds(interval) / 5
            FlurryModule.logResubscribeInterval5Seconds(difference5Seconds)
        }

    }

    override fun getInstantTick(stockIds: List<String>): Flowable<List<Tick>> {
        // Deduplicating and sorting the seed list is what lets getOutputResult find a tick by
        // binary search on stockId. scan emits this seed first, before any event arrives.
        return manager
            .getChannelEvent(
                StockCalculation::class to emptyArray(),
                StockCommodity::class to emptyArray()
            )
            .observeOn(Schedulers.computation())
            .scan(stockIds.distinct().sorted().map { Tick(it) }) { ticks, event ->
                when (event) {
                    is ChannelEvent.Message.Output -> {
                        getOutputResult(ticks, event)
                    }
                    is ChannelEvent.Message.RealTime.CleanData -> {
                        getCleanDataResult(ticks, event)
                    }
                    else -> {
                        // Other event types return the same list, which distinctUntilChanged then
                        // suppresses.
                        ticks
                    }
                }
            }
            .doOnSubscribe {
                logResubscribeInterval5()
            }
            .doFinally {
                // Runs on completion, error or cancellation, so the next subscription can measure
                // the gap since this one ended.
                previousFinishTime = getElapsedRealtime()
            }
            .distinctUntilChanged()
    }

    private fun getOutputResult(
        ticks: List<Tick>,
        event: ChannelEvent.Message.Output
    ) = ticks.toMutableList().apply {
        // A mutable copy is patched so that the previously emitted list stays unchanged.
        event.collection.forEach { params ->
            when (params) {
                is StockCalculation -> {
                    val commKey = params.commKey
                    val index = binarySearchBy(commKey) { it.stockId }
                    // binarySearchBy returns a negative index for a commKey not in the requested
                    // IDs, so updates for such keys are ignored.
                    if (index >= 0) {
                        val preTick = this[index]
                        // Deal time is truncated to whole seconds, so 1,500 ms becomes 1.
                        this[index] = preTick.copy(
                            closePrice = params.closePrice,
                            priceChanged = params.priceChanged,
                            totalVolume = params.totalVolume,
                            priceChangedPercentage = params.priceChangedPercentage,
                            highestPrice = params.highestPrice,
                            lowestPrice = params.lowestPrice,
                            openPrice = params.openPrice,
                            timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(params.dealTimeInMillis)
                        )
                    }
                }
                is StockCommodity -> {
                    val commKey = params.commKey
                    val index = binarySearchBy(commKey) { it.stockId }
                    if (index >= 0) {
                        val preTick = this[index]
                        this[index] = preTick.copy(
                            ceilingPrice = params.limitUp,
                            floorPrice = params.limitDown
                        )
                    }
                }
            }
        }
    }.toList()

    /**
     * Returns the same list instance when neither class was reset, so no new emission follows.
     */
    private fun getCleanDataResult(
        ticks: List<Tick>,
        event: ChannelEvent.Message.RealTime.CleanData
    ) = if (
        event.dealResult[StockCalculation::class] != true
        && event.dealResult[StockCommodity::class] != true
    ) {
        ticks
    } else {
        // Wall-clock seconds, stamped as timeInSeconds on ticks whose calculation fields were
        // reset.
        val nowTime = TimeUnit.MILLISECONDS.toSeconds(
            Calendar.getInstance().timeInMillis
        )
        ticks.map {
            // Each flag clears only its own fields. StockCalculation covers prices, volume and
            // time, and StockCommodity covers only ceiling and floor prices. A missing map entry
            // counts as not reset.
            val calculationReset = event.dealResult[StockCalculation::class] == true
            val commodityReset = event.dealResult[StockCommodity::class] == true
            it.copy(
                closePrice = if (calculationReset) Double.NaN else it.closePrice,
                priceChanged = if (calculationReset) Double.NaN else it.priceChanged,
                totalVolume = if (calculationReset) 0L else it.totalVolume,
                priceChangedPercentage = if (calculationReset) Double.NaN else it.priceChangedPercentage,
                highestPrice = if (calculationReset) Double.NaN else it.highestPrice,
                lowestPrice = if (calculationReset) Double.NaN else it.lowestPrice,
                openPrice = if (calculationReset) Double.NaN else it.openPrice,
                ceilingPrice = if (commodityReset) Double.NaN else it.ceilingPrice,
                floorPrice = if (commodityReset) Double.NaN else it.floorPrice,
                timeInSeconds = if (calculationReset) nowTime else it.timeInSeconds
            )
        }
    }
}
