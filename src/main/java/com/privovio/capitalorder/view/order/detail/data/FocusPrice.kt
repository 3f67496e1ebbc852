/*
 * Pairs one price with an integer quantity as an immutable value.
 */
package com.privovio.capitalorder.view.order.detail.data

internal data class FocusPrice(
    val price: Double,
    val quantity: Int
)
