/*
 * Builds the volume sub-chart for minute K data. Each emission of the shared minute data source
 * becomes a combined chart of volume bars plus a line used for highlighting. Traded minutes get a
 * percentage price change against the previous traded minute, and untraded minutes get zero. All
 * minutes are merged back into date order, so each entry's x value is its position in that order.
 * The bar entries from the latest emission are kept in a field so getHighlightLegend can look up
 * the volume shown at a highlighted x index.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.toFloatOrZero
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data.VolumeDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.MinuteKDataSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataForHighlight
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import io.reactivex.Flowable
import module.charts.defaultBarColor
import module.charts.setChartCombinedData

class MinuteKVolumeChart(
    private val minuteKDataSource: MinuteKDataSource,
) : ISubChart<SubChartType.Volume.MinuteK> {

    /**
     * Replaced, not mutated, on every emission, and ordered by ascending x, which the binary
     * search in getHighlightLegend relies on. It stays empty until the first emission, so legends
     * read "-" until then.
     */
    private var volumeEntries: MutableList<BarEntry> = mutableListOf()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.Volume.MinuteK,
    ): Flowable<CombinedData> {
        return minuteKDataSource.getMinuteKData()
            .map { minuteKList ->
                val grouped = minuteKList.groupBy { it.volume > 0 }
                val withVolumeList = grouped[true].orEmpty()
                val withoutVolumeList = grouped[false].orEmpty()

                val closingPriceList = withVolumeList.map { it.closingPrice.toFloatOrZero() }
                // Percentage change of the closing price against the previous traded minute
                val withPriceChangeList = withVolumeList.mapIndexed { index, datum ->
                    val priceChange = if (index > 0) {
                        // For example, a previous close of 10 and a current close of 10.5 give
                        // (10.5 - 10) / 10 * 100 = 5.
                        val diff = datum.closingPrice - closingPriceList[index - 1]
                        diff / closingPriceList[index - 1] * 100
                    } else {
                        // The first traded minute has no earlier traded minute to compare against.
                        0f
                    }
                    VolumeDatum(
                        date = datum.date,
                        volume = datum.volume,
                        priceChange = priceChange
                    )
                }
                val withoutPriceChangeVolumeList = withoutVolumeList.map {
                    VolumeDatum(
                        date = it.date,
                        volume = it.volume,
                        priceChange = 0f
                    )
                }
                // Sorting by date restores time order after the split, so each index below matches
                // the time axis.
                val volumeList = (withPriceChangeList + withoutPriceChangeVolumeList).sortedBy { it.date }

                val volumeLineEntries = volumeList.mapIndexed { index, datum ->
                    val key = volumeList.binarySearchBy(datum.date) {
                        it.date
                    }
                    if (key >= 0) {
                        val value = volumeList[key].volume
                        // A null volume still yields a line point at zero, so the highlight line
                        // has a point at every index.
                        if (value != null) {
                            Entry(index.toFloat(), value.toFloat())
                        } else {
                            Entry(index.toFloat(), 0f)
                        }
                    } else {
                        Entry(index.toFloat(), 0f)
                    }
                }
                val volumeLineData = volumeLineEntries.toLineDataForHighlight()

                val newVolumeEntries = mutableListOf<BarEntry>()
                volumeList.forEachIndexed { index, datum ->
                    val key = volumeList.binarySearchBy(datum.date) { it.date }
                    if (key >= 0) {
                        // Unlike the line, a null volume adds no bar, leaving that x without a bar
                        // entry.
                        volumeList[key].volume?.let {
                            newVolumeEntries.add(BarEntry(index.toFloat(), it.toFloat()))
                        }
                    }
                }
                volumeEntries = newVolumeEntries
                val volumeBarDataSet = KLineBarDataSet(volumeEntries, "")
                    .apply {
                        // Price changes are passed in volumeList order, one per index.
                        setColorReference(volumeList.map { it.priceChange })
                        axisDependency = YAxis.AxisDependency.RIGHT
                        setColors(defaultBarColor)
                        setDrawValues(false)
                        highLightColor = Color.WHITE
                        // The bars are not highlightable, so highlighting comes from the line data
                        // built above.
                        isHighlightEnabled = false
                    }
                val volumeBarData = BarData(volumeBarDataSet)

                CombinedData()
                    .setChartCombinedData(
                        lineData = volumeLineData,
                        barData = volumeBarData,
                    )
            }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // x values are whole indexes stored as floats, so converting them back to Int matches the
        // index exactly. An index with no bar falls to "-".
        val key = volumeEntries.binarySearchBy(index) { it.x.toInt() }
        val legend = if (key >= 0) {
            volumeEntries[key].y.toInt().toString()
        } else {
            "-"
        }
        return SpannableStringBuilder("$legend (張)")
    }
}
