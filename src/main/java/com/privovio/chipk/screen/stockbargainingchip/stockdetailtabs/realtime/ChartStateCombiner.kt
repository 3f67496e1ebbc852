/*
 * Builds the realtime chart's data sets from a chart state and an odd-lot flag. Trades become
 * close-price, average-price and volume entries on a shared minute-based x axis, and each
 * close-price and volume point carries a pricing payload for the marker view. When the flag is
 * set, odd-lot trades form the primary series and round-lot closes become a faded secondary line.
 * Otherwise round-lot trades are primary and no secondary line is drawn. The result holds line
 * data and bar data with no label state; LabelStateFlowableMapper adds that later.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.functions.BiFunction
import module.chipk.ColorCollection
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import kotlin.math.roundToInt

/**
 * As an RxJava BiFunction, apply runs once for each combined pair of chart state and odd-lot flag,
 * and it rebuilds every entry list from scratch each time.
 */
internal class ChartStateCombiner(
    private val fragment: RealtimeFragment
) : BiFunction<RealtimeViewState.ChartState, Boolean, RealtimeFragment.MediatorChartState> {

    override fun apply(
        chartState: RealtimeViewState.ChartState,
        toEnableOddLot: Boolean
    ): RealtimeFragment.MediatorChartState {

        val closePriceEntries: MutableList<Entry> = mutableListOf()
        val averageEntries: MutableList<Entry> = mutableListOf()
        val volumeBarEntries: MutableList<BarEntry> = mutableListOf()
        val referencePrice: Double
        val secondaryReferencePrice: Double

        //secondary is only for oddlot
        val oddLotClosePriceEntries: List<Entry>

        // convert from time to index
        var openTimeInSeconds: Long? = null
        // Maps a trade's time to an x index in minutes since the 09:00 open of the first trade's
        // day, as the x axis and its labels count them. For example, a trade at 09:01:30 maps to 1.
        val index: (TradeData) -> Long = {
            if (openTimeInSeconds == null) {
                // The first trade passed in sets the origin, and later trades reuse it. In odd-lot
                // mode that is the first odd-lot trade, so both series share one axis. Both times
                // go through UTC, so no zone offset enters the difference. Long division
                // truncates, so 09:00:59 still maps to 0.
                val firstTime = LocalDateTime(
                    it.year,
                    it.month,
                    it.date,
                    9,
                    0,
                    0
                )
                openTimeInSeconds =
                    firstTime.toDateTime(DateTimeZone.UTC).millis / 1000
            }

            val seconds = LocalDateTime(
                it.year,
                it.month,
                it.date,
                it.hours,
                it.minutes,
                it.seconds
            ).toDateTime(DateTimeZone.UTC).millis / 1000

            (seconds - openTimeInSeconds!!) / 60
        }

        // The flag decides which reference price is primary. The primary one feeds the price
        // change in every payload and the close line's refPrice, and the other goes to the
        // secondary line.
        if (toEnableOddLot) {
            referencePrice = chartState.oddLotReferencePrice
            secondaryReferencePrice = chartState.referencePrice
            // odd lot primary
            chartState.oddLotTradeHistory.forEach { tradeData ->

                val x = index(tradeData)
                val y = tradeData.closePrice.toFloat()

                // For example, a close of 101.5 against a reference of 100 gives a change of 1.5
                // and a percentage of 1.5.
                val priceDifference = tradeData.closePrice - referencePrice
                val priceDifferencePercentage = (priceDifference / referencePrice) * 100

                // The bar entry and the close-price entry at the same x share one payload
                // instance, so highlighting either gives the same marker data. The trade unit
                // records which series the payload came from.
                val pricingInfo = RealtimeChartMarkerView.PricingInfo(
                    closePrice = tradeData.closePrice,
                    averagePrice = tradeData.averagePrice,
                    volume = tradeData.volume,
                    priceChanged = priceDifference,
                    priceChangedPercentage = priceDifferencePercentage,
                    tradeUnit = RealtimeChartMarkerView.PricingInfo.TradeUnit.OddLot
                )

                volumeBarEntries.add(
                    BarEntry(
                        x.toFloat(),
                        tradeData.volume.toFloat(),
                        pricingInfo
                    )
                )
                closePriceEntries.add(
                    Entry(
                        x.toFloat(),
                        y,
                        pricingInfo
                    )
                )
                // An odd-lot trade whose average is NaN adds no average point, so the average line
                // can have fewer entries than the close line and skips those minutes.
                if (!tradeData.averagePrice.isNaN()) {
                    averageEntries.add(
                        Entry(
                            x.toFloat(),
                            tradeData.averagePrice.toFloat()
                        )
                    )
                }
            }

            // odd lot secondary
            oddLotClosePriceEntries = chartState.tradeHistory.map { tradeData ->
                val x = index(tradeData)
                // Secondary entries carry no payload, and their data set turns highlighting off
                // below, so markers come only from the primary series.
                Entry(
                    x.toFloat(),
                    tradeData.closePrice.toFloat()
                )
            }

        } else {
            // Round-lot mode mirrors the odd-lot branch, with the two reference prices swapped and
            // the RoundLot unit in the payload.
            referencePrice = chartState.referencePrice
            secondaryReferencePrice = chartState.oddLotReferencePrice

            // round lot primary
            chartState.tradeHistory.forEach { tradeData ->

                val x = index(tradeData)
                val y = tradeData.closePrice.toFloat()

                val priceDifference = tradeData.closePrice - referencePrice
                val priceDifferencePercentage = (priceDifference / referencePrice) * 100

                val pricingInfo = RealtimeChartMarkerView.PricingInfo(
                    closePrice = tradeData.closePrice,
                    averagePrice = tradeData.averagePrice,
                    volume = tradeData.volume,
                    priceChanged = priceDifference,
                    priceChangedPercentage = priceDifferencePercentage,
                    tradeUnit = RealtimeChartMarkerView.PricingInfo.TradeUnit.RoundLot
                )

                volumeBarEntries.add(
                    BarEntry(
                        x.toFloat(),
                        tradeData.volume.toFloat(),
                        pricingInfo
                    )
                )
                closePriceEntries.add(
                    Entry(
                        x.toFloat(),
                        y,
                        pricingInfo
                    )
                )
                averageEntries.add(
                    Entry(
                        x.toFloat(),
                        tradeData.averagePrice.toFloat()
                    )
                )
            }

            // An empty secondary list makes the odd-lot data set null below, which leaves the line
            // data with two sets.
            oddLotClosePriceEntries = listOf()
        }


        /*
         設定 Close Price Line
         */
        val closePriceLineDataSet = RealtimeLineDataSet(closePriceEntries, "CLOSE_PRICE_LINE")
        // Only primary data sets get the chart highlight color here; refPrice takes the primary
        // reference price chosen above.
        closePriceLineDataSet.apply {
            axisDependency = YAxis.AxisDependency.LEFT
            lineWidth = 1f
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            setDrawFilled(false)
            // set high light color
            setHighLightColor(ColorCollection.CHART_HIGHTER)
            // config refPrice
            refPrice = referencePrice.toFloat()
        }

        /*
         設定 Average Price Line
         */
        val averagePriceLineDataSet = LineDataSet(averageEntries, "AVERAGE_PRICE_LINE")
        averagePriceLineDataSet.apply {
            axisDependency = YAxis.AxisDependency.LEFT
            lineWidth = 1f
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            setDrawFilled(false)
            // With highlighting off, the average line stays out of touch highlighting, so touches
            // resolve to the close line.
            isHighlightEnabled = false
            color = ColorCollection.AVERAGE_LINE
        }

        /*
         設定 Volume Bar
         */
        val volumeBarDataSet = BarDataSet(volumeBarEntries, "VOLUME_BAR")
        volumeBarDataSet.apply {
            axisDependency = YAxis.AxisDependency.LEFT
            color = ColorCollection.VOLUME_CHART_BAR_DATA
            setDrawValues(false)
            setHighLightColor(ColorCollection.CHART_HIGHTER)
        }

        /*
         設定 Odd Lot Price Line
         */
        val oddLotPriceLineDataSet: RealtimeLineDataSet?
        if (oddLotClosePriceEntries.isNotEmpty()) {
            oddLotPriceLineDataSet = RealtimeLineDataSet(
                oddLotClosePriceEntries, "SECONDARY_CLOSE_PRICE_LINE")
            oddLotPriceLineDataSet.apply {
                axisDependency = YAxis.AxisDependency.LEFT
                lineWidth = 1f
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawValues(false)
                setDrawFilled(false)
                setHighlightEnabled(false)
                setHighLightColor(ColorCollection.CHART_HIGHTER)
                refPrice = secondaryReferencePrice.toFloat()
                // opacity of 40%
                val alpha = (255 * 0.4).roundToInt()
                priceGoUpColor = ColorUtils.setAlphaComponent(ColorCollection.PRICE_GO_UP, alpha)
                priceGoDownColor = ColorUtils.setAlphaComponent(ColorCollection.PRICE_GO_DOWN, alpha)
                priceMaintainColor = ColorUtils.setAlphaComponent(ColorCollection.PRICE_MAINTAIN, alpha)
            }
        } else {
            oddLotPriceLineDataSet = null
        }


        // The data set order is close price, average, then the optional secondary line, so the
        // secondary set, when present, is always last.
        val lineData = if (oddLotPriceLineDataSet != null) {
            LineData(closePriceLineDataSet, averagePriceLineDataSet, oddLotPriceLineDataSet)
        } else {
            LineData(closePriceLineDataSet, averagePriceLineDataSet)
        }
        val barData = BarData(volumeBarDataSet)

        // labelState stays null here because the axis ranges need deal statistics and the
        // relative-range flag. LabelStateFlowableMapper merges those in by copying this state.
        return RealtimeFragment.MediatorChartState(
            lineData = lineData,
            barData = barData,
            labelState = null
        )
    }
}
