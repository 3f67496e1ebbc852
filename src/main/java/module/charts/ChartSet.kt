/*
 * Merges several charts' data for one stock and time range into one CombinedData.
 */
package module.charts

import com.github.mikephil.charting.data.CombinedData

import io.reactivex.Observable

data class ChartSet(
    val stockId: String,
    val timeRange: TimeRange,
    val combinedData: CombinedData = CombinedData(),
    val charts: List<Chart> = emptyList()
) {

    fun getChartData(): Observable<ChartSet> {
        // Each emission builds on the last result, so charts emitting A then B yield a second
        // ChartSet holding both A and B.
        var oldCombinedData = combinedData

        return Observable.merge(charts.map {
            it.getChartData(stockId, timeRange)
        }).map { dataSets ->
            val data = oldCombinedData.copy()

            dataSets.forEach { dataSet ->
                data.addOrReplaceDataSet(dataSet)
            }

            data.notifyDataChanged()

            oldCombinedData = data

            this.copy(combinedData = data)
        }
    }

}
