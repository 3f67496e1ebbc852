/*
 * Applies formatting to a chart data set, optionally using a data set label.
 */
package module.charts

import com.github.mikephil.charting.data.BaseDataSet
import com.github.mikephil.charting.data.Entry

interface DataSetFormatter {
    fun format(dataSet: BaseDataSet<out Entry>, dataSetLabel: DataSetLabel<*, *>? = null)
}
