/*
 * Immutable state for one period option row: its tag, label and selection flag.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.period

data class PeriodItem(
    val tag: String,
    val name: String,
    val isSelected: Boolean
)
