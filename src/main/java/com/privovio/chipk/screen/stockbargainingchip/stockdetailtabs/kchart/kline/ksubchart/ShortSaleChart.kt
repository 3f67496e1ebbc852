/*
 * Builds the short-sale sub-chart for one stock. Short-sale records are fetched once, then on each
 * emission of distinct chart dates they are matched to x positions by date index. This yields a
 * balance line, a zero-valued line over every date passed through toLineDataSetForHighlight, and
 * diff bars. The entries are kept in fields so getHighlightLegend can read the values at an x
 * index, which needs getCombinedData to have emitted first.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toBarData
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.financingshortsale.FinancingShortSaleUseCase

/**
 * 融券副圖
 * ShortSale
 * 顯示股票信息 -> K線圖 -> [融券餘額]折線
 * 顯示股票信息 -> K線圖 -> [融券變動]柱狀
 */
class ShortSaleChart(
    private val financingShortSaleUseCase: FinancingShortSaleUseCase,
    private val dateSource: DateSource,
) : ISubChart<SubChartType.ShortSale> {

    /**
     * Entries are built in ascending x order, which the binary search in getHighlightLegend relies
     * on. Dates lacking a record or a value are skipped, so x values can have gaps.
     */
    private var balanceEntries: List<Entry> = listOf()
    private var diffEntries: List<BarEntry> = listOf()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.ShortSale,
    ): Flowable<CombinedData> {
        return financingShortSaleUseCase.getData(
            stockId = stockId,
            fetchCount = param.dataCount
        ).flatMapPublisher { shortSaleList ->
            dateSource.getDatesDistinctByDay()
                .map { dates ->
                    val sortedShortSaleList = shortSaleList.sortedBy { it.date }
                    // One zero entry per date index, so 3 dates give x 0, 1 and 2. This layer
                    // covers every x even where no short-sale record exists.
                    val dummyLineDataSet = dates.indices.map { Entry(it.toFloat(), 0f) }
                    val lineDataSet: ILineDataSet = dummyLineDataSet.toLineDataSetForHighlight()
                    // Records were sorted by date above so binarySearchBy can match each chart
                    // date. With dates d0, d1 and d2 and records only for d0 and d2, the entries
                    // sit at x 0 and 2.
                    balanceEntries = dates.mapIndexedNotNull { index, date ->
                        val foundIndex = sortedShortSaleList.binarySearchBy(date) { it.date }
                        if (foundIndex >= 0) {
                            sortedShortSaleList[foundIndex].balance?.let { balance ->
                                Entry(index.toFloat(), balance.toFloat())
                            }
                        } else {
                            null
                        }
                    }
                    //根據上面的數據生成餘額的dataSet(不繪製數字及圓點)
                    val lineDataSet2 = LineDataSet(balanceEntries, "").apply {
                        axisDependency = YAxis.AxisDependency.LEFT
                        color = Color.WHITE
                        setDrawValues(false)
                        setDrawCircles(false)
                        isHighlightEnabled = false
                    }

                    // Same matching as the balance entries, using the daily change instead.
                    diffEntries = dates.mapIndexedNotNull { index, date ->
                        val foundIndex = sortedShortSaleList.binarySearchBy(date) { it.date }
                        if (foundIndex >= 0) {
                            sortedShortSaleList[foundIndex].diff?.let { diff ->
                                BarEntry(index.toFloat(), diff.toFloat())
                            }
                        } else {
                            null
                        }
                    }


                    // The zero-valued line comes first and the balance line second; the diff
                    // entries become the bar layer.
                    CombinedData().setChartCombinedData(
                        LineData(lineDataSet, lineDataSet2),
                        diffEntries.toBarData()
                    )
                }
        }

    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // Looks up by integer x. An index with no entry, such as 1 in the example above, shows
        // "-". Values are truncated by toInt.
        val balanceText = balanceEntries.binarySearchBy(index) { it.x.toInt() }.let {
            if (it >= 0) {
                return@let balanceEntries[it].y.toInt().toString()
            } else {
                return@let "-"
            }
        }
        val diffText = diffEntries.binarySearchBy(index) { it.x.toInt() }.let {
            if (it >= 0) {
                return@let diffEntries[it].y.toInt().toString()
            } else {
                return@let "-"
            }
        }
        return SpannableStringBuilder(
            "餘額$balanceText 融券變動(張)$diffText"
        )
    }

}
