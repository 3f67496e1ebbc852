/*
 * Builds the data sets for a daily chip-distribution chart, with one line per shareholder group
 * plus optional capital-change markers. getChartData loads the stock's distribution on the IO
 * scheduler and turns it into per-shareholder entries with toLineEntries. It styles those entries
 * and then adds small white triangle data sets at dates of capital increase or reduction, using
 * getEntries and toCapitalDataSet. Any timeRange other than DAY throws before anything is loaded.
 * The shareHolders order decides both the stacking order and which entry list pairs with which
 * data set.
 */
package module.charts.distribution

import android.graphics.Color

import com.privovio.chipk.ChipKApplication
import com.privovio.mobilebackend.mobileService.model.distribution.ChipDistribution
import com.privovio.mobilebackend.mobileService.model.distribution.ResponseChipDistribution
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import module.charts.ChartBase
import module.charts.DataSetFormatter
import module.charts.TimeRange
import module.repository.ChipDistributionRepository

import org.koin.java.KoinJavaComponent.inject

/**
 * 籌碼分布
 */
class ChipDistributionChart(
    val shareHolders: List<ShareHolder.ChipDistributionShareHolder>,
    private val isStacked: Boolean,
    dataSetFormatter: DataSetFormatter? = null
) : ChartBase(dataSetFormatter) {

    companion object {
        /**
         * Returned by the marker value formatter for every point except a triangle's peak, so only
         * the peak shows text.
         */
        private val EMPTY_STRING by lazy { "" }

        /**
         * Used as prefixes for the marker data set labels, which get an index appended, for
         * example "CapitalIncreaseLabel0".
         */
        const val CAPITAL_INCREASE_LABEL = "CapitalIncreaseLabel"
        const val CAPITAL_REDUCTION_LABEL = "CapitalReductionLabel"
    }

    private val chipDistributionRepository: ChipDistributionRepository by inject(
        ChipDistributionRepository::class.java
    )

    override fun getChartData(
        stockId: String,
        timeRange: TimeRange
    ): Observable<List<BarLineScatterCandleBubbleDataSet<out Entry>>> {
        return when (timeRange) {
            TimeRange.DAY -> {
                Observable.create(ObservableOnSubscribe<List<BarLineScatterCandleBubbleDataSet<out Entry>>> {
                    // The call blocks inside the subscriber. On failure it falls back to a
                    // response built from stockId alone instead of emitting an error.
                    val response = chipDistributionRepository.getData(stockId)
                        .onErrorReturnItem(ResponseChipDistribution(stockId))
                        .blockingGet()
                    val entries = toLineEntries(response.chipDistributions, isStacked)
                    // Entry list i pairs with shareHolders[i], because toLineEntries creates
                    // exactly one list per shareholder in that order.
                    val dataSets = entries.mapIndexed { index, entries ->
                        val shareHolder = shareHolders[index]
                        shareHolder.createDataSetFromEntries(entries).also { lineDataSet ->
                            if (isStacked) {
                                // Stacked areas are filled fully opaque, so each band hides the
                                // part of the band drawn beneath it.
                                lineDataSet.fillAlpha = 255
                                lineDataSet.fillColor = shareHolder.getColorInt(ChipKApplication.instance)
                                lineDataSet.setDrawFilled(true)
                            }
                            dataSetFormatter?.format(lineDataSet, shareHolder)
                        }
                    }.toMutableList()
                    if (response.capitalIncreaseDate.isNotEmpty() || response.capitalReductionDate.isNotEmpty()) {
                        // Maps each date to its x position using the first shareholder's entries.
                        // The cast expects each entry's data to be its ChipDistribution.
                        val dateWithPositionMap: Map<String, Float> = entries.firstOrNull()?.map {
                            (it.data as ChipDistribution).date to it.x
                        }?.toMap() ?: mapOf()
                        val maxYLineDataSet = dataSets.maxBy { it.yMax }
                        // The marker height is 4% of the tallest shareholder series, for example
                        // yMax 250 gives 10. The value is 5 when there are no data sets.
                        val marketY = (maxYLineDataSet?.let { it.yMax * 0.04f }) ?: 5f
                        dataSets.addAll(
                            toCapitalDataSet(
                                dateList = response.capitalIncreaseDate,
                                dateIndexMap = dateWithPositionMap,
                                markedText = "增資",
                                label = CAPITAL_INCREASE_LABEL,
                                capitalValue = marketY
                            )
                        )
                        dataSets.addAll(
                            toCapitalDataSet(
                                dateList = response.capitalReductionDate,
                                dateIndexMap = dateWithPositionMap,
                                markedText = "減資",
                                label = CAPITAL_REDUCTION_LABEL,
                                capitalValue = marketY
                            )
                        )
                    }
                    // Emits one list with the shareholder sets first, then the increase markers,
                    // then the reduction markers.
                    it.onNext(dataSets.toList())
                    it.onComplete()
                }).subscribeOn(Schedulers.io())
            }
            else -> throw IllegalArgumentException("support Day period ONLY (〒︿〒)")
        }
    }

    private fun toCapitalDataSet(
        dateList: List<String>,
        dateIndexMap: Map<String, Float>,
        markedText: String,
        label: String,
        capitalValue: Float
    ): List<LineDataSet> {
        // Produces one data set per matched date. Each label gets its index in that list as a
        // suffix.
        return getEntries(dateList, dateIndexMap, capitalValue).mapIndexed { index, entries ->
            LineDataSet(entries, "${label}${index}").apply {
                setDrawFilled(true)
                setDrawCircles(false)
                setDrawValues(true)
                isHighlightEnabled = false
                valueTextSize = 12f
                valueTextColor = Color.WHITE
                color = Color.WHITE
                fillColor = Color.WHITE
                fillAlpha = 255
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Only the peak entry's y equals capitalValue, so only the peak shows the
                        // text and the base points show nothing.
                        return if (capitalValue == value) {
                            markedText
                        } else {
                            EMPTY_STRING
                        }
                    }
                }
            }
        }
    }

    private fun getEntries(
        dateList: List<String>,
        dateIndexMap: Map<String, Float>,
        capitalValue: Float
    ): List<List<Entry>> {
        // Dates that have no x position in the chart are dropped silently.
        return dateList.mapNotNull {
            val currentX = dateIndexMap[it] ?: return@mapNotNull null
            currentX
        }.map {
            val list = mutableListOf<Entry>()
            // Each marker is a triangle 0.7 wide on each side of the date's x. For x = 5 the
            // points are (4.3, 0), (5, h) and (5.7, 0). When x < 1, the left base point stays at
            // x, so x = 0 gives (0, 0), (0, h) and (0.7, 0).
            if (it - 1 < 0) {
                list.add(Entry(it, 0f))
            } else {
                list.add(Entry(it - 0.7f, 0f))
            }
            list.add(Entry(it, capitalValue))
            list.add(Entry(it + 0.7f, 0f))
            // The entries are sorted by ascending x. The sort is stable, so the two points at x =
            // 0 keep their base-then-peak order.
            return@map list.sortedBy { entry ->
                entry.x
            }
        }
    }

    /**
     * 堆疊要用bottom to top 否則chart 會有誤
     */
    private fun toLineEntries(
        chipDistributions: List<ChipDistribution>,
        stacked: Boolean
    ): List<List<Entry>> {
        // One list per shareholder, in the same order as shareHolders.
        val result = mutableListOf<MutableList<Entry>>()
        shareHolders.forEach { _ ->
            result.add(mutableListOf())
        }
        // The distributions are read in reverse, so the input's last element gets x = 0.
        chipDistributions.asReversed().forEachIndexed { index, distribution ->
            var yValue = 0f
            // Shareholders are walked from last to first so each running sum includes every later
            // shareholder. With y values 10, 20 and 30 for indices 0, 1 and 2, the stacked results
            // are 30 for index 2, 50 for index 1 and 60 for index 0.
            for (i in shareHolders.lastIndex downTo 0) {
                val shareHolder = shareHolders[i]
                val entries = result[i]
                val entry = shareHolder.createEntry(index, distribution)
                if (stacked) {
                    entry.y = entry.y + yValue
                    yValue = entry.y
                }
                entries.add(entry)
            }
        }
        // Returns read-only copies of the working lists.
        return result.map { it.toList() }.toList()
    }
}
