package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK

import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.Calendar

/**
 * The live quote of the shown stock as today's K candle and today's minute bars; the stock page
 * refreshes it with every quote it receives.
 */
class InstantKSource {

    private val instantKProcessor: BehaviorProcessor<InstantK> = BehaviorProcessor.create()
    private val instantMinuteKProcessor: BehaviorProcessor<List<InstantMinuteK>> =
        BehaviorProcessor.create()

    fun refreshInstantK(instantData: StockInstantData) {
        // The page's start value names no stock and holds no quote, so it makes no candle.
        if (instantData.stockId.isEmpty()) return
        instantKProcessor.onNext(instantData.toInstantK())
        instantMinuteKProcessor.onNext(instantData.toInstantMinuteK())
    }

    fun getInstantK(): Flowable<InstantK> = instantKProcessor.onBackpressureLatest()

    fun getInstantMinuteK(): Flowable<List<InstantMinuteK>> =
        instantMinuteKProcessor.onBackpressureLatest()

    private fun StockInstantData.toInstantK() = InstantK(
        date = marketTime.toCalendar(),
        openPrice = openPrice,
        highestPrice = ceilingPrice,
        lowestPrice = lowestPrice,
        closingPrice = closePrice,
        priceChange = priceChange,
        quoteChange = quoteChange,
        totalVolume = totalQty
    )

    /**
     * Each minute point of the live chart is a one-minute bar; the minute chart groups them into
     * its interval. Points without a time are not yet filled and are left out.
     */
    private fun StockInstantData.toInstantMinuteK() = chartData.filter { it.time > 0 }.map {
        InstantMinuteK(
            time = it.time.toCalendar(),
            openPrice = it.openPrice,
            highestPrice = it.highestPrice,
            lowestPrice = it.lowestPrice,
            closePrice = it.closePrice,
            volume = it.volume
        )
    }

    /**
     * The quote's times are Unix seconds.
     */
    private fun Long.toCalendar(): Calendar =
        Calendar.getInstance().apply { timeInMillis = this@toCalendar * 1000 }
}
