/*
 * Supplies the securities lending data sets for one stock, and only for the daily range. On
 * subscription it reads the records from the use case resolved through Koin, reverses their order,
 * and has each configured label build its data set, which is then formatted if a formatter was
 * given. The whole list is emitted once and then the stream completes, with the blocking read on
 * the io scheduler.
 */
package module.charts.securitieslending

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import module.charts.ChartBase
import module.charts.DataSetFormatter
import module.charts.TimeRange
import module.usecase.securitieslending.SecuritiesLendingUseCase
import org.koin.core.context.KoinContextHandler

class SecuritiesLendingChart(
    val securitiesLendingLabels: List<SecuritiesLendingLabel<*>>,
    dataSetFormatter: DataSetFormatter? = null
) : ChartBase(dataSetFormatter) {
    override fun getChartData(
        stockId: String,
        timeRange: TimeRange
    ): Observable<List<BarLineScatterCandleBubbleDataSet<out Entry>>> {
        // Any range other than DAY throws here at call time, before an Observable exists, so the
        // caller gets the exception directly instead of through onError.
        when(timeRange) {
            TimeRange.DAY -> {
                return Observable.create<List<BarLineScatterCandleBubbleDataSet<out Entry>>> { emitter ->
                    val value = KoinContextHandler.get().get<SecuritiesLendingUseCase>().invoke(stockId)
                        .onErrorReturnItem(emptyList())
                        .blockingGet()
                    emitter.onNext(
                        securitiesLendingLabels.map { label ->
                            label.createDataSetFromList(value.asReversed()).also {
                                dataSetFormatter?.format(it)
                            }
                        }.toList()
                    )
                    emitter.onComplete()
                }.subscribeOn(Schedulers.io())
            }
            else -> throw IllegalArgumentException("support Day period ONLY (\u3012\ufe3f\u3012)")
        }
    }
}
