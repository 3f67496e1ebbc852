/*
 * Turns lists of Profit, ReturnOnEquity and EarningPerShare records into chart entries and styled
 * chart data sets. Each sealed family pairs a closing-price series, which relies on its inherited
 * label and data set, with one or two metric series built from the same input list. The list
 * position becomes the x value, so all series of one family line up on a shared axis. Line series
 * drop NaN values instead of plotting them, which leaves gaps in x, while the EPS bar series keeps
 * every record. Each data set builder first calls getEntries, then applies colour, highlight and
 * value-drawing settings.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.profit

import androidx.core.content.ContextCompat
import com.privovio.chipk.ChipKApplication
import com.privovio.chipk.R
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import module.charts.components.RelativeColorLineDataSet
import module.charts.getBarEntriesColors
import module.charts2.DataSetLabel2
import module.charts2.StockPriceLabel
import module.chipk.ColorCollection
import module.usecase.eps.EarningPerShare
import module.usecase.profit.Profit
import module.usecase.roe.ReturnOnEquity

/**
 * T is the record type read and E the entry type produced; the nested sealed families fix which
 * record each chart accepts, so a when over them can be exhaustive.
 */
sealed class ProfitChart<T, E : Entry> : DataSetLabel2<T, E> {

    sealed class GrossProfitChart<E : Entry> : ProfitChart<Profit, E>() {

        class StockPrice : GrossProfitChart<Entry>(), StockPriceLabel<Profit> {
            override fun getEntries(data: List<Profit>): List<Entry> {

                // Using the source index, not the position in the filtered result, keeps x aligned
                // with the record; closes [10.0, NaN, 12.0] yield entries (0, 10) and (2, 12),
                // leaving x = 1 empty.
                return data.mapIndexed { index, profit ->
                    val value = profit.closePrice

                    // The NaN test runs on the raw value because NaN would survive toFloat and
                    // reach the chart as a point.
                    if (value.isNaN())
                        null
                    else
                        Entry(index.toFloat(), value.toFloat())
                }.filterNotNull()

            }
        }

        class NetMargin : GrossProfitChart<Entry>() {
            override val label: String
                get() = LABEL

            /**
             * Calls getEntries for the points, then styles the line; the label becomes the data
             * set label.
             */
            override fun getDataSet(data: List<Profit>): IDataSet<Entry> {
                val dataLabel = label
                val dataItems = getEntries(data)

                val dataSet = LineDataSet(dataItems, dataLabel).apply {

                    // One resolved colour is used for both the line and its circles, so the
                    // markers match the line.
                    ContextCompat.getColor(ChipKApplication.instance, R.color.net_profit_margin_after_tax)
                        .let { color ->
                            setColor(color)
                            setCircleColor(color)
                        }
                    setDrawCircleHole(false)
                    setDrawValues(false)
                    highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                    setDrawHorizontalHighlightIndicator(false)
                    // A highlight colour is set above, but highlighting stays off for this line.
                    isHighlightEnabled = false

                }

                return dataSet
            }

            /**
             * Reads netMargin with the same NaN-skipping and index-as-x rule as the price series.
             */
            override fun getEntries(data: List<Profit>): List<Entry> {
                return data.mapIndexed { index, profit ->
                    val value = profit.netMargin
                    if (value.isNaN())
                        null
                    else
                        Entry(index.toFloat(), value.toFloat())
                }.filterNotNull()
            }

            companion object {
                private const val LABEL = "NetMarginLabel"
            }
        }

        class GrossMargin : GrossProfitChart<Entry>() {
            override val label: String
                get() = LABEL

            /**
             * Same build as NetMargin, differing only in the colour resource and label.
             */
            override fun getDataSet(data: List<Profit>): IDataSet<Entry> {
                val dataLabel = label
                val dataItems = getEntries(data)

                val dataSet = LineDataSet(dataItems, dataLabel).apply {

                    ContextCompat.getColor(ChipKApplication.instance, R.color.gross_margin).let {

                        setColor(it)
                        setCircleColor(it)
                    }
                    setDrawCircleHole(false)
                    setDrawValues(false)
                    highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                    setDrawHorizontalHighlightIndicator(false)
                    isHighlightEnabled = false
                }

                return dataSet
            }

