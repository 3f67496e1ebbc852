/*
 * One selectable cost row: tag identifies it for diffing, dataColor tints its line.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.edit.cost

data class CostItem(
    val tag: String,
    val dataColor: Int,
    val name: String,
    val isSelected: Boolean
)
