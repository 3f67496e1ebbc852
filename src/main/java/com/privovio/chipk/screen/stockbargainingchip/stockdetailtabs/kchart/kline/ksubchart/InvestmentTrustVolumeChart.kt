/*
 * Builds a combined line-and-bar sub-chart that places a stock's inventory and volume on the
 * chart's distinct trading days, and builds the highlight legend text for a chosen x.
 * getCombinedData fetches foundation rows once and then, for each day list that dateSource emits,
 * maps the rows onto day indexes by binary search. It stores the resulting inventory entries,
 * rates and volume bars in fields. getHighlightLegend reads those fields, so it reflects the most
 * recent emission and shows "-" placeholders before the first one.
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

class InvestmentTrustVolumeChart(
    private val foundationUseCase: FoundationUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.InvestmentTrustVolume> {
    /**
     * A new CombinedData is emitted each time dateSource emits a day list, and every emission
     * reuses the single fetch result through flatMapPublisher.
     */
    override fun getCombinedData(
        stockId: String,
        param: SubChartType.InvestmentTrustVolume
    ): Flowable<CombinedData> {
        return foundationUseCase
            .getData(
                stockId = stockId,
                fetchCount = param.dataCount
            ).flatMapPublisher { foundationsList ->
                dateSource.getDatesDistinctByDay().map { list ->
                    val foundations = foundationsList.sortedBy { it.date }

                    // Indexed by chart x (the distinct-day list), so days with no foundation row
                    // hold null.
                    inventoryRates = list.map { calendar ->
                        val findIndex = foundations.binarySearchBy(calendar) { it.date }
                        if (findIndex >= 0) foundations[findIndex].inventoryRate else null
                    }
                    // Putting one point at y 0 on every day index gives the highlight set an x for
                    // each day, including days with no foundation row.
                    val inventoryHighlightEntries = list.mapIndexed { index, _ ->
                        Entry(index.toFloat(), 0f)
                    }
                    val inventoryHighlightDataSet =
                        inventoryHighlightEntries.toLineDataSetForHighlight()

                    // x is the day's position in list, not a row index: days [d0, d1, d2] with
                    // rows only for d0 and d2 give entries at x 0 and 2. A row whose inventory is
                    // null also produces no point.
                    inventoryEntries = list.mapIndexed { index, calendar ->
                        val findIndex = foundations.binarySearchBy(calendar) { it.date }
                        if (findIndex >= 0) {
                            foundations[findIndex].inventory?.let {
                                Entry(index.toFloat(), it.toFloat())
                            }
                        } else {
                            null
                        }
                    }.filterNotNull()

                    val inventoryDataSet = LineDataSet(
                        inventoryEntries,
                        ""
                    ).apply {
                        this.axisDependency = YAxis.AxisDependency.LEFT
                        this.setDrawValues(false)
                        this.setDrawCircles(false)
                        this.color = Color.WHITE
                        this.isHighlightEnabled = false
                    }


                    // Bars use the same alignment as inventory, so a day with no row or a null
                    // volume gets no bar, and the x values can skip days.
                    volumeEntries = list.mapIndexed { index, calendar ->
                        val findIndex = foundations.binarySearchBy(calendar) { it.date }
                        if (findIndex >= 0) {
                            foundations[findIndex].volume?.let { volume ->
                                BarEntry(index.toFloat(), volume.toFloat())
                            }
                        } else {
                            null
                        }
                    }.filterNotNull()

                    CombinedData().setChartCombinedData(
                        lineData = LineData(inventoryHighlightDataSet, inventoryDataSet),
                        barData = volumeEntries.toBarData()
                    )
                }
            }
    }

    /**
     * All three fields are overwritten on every emission. Because mapIndexed assigns x in
     * ascending order, the binary searches in getHighlightLegend stay valid.
     */
    private var inventoryEntries: List<Entry> = emptyList()
    private var inventoryRates: List<Double?> = emptyList()
    private var volumeEntries: List<BarEntry> = emptyList()

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {

        // The entries can skip days, so the lookup searches by x instead of indexing directly.
        // With x values [0, 2], an index of 1 gives a negative result and shows "-". toInt
        // truncates y toward zero, so 12.7 becomes 12.
        val inventoryIndex = inventoryEntries.binarySearchBy(index) { it.x.toInt() }
        val inventoryText: String = if (inventoryIndex >= 0) {
            inventoryEntries[inventoryIndex].y.toInt().toString()
        } else {
            "-"
        }

        // inventoryRates has one slot per day, so index maps to it directly; an index out of range
        // or a day without a row passes null to toNumberFormat.
        val rate = inventoryRates.getOrNull(index).toNumberFormat(count = 2)

        val volumeIndex = volumeEntries.binarySearchBy(index) { it.x.toInt() }
        val volume = if (volumeIndex >= 0) {
            val volumeValue = volumeEntries[volumeIndex].y.toInt()
            // A negative net volume gets the first label and a zero or positive one gets the
            // second; the number keeps its sign in the text.
            when (volumeValue.sign) {
                -1 -> "賣超(張) $volumeValue"
                0, 1 -> "買超(張) $volumeValue"
                else -> "超(張) -"
            }
        } else {
            "超(張) -"
        }

        // The legend reads as the inventory label and value, the rate in parentheses with a
        // percent sign, a space, then the volume text.
        return SpannableStringBuilder().append("庫存").append(
            inventoryText
        ).append("($rate%)").append(
            " "
        ).append(volume)
    }
}
