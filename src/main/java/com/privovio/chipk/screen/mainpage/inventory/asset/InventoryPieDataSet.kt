/*
 * Provides the pie data set for the inventory chart, which callers create with entries and a label
 * and then configure through init for spaced slices and value lines outside each slice.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class InventoryPieDataSet(yVals: List<PieEntry?>?, label: String?) : PieDataSet(yVals, label) {
    /**
     * The lookup is the base class's, typed for pie entries.
     */
    override fun getEntryIndex(e: PieEntry?): Int {
        return super.getEntryIndex(e)
    }

    /**
     * Returns this, so the call can be chained directly after the constructor.
     */
    fun init(): PieDataSet {
        sliceSpace = 1f
        valueLinePart1OffsetPercentage = 60f
        valueLinePart1Length = 0.5f
        valueLinePart2Length = 1f
        yValuePosition = ValuePosition.OUTSIDE_SLICE
        selectionShift = 0f
        return this
    }
}
