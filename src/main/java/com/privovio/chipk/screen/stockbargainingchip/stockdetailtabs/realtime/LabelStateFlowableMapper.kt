/*
 * Turns one chart state into a stream of copies that carry axis label state, one copy per emission
 * of a source of relative-range flags and deal statistics. The data extremes are read once per
 * chart state. Each emission then picks the price range in one of two ways: from the data widened
 * by a tick and bounded by the limit and reference prices, or straight from the limit prices.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import module.StockUtils

internal class LabelStateFlowableMapper(
    private val labelSourceFlowable: Flowable<Pair<Boolean, RealtimeViewState.DealStatistic>>
) : Function<RealtimeFragment.MediatorChartState, Flowable<RealtimeFragment.MediatorChartState>> {

    override fun apply(
        chartState: RealtimeFragment.MediatorChartState
    ): Flowable<RealtimeFragment.MediatorChartState> {

        val lineData = chartState.lineData
        val barData = chartState.barData

        // With no entries, each extreme is NaN rather than a value from the library's empty data.
        // yMax and yMin span every line data set, so the average and secondary lines widen the
        // range too.
        val dataPriceMax =
            if (lineData.entryCount == 0) {
                Float.NaN
            } else {
                lineData.yMax
            }
        val dataPriceMin =
            if (lineData.entryCount == 0) {
                Float.NaN
            } else {
                lineData.yMin
            }
        val dataVolumeMax =
            if (barData.entryCount == 0) {
                Float.NaN
            } else {
                barData.yMax
            }

        // Each emission reuses the extremes captured above. Only the label state changes, and the
        // copies keep the same line and bar data objects.
        return labelSourceFlowable
            .subscribeOn(Schedulers.computation())
            .map(object : Function<Pair<Boolean, RealtimeViewState.DealStatistic>,
                    RealtimeFragment.MediatorChartState> {
                override fun apply(sourcePair: Pair<Boolean, RealtimeViewState.DealStatistic>)
                        : RealtimeFragment.MediatorChartState {

                    val (relativePriceRange, dealStatistic) = sourcePair

                    val priceMax: Float
                    val priceMin: Float

                    // In relative mode the range starts one tick beyond the data and is then
                    // bounded on both sides. The max is at most limitUp and at least the reference
                    // price; the min is at least limitDown and at most the reference price. The
                    // reference price therefore stays inside the range. For example, a widened max
                    // of 99 with a reference of 100 becomes 100.
                    if (relativePriceRange) {
                        val relativePriceMax = StockUtils.getNextTickPrice(dataPriceMax.toDouble()).toFloat()
                        val relativePriceMin = StockUtils.getPreviousTickPrice(dataPriceMin.toDouble()).toFloat()

                        priceMax = if (relativePriceMax > dealStatistic.limitUp) {
                            dealStatistic.limitUp.toFloat()
                        } else if (relativePriceMax < dealStatistic.referencePrice) {
                            dealStatistic.referencePrice.toFloat()
                        } else relativePriceMax.toFloat()

                        priceMin = if (relativePriceMin < dealStatistic.limitDown) {
                            dealStatistic.limitDown.toFloat()
                        } else if (relativePriceMin > dealStatistic.referencePrice) {
                            dealStatistic.referencePrice.toFloat()
                        } else relativePriceMin.toFloat()
                    } else {
                        // Otherwise the range is the full span from limit down to limit up,
                        // whatever the data holds.
                        priceMax = dealStatistic.limitUp.toFloat()
                        priceMin = dealStatistic.limitDown.toFloat()
                    }

                    val labelState = RealtimeFragment.MediatorChartState.LabelState(
                        priceMax = priceMax,
                        priceMin = priceMin,
                        limitUp = dealStatistic.limitUp.toFloat(),
                        limitDown = dealStatistic.limitDown.toFloat(),
                        referencePrice = dealStatistic.referencePrice.toFloat(),
                        volumeMax = dataVolumeMax
                    )

                    return chartState.copy(labelState = labelState)
                }
            })
    }
}
