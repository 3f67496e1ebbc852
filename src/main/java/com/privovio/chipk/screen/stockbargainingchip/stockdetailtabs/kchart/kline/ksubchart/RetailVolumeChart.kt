/*
 * Builds a retail volume subchart from the newest dataCount volume records, placed on the
 * day-distinct dates of the date source. A highlight line gives every date a value, using 0 where
 * there is no record or no volume. Bars are made only for dates that have a record with a non-null
 * volume. The bar entries are kept so that the highlight legend can read the volume at a tapped
 * index.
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

class RetailVolumeChart(
    private val volumeUseCase: VolumeUseCase<VolumeParam>,
    private val dateSource: DateSource
) : ISubChart<SubChartType.RetailVolume> {
    /**
     * Replaced on each emission. Its x values rise with the date index, and the legend's binary
     * search depends on that order.
     */
    private var volumeEntries: List<BarEntry> = emptyList()

    override fun getCombinedData(stockId: String, param: SubChartType.RetailVolume): Flowable<CombinedData> {
        return volumeUseCase.getData(VolumeParam.Normal(stockId)).flatMapPublisher { data ->
            dateSource.getDatesDistinctByDay().map { dates ->
                val sortData = data.sortedBy { it.date }.takeLast(param.dataCount)
                // With dates [d0,d1,d2] and records d0=10 and d2=null, this gives (0,10), (1,0)
                // and (2,0).
                val lineDataEntries = dates.mapIndexed { index, date ->
                    val binarySearch =
                        sortData.binarySearchBy(date, 0, sortData.size) { it.date }
                    if (binarySearch >= 0) {
                        Entry(index.toFloat(), sortData[binarySearch].volume?.toFloat() ?: 0f)
                    } else {
                        Entry(index.toFloat(), 0f)
                    }
                }
                val lineData = lineDataEntries.toLineDataForHighlight()
                // For the same example, only the bar (0,10) is made. Both the missing date d1 and
                // the null volume at d2 are dropped.
                val volumeEntries = dates.mapIndexedNotNull { index, date ->
                    val binarySearch =
                        sortData.binarySearchBy(date, 0, sortData.size) { it.date }
                    if (binarySearch >= 0) {
                        BarEntry(
                            index.toFloat(),
                            sortData[binarySearch].volume?.toFloat() ?: return@mapIndexedNotNull null
                        )
                    } else {
                        null
                    }
                }
                this.volumeEntries = volumeEntries
                CombinedData().setChartCombinedData(lineData, volumeEntries.toBarData())
            }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val binarySearch =
            volumeEntries.binarySearchBy(index, 0, volumeEntries.size) { it.x.toInt() }
        val legend = if (binarySearch >= 0) {
            // toInt truncates toward zero, so -12.7 is shown as -12.
            val volume = volumeEntries[binarySearch].y.toInt()
            // The sign picks the label: a negative volume gets 賣超, and zero or more gets 買超.
            if (volume < 0) {
                "賣超(張) $volume"
            } else {
                "買超(張) $volume"
            }
        } else {
            "超(張) -"
        }
        return SpannableStringBuilder(legend)
    }
}
