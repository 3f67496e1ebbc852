/*
 * Immutable record bundling a millisecond timestamp, price, volume and reference price.
 */
package com.privovio.chipk.model

data class EntryExtraData (
    val timeInMilliseconds : Long,
    val price : Double,
    val volume : Long,
    val referencePrice: Double
)
