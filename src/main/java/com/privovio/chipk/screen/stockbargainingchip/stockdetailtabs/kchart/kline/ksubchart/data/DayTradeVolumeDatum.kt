/*
 * Holds two nullable volume counts; DEFAULT sets both to null for missing data.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.ksubchart.data

data class DayTradeVolumeDatum(
    val trustVolume: Long?,
    val dayVolume: Long?,
) {

    companion object {
        val DEFAULT = DayTradeVolumeDatum(null, null)
    }
}
