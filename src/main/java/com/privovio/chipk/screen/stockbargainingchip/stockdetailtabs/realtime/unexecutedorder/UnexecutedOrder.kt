/*
 * Holds one row of pending bid or ask volume at a price, with its bar share; the price can be
 * absent, market or a limit value.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.unexecutedorder

/**
 * 委託量
 */
data class UnexecutedOrder(
    val orderType: OrderType,
    val price: Price,
    val referencePrice: Double,
    val limitUp: Double,
    val limitDown: Double,
    val volume: Long,
    val barPercentage: Float
){
    sealed class Price{
        object None : Price()
        object Market : Price()
        data class Limit(val price: Double) : Price()
    }
    enum class OrderType {
        Bid,Ask
    }
}
