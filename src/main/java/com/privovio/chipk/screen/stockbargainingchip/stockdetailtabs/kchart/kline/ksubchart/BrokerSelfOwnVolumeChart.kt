/*
 * Builds a combined sub-chart of per-day volume aligned to the trading dates from DateSource, and
 * a legend text for a highlighted index. getCombinedData loads the volume once, then rebuilds the
 * chart each time the date list emits: a zero-filled line used for highlighting plus bars for days
 * that have a value. Those bars are stored in volumeEntries, which getHighlightLegend reads, so
 * the legend shows only the default text until a chart has been built.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toBarData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataForHighlight
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.volume.VolumeParam
import module.usecase.kchart.subchart.volume.VolumeUseCase
import kotlin.math.sign

class BrokerSelfOwnVolumeChart(
    private val volumeUseCase: VolumeUseCase<VolumeParam>,
    private val dateSource: DateSource,
) : ISubChart<SubChartType.BrokerSelfOwnVolume> {
    /**
     * Bars from the latest date emission, in ascending x order; only days with a matching,
     * non-null volume are included.
     */
    private var volumeEntries: List<BarEntry> = emptyList()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.BrokerSelfOwnVolume,
    ): Flowable<CombinedData> {
        return volumeUseCase.getData(
            VolumeParam.WithDataCount(
                stockId = stockId,
                dataCount = param.dataCount,
            )
        ).flatMapPublisher { volume ->
            dateSource.getDatesDistinctByDay()
                .map { dates ->
                    val sortedVolume = volume.sortedBy { it.date }
                    // Every date gets a point so highlights work on any index, e.g. dates
                    // [d0,d1,d2] with volume only on d0=5 give (0,5),(1,0),(2,0).
                    val data = dates
                        .mapIndexed { index, localDate ->
                            val target =
                                sortedVolume.binarySearchBy(localDate) { it.date }
                            if (target >= 0) {
                                Entry(
                                    index.toFloat(),
                                    sortedVolume[target].volume?.toFloat() ?: 0f
                                )
                            } else {
                                Entry(
                                    index.toFloat(),
                                    0f
                                )
                            }

                        }
                        .toLineDataForHighlight()
                    // Unlike the line, days with no match or a null volume are skipped, so the
                    // same example yields just the bar (0,5).
                    volumeEntries = dates
                        .mapIndexedNotNull { index, localDate ->
                            val target =
                                sortedVolume.binarySearchBy(localDate) { it.date }
                            if (target >= 0) {
                                sortedVolume[target].volume?.let { volume ->
                                    BarEntry(
                                        index.toFloat(),
                                        volume.toFloat(),
                                    )
                                }
                            } else {
                                null
                            }
                        }
                    CombinedData().setChartCombinedData(
                        data,
                        volumeEntries.toBarData()
                    )

                }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // Binary search works because mapIndexedNotNull keeps indices ascending; a skipped index
        // such as 1 above is not found and keeps the default text.
        val target = volumeEntries.binarySearchBy(index) { it.x.toInt() }
        var availableString = "超(張) -"
        if (target >= 0) {
            // The float bar value is truncated toward zero to an integer.
            val value = volumeEntries[target].y.toInt()
            when (value.sign) {
                -1 -> {
                    availableString = "賣超(張) $value"
                }
                // Zero shares the label used for positive values.
                0, 1 -> {
                    availableString = "買超(張) $value"
                }
            }
        }
        return SpannableStringBuilder(availableString)
    }
}
