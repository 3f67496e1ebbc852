package module.charts2

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IDataSet

/**
 *  設定Dataset樣式與資料內容
 */
interface DataSetLabel2<in T, out E : Entry> {

    /**
     * 標籤名稱
     */
    val label: String

    /**
     * 將資料轉成畫圖用的資料點
     */
    fun getEntries(data: List<T>): List<E>

    /**
     * 設定畫圖的樣式，線的顏色、粗細...等樣式
     */
    fun getDataSet(data: List<T>): IDataSet<out E>
}
