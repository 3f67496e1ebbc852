/*
 * Turns the rows in a TraderViewState into three line data sets: major-trader holding rate,
 * retail-trader holding rate and closing price, in that order. getTraderLineDataSet clears one
 * shared list, has each private builder append one set, and returns that same list object. As a
 * result, a later call empties and refills the list that earlier callers still hold. Each builder
 * reads the first TRADER_DATA_NUM rows in reverse and copies isLongPressingState into highlight
 * enabling at build time, so the sets must be rebuilt before a press change shows.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import module.chipk.ColorCollection

class TraderLineDataSet(val viewState: TraderViewState) {

    /**
     * Reused by every getTraderLineDataSet call rather than reallocated.
     */
    private val lineDataSetList = mutableListOf<LineDataSet>()

    private val majorTraderRateLineColor =Color.parseColor("#ea272d")
    private val retailTraderRateLineColor =Color.parseColor("#39b54a")
    private val closingPriceLineColor = ColorCollection.TABLE_STOCK_PRICE_LINE

    /**
     * All three labels are empty; TraderChart disables its legend, so the lines carry no on-screen
     * names.
     */
    private val majorTraderRateLineLabel
    get() = ""

    private val retailTraderRateLineLabel
        get() = ""

    private val closingPriceLineLabel
        get() = ""

    fun getTraderLineDataSet(): List<LineDataSet> {
        lineDataSetList.clear()
        addMajorTraderRateLineDataSet()
        addRetailTraderRateLineDataSet()
        addClosingPriceLineDataSet()
        return lineDataSetList
    }

    private fun addMajorTraderRateLineDataSet() {
        val majorTraderRateEntryList = mutableListOf<Entry>()
        // Entry x = index reads row TRADER_DATA_NUM - index - 1, which plots the list back to
        // front: with a count of 5, x 0 takes row 4 and x 4 takes row 0. Fewer rows than
        // TRADER_DATA_NUM throws IndexOutOfBoundsException.
        repeat(TRADER_DATA_NUM) { index ->
            majorTraderRateEntryList.add(
                Entry(
                    index.toFloat(), (viewState.traderNumListState[TRADER_DATA_NUM - index - 1].majorTraderHoldingRate).toFloat()
                )
            )
        }
        val majorTraderRateLineDataSet = LineDataSet(majorTraderRateEntryList, majorTraderRateLineLabel)
        majorTraderRateLineDataSet.color = majorTraderRateLineColor
        majorTraderRateLineDataSet.setDrawCircles(false)
        majorTraderRateLineDataSet.setDrawValues(false)
        // Highlighting follows the long-press state read at build time.
        majorTraderRateLineDataSet.isHighlightEnabled = viewState.isLongPressingState
        lineDataSetList.add(majorTraderRateLineDataSet)
    }

    private fun addRetailTraderRateLineDataSet() {
        val retailTraderRateEntryList = mutableListOf<Entry>()
        // Uses the same reversed indexing as the major-trader line, so both rate lines align on x.
        repeat(TRADER_DATA_NUM) { index ->
            retailTraderRateEntryList.add(
                Entry(
                    index.toFloat(), (viewState.traderNumListState[TRADER_DATA_NUM - index - 1].retailTraderHoldingRate).toFloat()
                )
            )
        }
        val retailTraderRateLineDataSet = LineDataSet(retailTraderRateEntryList, retailTraderRateLineLabel)
        retailTraderRateLineDataSet.color = retailTraderRateLineColor
        retailTraderRateLineDataSet.setDrawCircles(false)
        retailTraderRateLineDataSet.setDrawValues(false)
        retailTraderRateLineDataSet.isHighlightEnabled = viewState.isLongPressingState
        lineDataSetList.add(retailTraderRateLineDataSet)
    }

    private fun addClosingPriceLineDataSet() {
        val closingPriceEntryList = mutableListOf<Entry>()
        // Uses the same reversed indexing, so each price sits at the same x as that row's rates.
        repeat(TRADER_DATA_NUM) { index ->
            closingPriceEntryList.add(
                Entry(
                    index.toFloat(),
                    (viewState.traderNumListState[TRADER_DATA_NUM - index - 1].closingPrice).toFloat()
                )
            )
        }
        val closingPriceLineDataSet = LineDataSet(closingPriceEntryList, closingPriceLineLabel)
        // Only this set plots against the right axis, whose range TraderChart derives from the
        // closing-price minimum and maximum; the two rate lines stay on the default left 0–100
        // axis.
        closingPriceLineDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        closingPriceLineDataSet.color = closingPriceLineColor
        closingPriceLineDataSet.setDrawCircles(false)
        closingPriceLineDataSet.setDrawValues(false)
        closingPriceLineDataSet.isHighlightEnabled = viewState.isLongPressingState
        lineDataSetList.add(closingPriceLineDataSet)
    }

}
