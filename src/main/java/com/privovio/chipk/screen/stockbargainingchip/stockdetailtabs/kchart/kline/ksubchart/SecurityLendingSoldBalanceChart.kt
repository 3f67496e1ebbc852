/*
 * Builds a sub-chart of securities-lending sold balances. getCombinedData fetches the balance
 * records once, then on each emission of distinct chart dates keeps the latest param.dataCount
 * records. It plots a flat average line and a white balance line aligned to date indices, and
 * caches the balance entries. getHighlightLegend reads that cache, so it shows "-" until
 * getCombinedData has emitted.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.datasource.DateSource
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.applyColor
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.toLineDataSetForHighlight
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import io.reactivex.Flowable
import module.charts.setChartCombinedData
import module.usecase.kchart.subchart.securitylendingsoldbalance.SecurityLendingSoldBalanceUseCase

class SecurityLendingSoldBalanceChart(
    private val securityLendingSoldBalanceUseCase: SecurityLendingSoldBalanceUseCase,
    internal val dateSource: DateSource
) :
    ISubChart<SubChartType.SecurityLendingSoldBalance> {
    /**
     * Replaced on every emission; entries are added in rising x order, which the binary search in
     * getHighlightLegend relies on.
     */
    private var volumeEntries: List<Entry> = listOf()

    override fun getCombinedData(
        stockId: String,
        param: SubChartType.SecurityLendingSoldBalance
    ): Flowable<CombinedData> {
        return securityLendingSoldBalanceUseCase.getData(stockId).flatMapPublisher { datas ->
            dateSource.getDatesDistinctByDay().map { value ->
                val takeData = datas.sortedBy { data -> data.date }
                    .takeLast(param.dataCount)

                // Null balances are skipped; if none remain, average() gives NaN and the line
                // drops to 0. For example, balances 10, 20 and null average to 15.
                val avgBalances = takeData.mapNotNull { data -> data.balance }.run {
                    average().toFloat()
                }

                // Flat average line spanning every date on the chart
                val avgBalance = value.mapIndexed { index, _ ->
                    Entry(index.toFloat(), if (avgBalances.isNaN()) 0F else avgBalances)
                }
                val avgBalanceSet = avgBalance.toLineDataSetForHighlight()

                val valueEntries = mutableListOf<Entry>()
                // binarySearchBy needs takeData sorted by date. Dates with no record or a null
                // balance leave a gap, so x stays the index into the full date list; a match on
                // the third date gives Entry(2, balance).
                value.forEachIndexed { index, date ->
                    val findDate = takeData.binarySearchBy(date) { it.date }
                    if (findDate >= 0) {
                        takeData[findDate].balance?.let { rose ->
                            valueEntries += Entry(index.toFloat(), rose.toFloat())
                        }
                    }
                }
                volumeEntries = valueEntries

                val dataForHighlight = LineDataSet(volumeEntries, "")
                val entrySet = dataForHighlight.applyColor(Color.WHITE)
                CombinedData().setChartCombinedData(LineData(avgBalanceSet, entrySet))
            }
        }
    }

    override fun getHighlightLegend(index: Int): SpannableStringBuilder {
        // Matches x truncated to Int against the highlighted index.
        val findIndex = volumeEntries.binarySearchBy(index) { it.x.toInt() }

        val text = if (findIndex >= 0) {
            // The balance is truncated to an integer, so decimals are dropped.
            volumeEntries[findIndex].y.toInt().toString()
        } else {
            "-"
        }
        return SpannableStringBuilder(text)
    }
}
