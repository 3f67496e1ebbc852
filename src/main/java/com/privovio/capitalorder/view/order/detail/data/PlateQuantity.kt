/*
 * Holds three optional integer counts, all null unless supplied.
 */
package com.privovio.capitalorder.view.order.detail.data

internal data class PlateQuantity(
    val total: Int? = null,
    val inPlate: Int? = null,
    val outPlate: Int? = null
)
