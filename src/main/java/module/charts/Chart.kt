/*
 * Contract for producing a stock's chart data sets over a time range as an observable stream.
 */
package module.charts

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry
import io.reactivex.Observable

interface Chart {
    fun getChartData(stockId: String, timeRange: TimeRange): Observable<List<BarLineScatterCandleBubbleDataSet<out Entry>>>
}
