/*
 * Builds the volume sub-chart for a stock. It fetches K data once, then combines the instant K
 * stream with the list of calendar days, and builds new chart data each time either of those
 * emits. Each calendar day's volume is looked up by its yyyyMMdd text. The results become a full
 * line for highlighting and colored bars for the days that have data. The bar entries are stored
 * in a field so that getHighlightLegend can show the volume at a highlighted index. That method
 * reads what the latest emission stored, so before any emission it returns "-".
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.extension.toFloatOrZero
import com.privovio.chipk.extension.toyyyyMMdd
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data.VolumeDatum
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.getDaysRank
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.instantK.InstantKSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataForHighlight
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import module.charts.defaultBarColor
import module.charts.setChartCombinedData
import module.usecase.kchart.maink.KDataUseCase
import module.usecase.kchart.maink.UseCaseKDataType
import module.usecase.kchart.maink.UseCaseKDataType.Companion.isDay

class VolumeChart(
    private val kDataUseCase: KDataUseCase,
    private val instantKSource: InstantKSource,
    private val dateSource: DateSource
) : ISubChart<SubChartType.Volume.Normal> {

    /**
     * Written on each emission of getCombinedData and read by getHighlightLegend. It holds only
     * the days that found a matching datum, and each entry's x is that day's calendar index.
     */
    private var volumeEntries : List<BarEntry> = listOf()

    override fun getCombinedData(stockId: String, param: SubChartType.Volume.Normal): Flowable<CombinedData> {
        // The K data request gives one result, and `it` below stays that list. Each later emission
        // comes from the instant K stream or the date stream, which combineLatest joins.
        return kDataUseCase.getData(stockId, param.dataCount, param.kDataType).flatMapPublisher {
            instantKSource.getInstantK()
                .subscribeOn(Schedulers.io())
                .combineLatest(dateSource.getDatesDistinctByDay())
                .map<CombinedData> { (instantK, calendars) ->

                    val instantKVolumeDatum = VolumeDatum(
                        date = instantK.date,
                        volume = instantK.totalVolume,
                        priceChange = instantK.priceChange.toFloat()
                    )
                    var volumes = it.map { kDatum ->
                        VolumeDatum(
                            date = kDatum.date,
                            volume = kDatum.totalVolume,
                            priceChange = kDatum.priceChange.toFloatOrZero()
                        )
                    }
                    // For daily K, the instant K datum is added last, and distinctBy keeps the
                    // first datum for each day rank. So a stored daily datum for the same day
                    // wins, and the instant K only adds a day that is new. For other K types, the
                    // instant K is left out.
                    if (param.kDataType.isDay()) {
                        // Merge the instant K into the daily data, keeping one datum per day
                        volumes = volumes.plus(instantKVolumeDatum).distinctBy { volumeDatum ->
                            volumeDatum.date.getDaysRank()
                        }
                    }
                    // The binary search below needs volumes sorted by date, since binarySearchBy
                    // assumes ascending keys.
                    volumes = volumes.sortedBy(VolumeDatum::date)
                    // Each calendar day's position in volumes, found once for the line and the
                    // bars. Matching is on the yyyyMMdd text, so time of day is ignored.
                    val positions = calendars.map { calendar ->
                        volumes.binarySearchBy(calendar.timeInMillis.toyyyyMMdd()) { it.date.timeInMillis.toyyyyMMdd() }
                    }
                    // When a day is missing, binarySearchBy returns a negative insertion point,
                    // and getOrNull turns that into null. The day then plots at 0, so every
                    // calendar index gets a point. For example, days 0 to 4 with no data on day 2
                    // give y 0 at x 2.
                    val volumeLineData = positions.mapIndexed { index, position ->
                        volumes.getOrNull(position)?.volume?.let { volume ->
                            Entry(index.toFloat(), volume.toFloat())
                        } ?: Entry(index.toFloat(), 0f)
                    }.run {
                        toLineDataForHighlight()
                    }

                    // Unlike the line data, days with no volume are skipped, so x values can have
                    // gaps.
                    volumeEntries = positions.mapIndexedNotNull { index, position ->
                        volumes.getOrNull(position)?.volume?.let {
                            BarEntry(index.toFloat(), it.toFloat())
                        }
                    }

                    val volumeBarDataSet = KLineBarDataSet(volumeEntries, "").apply {
                        setColorReference(volumes.map { it.priceChange })
                        axisDependency = YAxis.AxisDependency.RIGHT
                        colors = defaultBarColor
                        setDrawValues(false)
                        highLightColor = Color.WHITE
                        isHighlightEnabled = false
                    }
                    val volumeBarData = BarData(volumeBarDataSet)

                    CombinedData().setChartCombinedData(volumeLineData, volumeBarData)
                }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // Bar x values are day indices in ascending order, so a binary search on x finds the
        // highlighted day's bar. A day with no bar, or an index past the last bar, shows "-".
        val volumeText = volumeEntries.binarySearchBy(index) { it.x.toInt() }.let {
            volumeEntries.getOrNull(it)?.y?.toInt()?.toString()
                ?: "-"
        }
        return SpannableStringBuilder("$volumeText (張)")
    }
}
