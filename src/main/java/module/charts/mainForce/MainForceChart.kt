/*
 * Builds chart data sets for the main-force view. For the DAY range it fetches main-force volumes
 * for the stock through the use case that Koin provides, passing 60, and turns each record into a
 * MainForce. Each configured MainForceLabel then makes one data set from that list, and the
 * formatter styles it if one is given. The whole list is emitted once, on the io scheduler. Any
 * other range throws as soon as getChartData is called, not on subscribe.
 */
package module.charts.mainForce

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.mainforce.MainForce
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import module.charts.ChartBase
import module.charts.DataSetFormatter
import module.charts.TimeRange
import module.usecase.mainforcevolume.MainForceVolumeUseCase
import module.usecase.mainforcevolume.UseCaseMainForceVolume

import org.koin.core.context.KoinContextHandler

class MainForceChart(
    private val mainForceLabels: List<MainForceLabel<*>>,
    dataSetFormatter: DataSetFormatter? = null
) : ChartBase(dataSetFormatter) {

    override fun getChartData(stockId: String, timeRange: TimeRange): Observable<List<BarLineScatterCandleBubbleDataSet<out Entry>>> =
        when (timeRange) {
            // Observable.create defers the blocking fetch until subscription. subscribeOn moves
            // that work, including blockingGet, off the subscriber's thread.
            TimeRange.DAY -> Observable.create<List<BarLineScatterCandleBubbleDataSet<out Entry>>> {
                // A failed fetch becomes an empty list, so the stream still emits one data set per
                // label, each built from an empty list, instead of an error.
                val responseMainForce: List<UseCaseMainForceVolume> = KoinContextHandler.get().get<MainForceVolumeUseCase>()
                    .getUseCaseMainForceVolumes(stockId, 60)
                    .onErrorReturnItem(listOf())
                    .blockingGet()

                // The output order follows mainForceLabels. The MainForce list is rebuilt for
                // every label, so each data set gets its own list.
                it.onNext(mutableListOf<BarLineScatterCandleBubbleDataSet<out Entry>>().also { output ->
                    mainForceLabels.forEach { forceLabel ->
                        val list = mutableListOf<MainForce>().also { list ->
                            responseMainForce.forEach { data -> list.add(MainForce(data.date,
                                                                                   data.mainForceBoughtSold,
                                                                                   data.tradingDifference,
                                                                                   data.chipConcentrate5Day,
                                                                                   data.chipConcentrate20Day,
                                                                                   data.closePrice)) }
                        }
                        forceLabel.createDataSetFromList(list).also { dataSet ->
                            dataSetFormatter?.format(dataSet)
                        }.let(output::add)
                    }
                }.toList())
                it.onComplete()
            }.subscribeOn(Schedulers.io())
            else -> throw IllegalArgumentException("support Day period ONLY (〒︿〒)")
        }
}
