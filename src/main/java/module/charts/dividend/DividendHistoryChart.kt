/*
 * Builds yearly dividend chart data for a stock. It fetches the stock's dividend history, groups
 * the records by calendar year and folds each year into one record holding that year's sums. Each
 * configured label then turns the yearly list into a data set, and the optional formatter styles
 * it. The work runs inside an Observable on the IO scheduler, and only the YEAR time range is
 * accepted.
 */
package module.charts.dividend

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import module.TimeUtils
import module.charts.ChartBase
import module.charts.DataSetFormatter
import module.charts.TimeRange
import module.usecase.dividend.DividendHistory
import module.usecase.dividend.DividendHistoryUseCase

import org.koin.java.KoinJavaComponent

class DividendHistoryChart(
    val dividendHistoryLabels: List<DividendHistoryLabel<*>>,
    dataSetFormatter: DataSetFormatter? = null
) : ChartBase(dataSetFormatter) {
    /**
     * Injected lazily through Koin, so the use case is looked up the first time it is used.
     */
    private val dividendHistoryUseCase: DividendHistoryUseCase by KoinJavaComponent.inject(DividendHistoryUseCase::class.java)

    override fun getChartData(stockId: String, timeRange: TimeRange): Observable<List<BarLineScatterCandleBubbleDataSet<out Entry>>> {
        // Any range other than YEAR throws at once, when getChartData is called, not through the
        // Observable's error channel.
        return when (timeRange) {
            TimeRange.YEAR -> {
                // The use case is read with blockingGet inside create, and
                // subscribeOn(Schedulers.io()) keeps that blocking call off the subscriber's
                // thread.
                Observable.create<List<BarLineScatterCandleBubbleDataSet<out Entry>>> {
                    // 依年度分組後加總各年度的股利與殖利率
                    val historiesByYear: Map<Int?, List<DividendHistory>> = dividendHistoryUseCase.invoke(stockId)
                        .onErrorReturnItem(emptyList())
                        .blockingGet()
                        .groupBy {
                            // A quarter string that TimeUtils cannot parse gives a null Calendar,
                            // so its record lands under a null key.
                            val dtnoYearQuarterTime = TimeUtils.getDtnoYearQuarterTime(it.quarter)
                            dtnoYearQuarterTime?.get(Calendar.YEAR)
                        }
                    // Null-year groups are dropped, and years are sorted in ascending order so the
                    // data follows time order. A failed fetch has already become an empty list,
                    // which leaves no years here.
                    val list = historiesByYear.keys.filterNotNull()
                        .sorted()
                        .map {
                            val dividendHistories = historiesByYear[it]
                            // Within a year, groupBy keeps the use case's order, so the year's
                            // last record supplies every field that is not summed.
                            val last = dividendHistories?.last()
                            val totalCashDividend = dividendHistories?.sumOf { l -> l.cashDividend } ?: 0.0
                            val totalShareDividend = dividendHistories?.sumOf { l -> l.shareDividend } ?: 0.0
                            val totalDividendYield = dividendHistories?.sumOf { l -> l.dividendYield } ?: 0.0
                            // Cash dividend, share dividend and yield are replaced with the year's
                            // totals. For example, quarters with cash dividends of 1.0 and 2.5
                            // give a record with a cash dividend of 3.5.
                            last?.copy(cashDividend = totalCashDividend, shareDividend = totalShareDividend, dividendYield = totalDividendYield)
                        }.filterNotNull()

                    // One data set is made per label, in the same order as dividendHistoryLabels,
                    // and all of them come from the same yearly list.
                    it.onNext(dividendHistoryLabels.map { dividendHistoryLabel ->
                        val dataSet: BarLineScatterCandleBubbleDataSet<out Entry> = dividendHistoryLabel.createDataSetFromList(list)
                        // When a formatter is present it changes the data set in place, and the
                        // same object is then put into the list.
                        dataSetFormatter?.format(dataSet)
                        dataSet
                    }.toList())
                    // Exactly one list is emitted before completion.
                    it.onComplete()
                }.subscribeOn(Schedulers.io())
            }
            else -> {
                throw IllegalArgumentException("support Year period ONLY (〒︿〒)")
            }
        }
    }

}
