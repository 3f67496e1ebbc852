/*
 * Builds a holding-rate sub-chart: each time the day-distinct date list emits, the fetched rates
 * are sorted, kept only where their date is on that list, and turned into a flat average line plus
 * a rate line indexed by date position. The rate entries are cached in rateEntries for
 * getHighlightLegend, so the legend reflects only the latest emission and reads "-%" before any.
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

class MajorHoldingRateChart(
    private val holdingRateUseCase: HoldingRateUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.MajorHoldingRate> {

    /**
     * Rate entries in ascending x order, rewritten on each emission; that order is what lets
     * getHighlightLegend binary-search them.
     */
    private var rateEntries: List<Entry> = emptyList()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.MajorHoldingRate
    ): Flowable<CombinedData> {
        return holdingRateUseCase.getData(stockId, param.dataCount).flatMapPublisher { rates ->
            dateSource.getDatesDistinctByDay().map { dates ->
                val validRates = rates.sortedBy { rate ->
                    rate.date
                }.filter { rate ->
                    rate.date in dates
                }
                // Dates that carry a rate record; a record whose rate is null still counts here.
                val validDates = validRates.map { rate ->
                    rate.date
                }

                // modify Entry for highLight line
                val average: Float = validRates.mapNotNull { rate ->
                    rate.rate
                }.average().toFloat().let { averageFloat ->
                    if (averageFloat.isNaN()) {
                        // With no non-null rates the average is NaN, so the highlight line sits at
                        // zero.
                        0f
                    } else {
                        averageFloat
                    }
                }
                // One entry per date at the average, so the highlight line spans every date even
                // where the rate line has gaps.
                val highLightLineEntries: List<Entry> = dates.mapIndexed { index, _ ->
                    Entry(index.toFloat(), average)
                }

                val highlightLineDataSet = highLightLineEntries.toLineDataSetForHighlight()

                // modify Entry for rate line, walking from the last date back so a date
                // without a rate takes the rate of the next later date
                var latestRateNotNull: Double? = null
                val rateLineDataSet: LineDataSet = dates.indices.reversed().mapNotNull { index ->
                    val calendar = dates[index]
                    if (validDates.contains(calendar)) {
                        // A record whose rate is null resets the carried value, leaving that date
                        // without an entry. Example: dates 0..3 with rate 5 at 1 and 7 at 3 give
                        // (3,7), (2,7), (1,5), (0,5); dates after the last rated one get none.
                        latestRateNotNull = validRates.find { it.date == calendar }?.rate
                    }
                    latestRateNotNull?.let { rate ->
                        Entry(index.toFloat(), rate.toFloat())
                    }
                }.run {
                    // The walk ran from the last index down, so reversing restores ascending x
                    // before caching.
                    rateEntries = reversed()
                    LineDataSet(rateEntries, "").applyColor(Color.parseColor("#cedfff"))
                }

                CombinedData().setChartCombinedData(LineData(highlightLineDataSet, rateLineDataSet))
            }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // Searches by x, the date position, rather than list position, because the rate line may
        // skip dates; a miss gives "-%".
        val entry: Entry? = rateEntries.binarySearchBy(index) { it.x.toInt() }.let { foundIndex ->
            if (foundIndex >= 0) {
                rateEntries[foundIndex]
            } else {
                null
            }
        }

        return SpannableStringBuilder(
            (entry?.y?.toNumberFormat(count = 2) ?: "-") + "%"
        )
    }
}
