package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import module.chipk.ColorCollection

class GroupPriceBarDataSet(yVals: MutableList<BarEntry>?, label: String?) :
    BarDataSet(yVals, label) {

    companion object {
        // Array of highlight color
        private val highlightColors by lazy {
            arrayOf(
                ColorCollection.GROUP_PRICE_CHART_BID_HIGHLIGHT,
                ColorCollection.GROUP_PRICE_CHART_ASK_HIGHLIGHT
            )
        }
    }

    /**
     * Get highlight color for index.
     * @param index position of the stack range; wraps around the available colors
     */
    fun getHighLightColor(index: Int): Int {
        // Wraps by stack position: with two colors, index 2 gets the bid color again and index 3
        // the ask color. A negative index gives a negative remainder and falls outside the array.
        return highlightColors[index % highlightColors.size]
    }
}
