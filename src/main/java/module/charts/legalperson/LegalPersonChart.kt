/*
 * Builds the daily legal-person chart data for one stock. It fetches the records through the use
 * case from Koin and turns each configured label into one data set, running the formatter on it
 * when there is one. The work runs on the io scheduler, and the Observable emits one list and then
 * completes.
 */
package module.charts.legalperson

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import module.charts.ChartBase
import module.charts.DataSetFormatter
import module.charts.TimeRange
import module.usecase.legalperson.LegalPersonUseCase
import org.koin.core.context.KoinContextHandler

class LegalPersonChart(
    val legalPersonLabels: List<LegalPersonLabel<*>>,
    dataSetFormatter: DataSetFormatter? = null
) : ChartBase(dataSetFormatter) {

    /**
     * Only DAY is accepted; any other range throws at once, when this is called, before an
     * Observable exists.
     */
    override fun getChartData(stockId: String, timeRange: TimeRange) = when (timeRange) {
        TimeRange.DAY -> Observable.create<List<BarLineScatterCandleBubbleDataSet<out Entry>>> {
            // blockingGet waits inside the create block, which runs on an io thread because of
            // subscribeOn.
            val legalPersons = KoinContextHandler.get()
                .get<LegalPersonUseCase>()(stockId)
                .onErrorReturnItem(listOf())
                .blockingGet()
            val dataSets = legalPersonLabels.map {
                // The records are reversed before the labels index them, so the last fetched
                // record gets x = 0; data sets keep the order of legalPersonLabels.
                it.createDataSetFromList(legalPersons.asReversed()).also { dataSet -> dataSetFormatter?.format(dataSet) }
            }

            it.onNext(dataSets.toList())
            it.onComplete()
        }.subscribeOn(Schedulers.io())
        else -> throw IllegalArgumentException("support Day period ONLY (〒︿〒)")
    }
}
