/*
 * Bar data set that chooses between its first two configured colours by sign, reading the sign
 * from a separate reference list when it has a value at that bar's index.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart

import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * 使用colorReference的正負號(>= 0為正數)判斷顏色，沒有對應值時使用該筆資料的y值。
 */
class KLineBarDataSet (yVals: List<BarEntry>, label: String) : BarDataSet(yVals, label) {

    private var colorReference: List<Float>? = null

    /**
     * Reference values are matched to bars by position in the entry list, not by x.
     */
    fun setColorReference(colorReference: List<Float>) {
        this.colorReference = colorReference
    }

    override fun getEntryIndex(e: BarEntry?): Int {
        return super.getEntryIndex(e)
    }

    /**
     * Zero or positive picks mColors[0]; negative or NaN picks mColors[1]; a missing colour gives
     * -1. Example: reference [2f, -1f] with colours [A, B] gives bar 0 colour A and bar 1 colour
     * B.
     */
    override fun getColor(index: Int): Int {
        val value = colorReference?.getOrNull(index)
            ?: (getEntryForIndex(index) as BarEntry).y
        val sign = Math.signum(value)
        return when (sign) {
            0F -> {
                mColors.getOrNull(0) ?: -1
            }
            1F -> {
                mColors.getOrNull(0) ?: -1
            }
            else -> {
                mColors.getOrNull(1) ?: -1
            }
        }
    }
}
