/*
 * Bundles an Overview, a PlateQuantity and a TopStock, each defaulting to its no-argument
 * instance.
 */
package com.privovio.capitalorder.view.order.detail.data

internal data class StockTick(
    val overview: Overview = Overview(),
    val plateQuantity: PlateQuantity = PlateQuantity(),
    val topStock: TopStock = TopStock()
)
