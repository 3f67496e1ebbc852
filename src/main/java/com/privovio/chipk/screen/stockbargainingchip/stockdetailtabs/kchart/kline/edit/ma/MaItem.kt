/*
 * One MA line setting: its identity tag, line color, period and checked state.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.ma

data class MaItem(
    val tag: String,
    val dataColor: Int,
    val value: Int,
    val isSelected: Boolean
)
