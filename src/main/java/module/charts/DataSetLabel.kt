/*
 * Links a chart data set, found by its label, to the records and dates behind its entries. An
 * implementation supplies how a date is read from a record, how an entry is built and how a data
 * set is built. The default methods then find the set, read its entries and their attached data,
 * and build maps between x positions and dates. createDataSetFromList runs in the other direction,
 * turning records into indexed entries and then into a data set.
 */
package module.charts

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.BaseEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import java.util.Calendar

interface DataSetLabel<T: Any, E: Entry> {
    val label: String
    /**
     * The false flag makes the label match case-sensitive. The result is null when no data set
     * carries this label.
     */
    fun getDataSet(chartData: BarLineScatterCandleBubbleData<*>): IBarLineScatterCandleBubbleDataSet<out Entry>? {
        return chartData.getDataSetByLabel(label, false)
    }

    fun getEntries(chartData: BarLineScatterCandleBubbleData<*>): List<E> {
        val entries = mutableListOf<E>()
        // Entries are copied in index order. A missing data set yields an empty list rather than
        // null.
        this.getDataSet(chartData)?.let { dataSet ->
            for (i in 0 until dataSet.entryCount) {
                entries.add(dataSet.getEntryForIndex(i) as E)
            }
        }

        return entries.toList()
    }

    fun getExtraData(entry: BaseEntry): T? {
        // Returns the object attached to the entry, read as T, or null when nothing is attached.
        return (entry.data as T?)
    }

    fun getDateFromData(data: T): Calendar?
    fun getDateFromEntry(entry: BaseEntry): Calendar? {
        return this.getExtraData(entry)?.let {
            this.getDateFromData(it)
        }
    }

    fun getDateIndexMap(chartData: BarLineScatterCandleBubbleData<*>): Map<Calendar?, Float> {
        return getDateIndexMap(getEntries(chartData))
    }

    /**
     * Entries that share a date overwrite one another, so the last x wins. For example, two
     * entries at x 0 and x 3 on the same day leave 3 in the map. Entries without a date all share
     * the null key.
     */
    fun getDateIndexMap(entries: List<Entry>): Map<Calendar?, Float> {
        val indexDateMap: MutableMap<Calendar?, Float> = mutableMapOf()
        entries.forEach { entry ->
            indexDateMap.put(getDateFromEntry(entry), entry.x)
        }

        return indexDateMap
    }

    fun getIndexDateMap(chartData: BarLineScatterCandleBubbleData<*>): Map<Float, Calendar?> {
        return getIndexDateMap(getEntries(chartData))
    }

    /**
     * Keyed by x, so a repeated x keeps only the date of the last entry.
     */
    fun getIndexDateMap(entries: List<Entry>): Map<Float, Calendar?> {
        val indexDateMap: MutableMap<Float, Calendar?> = mutableMapOf()
        entries.forEach { entry ->
            indexDateMap.put(entry.x, getDateFromEntry(entry))
        }

        return indexDateMap
    }

    fun createEntry(index: Int, data: T): E

    fun createDataSetFromEntries(entries: List<E>): BarLineScatterCandleBubbleDataSet<E>

    fun createDataSetFromList(dataList: List<T>): BarLineScatterCandleBubbleDataSet<E> {
        // Each record's list position becomes its entry index, so three records give entries 0, 1
        // and 2.
        return createDataSetFromEntries(dataList.mapIndexed { index, data -> createEntry(index, data) })
    }
}
