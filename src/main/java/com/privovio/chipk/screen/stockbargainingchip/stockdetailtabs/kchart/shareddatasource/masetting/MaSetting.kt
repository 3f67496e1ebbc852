/*
 * Describes one moving-average line: its tag, color, period and whether it is shown. The companion
 * provides four defaults with periods 5, 20, 60 and 120, all selected.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource.masetting

import android.graphics.Color

data class MaSetting(
    val tag: String,
    val dataColor: Int,
    val value: Int,
    val isSelected: Boolean = true
) {
    companion object {
        const val minValue = 2
        private val ma0 = MaSetting("ma0", Color.parseColor("#1d72c9"), 5)
        private val ma1 = MaSetting("ma1", Color.parseColor("#ef9b01"), 20)
        private val ma2 = MaSetting("ma2", Color.parseColor("#f2f100"), 60)
        private val ma3 = MaSetting("ma3", Color.parseColor("#ffa6e6"), 120)

        fun getDefaultMaSetting(): List<MaSetting> = listOf(ma0, ma1, ma2, ma3)
    }
}
