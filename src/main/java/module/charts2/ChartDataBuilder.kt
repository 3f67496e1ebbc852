/*
 * Assembles a chart's CombinedData from an ordered list of dataset labels. The builder is
 * immutable: add and remove each return a new builder and leave the current one unchanged. build
 * asks every label for a dataset over the same input list. It then sorts each dataset into the
 * matching per-type section of an empty CombinedData and refreshes that data before returning it.
 */
package module.charts2

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BubbleDataSet
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import module.charts.createEmptyCombinedData

/**
 *  藉由[DataSetLabel2]組成[CombinedData]
 *  @property dataSetLabels 依照該List順序傳入資料，產生Chart畫圖需要的資料
 */
class ChartDataBuilder<T>(
    private val dataSetLabels: List<DataSetLabel2<T, Entry>> = emptyList()
) {
    /**
     * 加入 [DataSetLabel2]
     * @return [ChartDataBuilder]
     */
    fun add(vararg dataSetLabels: DataSetLabel2<T, Entry>): ChartDataBuilder<T> {
        // New labels go after the existing ones, so datasets are added in call order; adding an
        // equal label twice keeps both.
        return ChartDataBuilder(this.dataSetLabels + dataSetLabels)
    }

    /**
     * 刪除 [DataSetLabel2]，在dataSetLabels尋找 == 該物件就刪除
     * @param dataSetLabel 該物件如果跟dataSetLabels中的物件相等就刪除
     * @return [ChartDataBuilder]
     */
    fun remove(dataSetLabel: DataSetLabel2<T, Entry>): ChartDataBuilder<T> {
        // List minus an element drops only its first equal occurrence; if nothing is equal, the
        // new builder holds the same labels.
        return ChartDataBuilder(dataSetLabels - dataSetLabel)
    }

    /**
     * 依照各 [DataSetLabel2] 產生的 DataSet 組成 [CombinedData]，畫出線、K線、...等圖示
     * @return [CombinedData]
     */
    fun build(data: List<T>): CombinedData {
        val combinedData: CombinedData =
            createEmptyCombinedData()

        dataSetLabels.forEach { dataSetLabel ->
            val dataSet: IDataSet<*> = dataSetLabel.getDataSet(data)
            // A dataset of any type not listed below matches no branch and is left out of the
            // result.
            when (dataSet) {
                is LineDataSet -> combinedData.lineData.addDataSet(dataSet)
                is BarDataSet -> combinedData.barData.addDataSet(dataSet)
                is BubbleDataSet -> combinedData.bubbleData.addDataSet(
                    dataSet
                )
                is CandleDataSet -> combinedData.candleData.addDataSet(
                    dataSet
                )
                is ScatterDataSet -> combinedData.scatterData.addDataSet(
                    dataSet
                )
            }
        }
        // Recomputes the combined min and max values once all datasets are in place.
        combinedData.notifyDataChanged()
        return combinedData
    }
}
