/*
 * Models one holding row for the intraday inventory list, with its income derived from the share
 * count times the price change.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

data class IntradayStat(
    val stockId: String,
    val stockName: String,
    val shareHolding: Long,
    val holdingType: HoldingType,
    val price: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN
) {

    enum class HoldingType(val value: String) {
        Spot("現股"),
        MarginTrading("融資"),
        ShortSelling("融券"),
        Esb("興櫃");

        val valueSplitWithLineBreak: String
            get() = value.toCharArray().joinToString("\n")
    }

    // Short positions gain when the price falls, so their income is negated.
    val income: Double = when (holdingType) {
        // Income is fixed at construction, and the NaN price defaults make it NaN until real
        // prices are given. Example: 1000 shares with priceChanged 0.5 gives 500.
        HoldingType.Spot, HoldingType.MarginTrading, HoldingType.Esb -> {
            shareHolding * priceChanged
        }
        // Here the same 1000 shares with priceChanged 0.5 give -500.
        HoldingType.ShortSelling -> {
            shareHolding * priceChanged * -1
        }
    }
}
