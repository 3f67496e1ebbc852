/*
 * Maps integer trade-type tags to enum constants.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

/**
 *交易種類
 */
enum class TradeType(val tag: Int?, val typeName: String) {
    UNKNOWN(null, ""),
    NOW(0, "現股"),
    LOAN(1, "融資"),
    STOCK(2, "融券");

    companion object {
        fun getByTag(tag: Int?): TradeType {
            // Compares against each constant's tag, so 1 yields LOAN. Null, 3 or any unlisted
            // value falls to else and yields UNKNOWN.
            return when (tag) {
                NOW.tag -> {
                    NOW
                }
                LOAN.tag -> {
                    LOAN
                }
                STOCK.tag -> {
                    STOCK
                }
                else -> {
                    UNKNOWN
                }
            }
        }
    }
}
