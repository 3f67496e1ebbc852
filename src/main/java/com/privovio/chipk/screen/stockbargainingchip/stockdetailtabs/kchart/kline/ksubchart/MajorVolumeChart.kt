/*
 * Builds a volume sub-chart: on each emission of the day-distinct date list, the fetched volumes
 * are sorted by date, cut to the latest dataCount and matched to dates by binary search. It emits
 * a zero-filled highlight line covering every date and a bar series only where a volume exists;
 * the bars are cached in volumeEntries, which getHighlightLegend searches by x index.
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
import kotlin.math.sign
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.volume.VolumeParam
import module.usecase.kchart.subchart.volume.VolumeUseCase

class MajorVolumeChart(
    private val volumeUseCase: VolumeUseCase<VolumeParam>,
    private val dateSource: DateSource
) : ISubChart<SubChartType.MajorVolume> {

    /**
     * Bars in ascending x order from the latest emission; empty until then, so the legend shows
     * its fallback.
     */
    private var volumeEntries: List<BarEntry> = emptyList()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.MajorVolume
    ): Flowable<CombinedData> {
        return volumeUseCase.getData(VolumeParam.Normal(stockId)).flatMapPublisher { volumes ->
            dateSource.getDatesDistinctByDay().map { dates ->

                val validVolumes = volumes.sortedBy { volume ->
                    volume.date
                }.takeLast(param.dataCount)

                // line entries for every date, used for highlighting
                val transparentEntries = dates.mapIndexed { index, calendar ->
                    val foundIndex = validVolumes.binarySearchBy(calendar) { volume ->
                        volume.date
                    }
                    // binarySearchBy is valid here only because validVolumes was sorted by date
                    // first; a negative result means no record for that date.
                    if (foundIndex >= 0) {
                        if (validVolumes[foundIndex].volume != null) {
                            Entry(index.toFloat(), validVolumes[foundIndex].volume!!.toFloat())
                        } else {
                            // Missing or null volumes become zero so the highlight line has a
                            // point at every date index.
                            Entry(index.toFloat(), 0f)
                        }
                    } else {
                        Entry(index.toFloat(), 0f)
                    }
                }.toLineDataForHighlight()

                val realEntries = dates.mapIndexed { index, calendar ->
                    val foundIndex = validVolumes.binarySearchBy(calendar) { volume ->
                        volume.date
                    }
                    if (foundIndex >= 0) {
                        // Dates without a record or with a null volume produce no bar, so bar x
                        // values can skip indexes.
                        validVolumes[foundIndex].volume?.let { volume ->
                            BarEntry(index.toFloat(), volume.toFloat())
                        }
                    } else {
                        null
                    }
                }.filterNotNull().apply {
                    volumeEntries = this
                }

                CombinedData().setChartCombinedData(
                    transparentEntries,
                    realEntries.toBarData()
                )
            }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val legend: String? =
            volumeEntries.binarySearchBy(index) { entry ->
                entry.x.toInt()
            }.let { foundIndex ->
                if (foundIndex >= 0) {
                    // The volume is truncated toward zero, so -1234.7 shows -1234 with the
                    // negative label and -0.5 becomes 0, shown with the non-negative label.
                    val volume = volumeEntries[foundIndex].y.toInt()
                    when (volume.sign) {
                        -1 -> "賣超(張) $volume"
                        0, 1 -> "買超(張) $volume"
                        else -> null
                    }
                } else {
                    null
                }
            }

        // Used when no bar sits at this index.
        return SpannableStringBuilder(legend ?: "超(張) -")
    }
}
