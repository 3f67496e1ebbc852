/*
 * Builds the mystery-broker sub-chart for one stock: it finds the broker for the stock, loads that
 * broker's volumes, and lines them up with the chart's days as bars plus a flat average line.
 * getCombinedData stores the broker name and bar entries in fields, and getHighlightLegend reads
 * them. The legend therefore reflects the latest emission. Before any emission the entry list is
 * empty, so the legend shows the no-broker message.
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
import io.reactivex.Single

import kotlin.math.sign

import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.volume.MysteryBrokerVolumeUseCase
import module.usecase.kchart.subchart.volume.UseCaseVolume
import module.usecase.kchart.subchart.volume.VolumeParam
import module.usecase.mysterybroker.BrokerType
import module.usecase.mysterybroker.MysteryBrokerUseCase

/**
 * 秘密券商 的 下方圖表
 */
class MysteryBrokerChart(
    private val mysteryBrokerUseCase: MysteryBrokerUseCase,
    private val mysteryBrokerVolumeUseCase: MysteryBrokerVolumeUseCase,
    private val dateSource: DateSource
) : ISubChart<SubChartType.MysteryBroker> {

    private var brokerName: String = ""
    /**
     * Bar entries in ascending x order, one for each chart day that has a non-null volume.
     */
    private var volumeEntries: List<BarEntry> = listOf()

    override fun getCombinedData(stockId: String, param: SubChartType.MysteryBroker): Flowable<CombinedData> {
        return mysteryBrokerUseCase.invoke(BrokerType.All)
            .map { brokerList ->
                val broker = brokerList.firstOrNull { item ->
                    stockId == item.stockId
                }
                // If no broker matches the stock, both values fall back to empty strings. The
                // blank check below then turns this into an empty volume list.
                val brokerId = broker?.brokerId ?: ""
                val brokerName = broker?.brokerName ?: ""
                brokerId to brokerName
            }
            .flatMap { (brokerId, brokerName) ->
                this.brokerName = brokerName
                if (brokerId.isBlank()) {
                    return@flatMap Single.just(emptyList<UseCaseVolume>())
                }
                // Sorting by date lets takeLast keep the newest param.dataCount records and lets
                // the binary search below work. For example, 30 records with dataCount 20 keep the
                // latest 20.
                mysteryBrokerVolumeUseCase.getData(VolumeParam.MysteryBroker(stockId, brokerId))
                    .map { volumeList ->
                        volumeList.sortedBy { item ->
                            item.date
                        }.takeLast(param.dataCount)
                    }
            }
            .flatMapPublisher { volumeList ->
                dateSource.getDatesDistinctByDay().map { dateList ->
                    var avgVolume = volumeList.mapNotNull { volumeItem ->
                        volumeItem.volume
                    }.average().toFloat()

                    //此狀況為volumeEntries.all { it.y == 0.0f } 作輔助
                    if (avgVolume.isNaN()){
                        avgVolume = 0f
                    }

                    // The average line has one point for every chart day at the same height, even
                    // on days with no bar.
                    val lineEntries = dateList.mapIndexed { index, _ ->
                        Entry(index.toFloat(), avgVolume)
                    }
                    val lineData = lineEntries.toLineDataForHighlight()

                    // Each chart day is looked up by date in the sorted volume list. A day with no
                    // record or a null volume gets no bar, so x values can skip: records only on
                    // days 0 and 2 give bars at x 0 and 2.
                    this.volumeEntries = dateList.mapIndexed { index, day ->
                        val volumeIndex = volumeList.binarySearchBy(day) { item ->
                            item.date
                        }
                        if (volumeIndex >= 0) {
                            volumeList[volumeIndex].volume?.let { value ->
                                BarEntry(index.toFloat(), value.toFloat())
                            }
                        } else {
                            null
                        }
                    }.filterNotNull()

                    val barData = volumeEntries.toBarData()

                    CombinedData().setChartCombinedData(lineData, barData)
                }
            }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        val isAllZero = volumeEntries.all {
            it.y == 0f
        }
        // This is also true when there are no entries at all.
        if (isAllZero){
            return SpannableStringBuilder("此區間無秘密券商")
        }

        // The search uses x, not list position, because some days may have no bar.
        val volumeIndex = volumeEntries.binarySearchBy(index) { item ->
            item.x.toInt()
        }
        val desc = if (volumeIndex >= 0) {
            val volume = volumeEntries[volumeIndex].y.toInt()
            // Zero counts as a buy, so 0 reads "買超(張) 0" and -3 reads "賣超(張) -3".
            when (volume.sign) {
                -1 -> "賣超(張) $volume"
                1, 0 -> "買超(張) $volume"
                else -> "超(張) -"
            }
        } else {
            "超(張) -"
        }

        return SpannableStringBuilder("$brokerName $desc")
    }
}
