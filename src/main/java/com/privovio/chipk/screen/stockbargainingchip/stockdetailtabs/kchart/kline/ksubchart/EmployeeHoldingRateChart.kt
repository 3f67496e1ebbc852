/*
 * Builds the employee holding-rate subchart for each distinct-by-day date emission. Rate records
 * matching those dates become a line whose gaps are filled from nearby records, drawn beside a
 * flat highlight line at their average. rateEntries is kept so getHighlightLegend can look up a
 * rate by x index.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.holdingrate.HoldingRateUseCase
import module.usecase.kchart.subchart.holdingrate.UseCaseHoldingRate

/**
 * 歷日員工持股比率
 */
class EmployeeHoldingRateChart(
    private val holdingRateUseCase: HoldingRateUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.EmployeeHoldingRate> {
    /**
     * Sorted ascending by x, with gaps where a date got no rate. getHighlightLegend
     * binary-searches it by x.
     */
    private var rateEntries = listOf<Entry>()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.EmployeeHoldingRate
    ): Flowable<CombinedData> {
        return holdingRateUseCase.getData(stockId, param.dataCount)
            .flatMapPublisher { useCaseRate ->
                dateSource.getDatesDistinctByDay().map { dates ->
                    val trimmingHolding = useCaseRate.sortedBy { it.date }
                    val validHoldingDates = trimmingHolding.filter { dates.contains(it.date) }.map {
                        it.date
                    }

                    //所有對應日期的員工持股率平均值
                    val todayRate =
                        trimmingHolding.filter { dates.contains(it.date) }.mapNotNull { it.rate }
                            .average().toFloat()


                    // The highlight line sits at the average of the matched non-null rates. With
                    // no matches, average() is NaN and the line drops to 0. Example: rates 5 and 7
                    // give a flat line at 6 over every date index.
                    val highlightEntries = dates.toList().indices.map {
                        Entry(it.toFloat(), when {
                            todayRate.isNaN() -> {
                                0f
                            }
                            else -> {
                                todayRate
                            }
                        })
                    }.toLineDataSetForHighlight()

                    // 沒有公佈資料的日期沿用前一筆持股率
                    var currentRate: UseCaseHoldingRate? = null
                    // Walking from the newest date to the oldest, a date without its own record
                    // reuses the rate of the nearest later record. Dates after the newest matched
                    // record stay null and are dropped. Example: four dates with 5 at index 1 and
                    // 7 at index 3 give y values 5, 5, 7, 7, and the final reversed restores
                    // ascending x.
                    rateEntries = dates.indices.reversed().map { index ->
                        if (validHoldingDates.contains(dates[index])) {
                            // If a date appears more than once, firstOrNull picks the earliest
                            // record in sorted order.
                            currentRate = trimmingHolding.filter { it.date == dates[index] }.firstOrNull()
                        }
                        currentRate?.rate?.run {
                            Entry(index.toFloat(), this.toFloat())
                        }
                    }.filterNotNull().reversed()

                    val rateLineDataSet = LineDataSet(rateEntries, "").applyColor(Color.parseColor("#cedfff"))

                    CombinedData().setChartCombinedData(LineData(highlightEntries, rateLineDataSet))
                }
            }
    }


    /**
     * When binarySearchBy finds no entry at this x, the legend shows "-" before the percent sign.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val safeIndex = rateEntries.binarySearchBy(index, 0, rateEntries.size) {
            it.x.toInt()
        }
        val legendString = "${if (safeIndex >= 0) {
            rateEntries[safeIndex].y.toNumberFormat(false, 2)
        } else {
            "-"
        }}%"
        return SpannableStringBuilder(legendString)
    }
}
