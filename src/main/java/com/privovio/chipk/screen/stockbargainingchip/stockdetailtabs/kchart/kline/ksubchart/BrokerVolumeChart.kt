/*
 * Fetches foundation records for a stock, lines them up with the chart's distinct days and builds
 * combined chart data: an invisible zero-valued highlight line, a white inventory line on the left
 * axis, and broker net buy/sell bars. Each build also stores the inventory, rate and volume values
 * in fields, and getHighlightLegend reads those fields to write the legend for a highlighted day.
 * So the legend shows values only after getCombinedData has emitted; before that, or for days
 * without data, it shows "-".
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.toNumberFormat
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toBarData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.foundation.FoundationUseCase
import kotlin.math.sign

/**
 * 庫存 + 券商買賣超
 */
class BrokerVolumeChart(
    private val foundationUseCase: FoundationUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.BrokerVolume> {

    /**
     * Holds only days that have a record with a non-null inventory, with x set to the day index,
     * so x rises along the list and the legend can binary-search it.
     */
    private var inventoryEntries = listOf<Entry>()
    /**
     * Holds one slot per chart day, so getHighlightLegend can read it directly by day index.
     */
    private var inventoryRates = listOf<Double?>()
    /**
     * Built like inventoryEntries: only days with a record and a non-null volume, in rising x
     * order.
     */
    private var volumeEntries = listOf<BarEntry>()

    /**
     * Every emission of dates rebuilds all three fields, so the legend always matches the latest
     * data built here.
     */
    override fun getCombinedData(
        stockId: String,
        param: SubChartType.BrokerVolume
    ): Flowable<CombinedData> {
        // The one fetched list is reused for every dates emission; sorting it by date is needed
        // because binarySearchBy only gives correct results on a sorted list.
        return foundationUseCase
            .getData(stockId, param.dataCount)
            .flatMapPublisher { foundationList ->
                dateSource
                    .getDatesDistinctByDay()
                    .map { datesDistinctByDay ->
                        val sortedList = foundationList.sortedBy { it.date }

                        // Indexed by date index on the chart; days without a record hold null.
                        inventoryRates = datesDistinctByDay.map { calendar ->
                            sortedList.getOrNull(
                                sortedList.binarySearchBy(calendar, selector = { it.date })
                            )?.inventoryRate
                        }

                        // LineDataSet
                        // one zero-valued entry per date, used only for highlighting
                        val highlightEntries = datesDistinctByDay.mapIndexed { index, _ ->
                            Entry(index.toFloat(), 0f)
                        }
                        // Because it has an entry for every day, a highlight can land on days that
                        // have no inventory or volume.
                        val highlightData = highlightEntries.toLineDataSetForHighlight()

                        // LineDataSet
                        // 庫存
                        inventoryEntries = datesDistinctByDay.mapIndexedNotNull { index, calendar ->
                            val output =
                                sortedList.binarySearchBy(calendar, selector = { it.date })
                            // binarySearchBy returns a negative insertion point when no record has
                            // exactly this date, e.g. -3, and that day is skipped.
                            if (output >= 0) {
                                // A record whose inventory is null is skipped too, leaving a gap
                                // in the line.
                                sortedList[output].inventory?.let { inventory ->
                                    Entry(index.toFloat(), inventory.toFloat())
                                }
                            } else {
                                null
                            }
                        }
                        val inventoryData = LineDataSet(inventoryEntries, "").apply {
                            this.axisDependency = YAxis.AxisDependency.LEFT
                            this.setDrawValues(false)
                            this.setDrawCircles(false)
                            this.color = Color.WHITE
                            this.isHighlightEnabled = false
                        }

                        // BarDataSet
                        // 券商買賣超
                        volumeEntries = datesDistinctByDay.mapIndexedNotNull { index, calendar ->
                            val output =
                                sortedList.binarySearchBy(calendar, selector = { it.date })
                            if (output >= 0) {
                                sortedList[output].volume?.let { volume ->
                                    BarEntry(index.toFloat(), volume.toFloat())
                                }
                            } else {
                                null
                            }
                        }
                        // The bars follow the same skip rules as the inventory line, so a day can
                        // have a bar but no line point, or the other way round.
                        val volumeData = volumeEntries.toBarData()

                        CombinedData().setChartCombinedData(
                            LineData(highlightData, inventoryData),
                            volumeData
                        )
                    }
            }
    }

    /**
     * index is the chart x position of the highlighted day, which matches the date index used when
     * the entries were built.
     */
    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val inventory = inventoryEntries
            .binarySearchBy(index, selector = { it.x.toInt() })
            .let { inventoryOutput ->
                if (inventoryOutput >= 0) {
                    // Converting to Int drops any fractional part of the plotted value.
                    inventoryEntries[inventoryOutput].y.toInt().toString()
                } else {
                    "-"
                }
            }
        // getOrNull gives null when the index is outside the list, as well as for days without a
        // record.
        val rate = inventoryRates.getOrNull(index).toNumberFormat(count = 2)

        val volume = volumeEntries
            .binarySearchBy(index, selector = { it.x.toInt() })
            .let { volumeOutput ->
                if (volumeOutput >= 0) {
                    volumeEntries[volumeOutput].y.toInt().let { volume ->
                        when (volume.sign) {
                            // Zero counts as a net buy. A negative value keeps its minus sign,
                            // e.g. -120 gives "賣超(張) -120".
                            0, 1 -> {
                                "買超(張) $volume"
                            }
                            -1 -> {
                                "賣超(張) $volume"
                            }
                            else -> {
                                "超(張) -"
                            }
                        }
                    }
                } else {
                    "超(張) -"
                }
            }
        // If neither series has a point for this day, both inventory and volume fall back to their
        // "-" forms.
        return SpannableStringBuilder("庫存$inventory(${rate}%) $volume")
    }
}
