/*
 * Builds the revenue chart's data sets. It fetches a stock's revenue records, turns them into one
 * data set per configured label in label order, and applies the optional formatter to each set
 * before emitting the list once.
 */
package module.charts.revenue

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import module.charts.ChartBase
import module.charts.DataSetFormatter
import module.charts.TimeRange
import module.usecase.revenue.Revenue
import module.usecase.revenue.RevenueUseCase

import org.koin.core.context.KoinContextHandler

/**
 * - 月營收分佈圖
 * - Drawn by Revenue data
 */
class RevenueChart(val revenueLabels: List<RevenueLabel<*>>, dataSetFormatter: DataSetFormatter? = null) : ChartBase(dataSetFormatter) {

    /**
     * Only TimeRange.MONTH is supported. Any other range throws IllegalArgumentException at call
     * time, before an Observable is returned.
     */
    override fun getChartData(stockId: String, timeRange: TimeRange): Observable<List<BarLineScatterCandleBubbleDataSet<out Entry>>> {
        return when (timeRange) {
            TimeRange.MONTH -> {
                // The fetch blocks inside create and runs on the io scheduler. A failed fetch
                // becomes an empty list, so one data set per label is still emitted and the stream
                // completes.
                Observable.create<List<BarLineScatterCandleBubbleDataSet<out Entry>>> { emitter ->
                    val responseRevenue: List<Revenue> = KoinContextHandler.get().get<RevenueUseCase>().invoke(stockId)
                        .onErrorReturnItem(emptyList()).blockingGet()
                    // Each label receives a reversed view of the records, so the last record
                    // returned comes first.
                    emitter.onNext(revenueLabels.map { it.createDataSetFromList(responseRevenue.asReversed()) }.also { list ->
                        list.forEach { data -> dataSetFormatter?.format(data) }
                    }.toList())
                    emitter.onComplete()
                }
                    .subscribeOn(Schedulers.io())
            }
            else -> throw IllegalArgumentException("support Month period ONLY (〒︿〒)")
        }
    }

}