            /**
             * Reads grossMargin; skipped NaN rows leave gaps at their index, so the line stays
             * aligned with the price series.
             */
            override fun getEntries(data: List<Profit>): List<Entry> {
                return data.mapIndexed { index, profit ->
                    val value = profit.grossMargin
                    if (value.isNaN())
                        null
                    else
                        Entry(index.toFloat(), value.toFloat())
                }.filterNotNull()
            }

            companion object {
                private const val LABEL = "GrossMarginLabel"
            }
        }

    }

    sealed class RoeChart<E : Entry> : ProfitChart<ReturnOnEquity, E>() {
        class StockPrice : RoeChart<Entry>(), StockPriceLabel<ReturnOnEquity> {
            /**
             * The same NaN-skipping price mapping, applied to return-on-equity records.
             */
            override fun getEntries(data: List<ReturnOnEquity>): List<Entry> {

                return data.mapIndexed { index, returnOnEquity ->
                    val value = returnOnEquity.closePrice
                    if (value.isNaN())
                        null
                    else
                        Entry(index.toFloat(), value.toFloat())
                }.filterNotNull()
            }

        }

        class Roe : RoeChart<Entry>() {

            override fun getEntries(data: List<ReturnOnEquity>): List<Entry> {
                return data.mapIndexed { index, returnOnEquity ->

                    val value = returnOnEquity.returnOnEquity
                    if (value.isNaN())
                        null
                    else
                        Entry(index.toFloat(), value.toFloat())
                }.filterNotNull()
            }

            /**
             * No line colour is set here, so colouring is left to RelativeColorLineDataSet.
             */
            override fun getDataSet(data: List<ReturnOnEquity>): IDataSet<Entry> {
                val dataLabel = label
                val dataItems = getEntries(data)

                return RelativeColorLineDataSet(dataItems, dataLabel).apply {
                    setDrawValues(false)
                    setDrawCircleHole(false)
                    highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                    setDrawHorizontalHighlightIndicator(false)
                    isHighlightEnabled = false
                }
            }

            override val label: String
                get() = LABEL

            companion object {
                private const val LABEL = "RoeLabel"
            }

        }
    }

    sealed class EpsChart<E : Entry> : ProfitChart<EarningPerShare, E>() {
        class StockPrice : EpsChart<Entry>(), StockPriceLabel<EarningPerShare> {
            override fun getEntries(data: List<EarningPerShare>): List<Entry> {

                return data.mapIndexed { index, epsItem ->
                    val value = epsItem.closePrice
                    if (value.isNaN())
                        null
                    else
                        Entry(index.toFloat(), value.toFloat())
                }.filterNotNull()
            }

        }

        /**
         * Bar chart, so its entries are BarEntry rather than Entry.
         */
        class Eps : EpsChart<BarEntry>() {

            /**
             * Unlike the line series, no value is filtered out: each record becomes a bar at its
             * index, so x runs 0 until data.size with no gaps.
             */
            override fun getEntries(data: List<EarningPerShare>): List<BarEntry> {

                // Capacity is preset to data.size because exactly one bar is added per record.
                val result = ArrayList<BarEntry>(data.size)

                data.forEachIndexed { index, earningPerShare ->
                    result.add(BarEntry(index.toFloat(), earningPerShare.earningPerShare.toFloat()))
                }
                return result
            }

            override fun getDataSet(data: List<EarningPerShare>): IDataSet<BarEntry> {

                // The entries are built once and reused for both the data set and its colour list,
                // so colours and bars come from the same values.
                return getEntries(data).let {

                    BarDataSet(it, label).apply {
                        // getBarEntriesColors derives the colours from these same entries, and the
                        // result replaces any single data set colour.
                        colors = it.getBarEntriesColors()
                        setDrawValues(false)
                        highLightColor = ColorCollection.TABLE_CHART_HIGHLIGHTER
                        isHighlightEnabled = false
                    }
                }
            }

            override val label: String
                get() = LABEL

            companion object {
                private const val LABEL = "EpsLabel"
            }

        }

    }
}
