/*
 * Holds seven optional price figures, each defaulting to null, so an instance can be built from
 * only the known values.
 */
package com.privovio.capitalorder.view.order.detail.data

internal data class Overview(
    val closePrice: Double? = null,
    val yesterdayPrice: Double? = null,
    val upAndDownPrice: Double? = null,
    val upAndDownPercentage: Double? = null,
    val limitUp: Double? = null,
    val limitDown: Double? = null,
    val referencePrice: Double? = null
)
