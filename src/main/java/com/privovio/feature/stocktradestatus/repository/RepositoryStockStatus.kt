/*
 * Carries one stock's trading status from the repository: market code, disposition and attention
 * flags, and a day-trading code.
 */
package com.privovio.feature.stocktradestatus.repository

data class RepositoryStockStatus(
    val stockId: String,
    val market: Int,
    /**
     * 是否為處置股
     */
    val isDisposition: Boolean,
    /**
     * 是否為警示股
     */
    val isAttention: Boolean,
    /**
     * 當沖狀態
     */
    val dayTrading: Int
) {
    companion object {
        const val MARKET_TWSE = 1
        const val MARKET_TPEX = 2
        const val MARKET_UNKNOWN = 0

        // 當沖狀態
        const val NOT_AVAILABLE = 0
        /**
         * The day-trading codes are 0, 1, 3 and 4; no code here has the value 2.
         */
        const val AVAILABLE = 1
        const val SUSPENSION_BUY_AFTER_SALE = 3
        const val NONE = 4
    }
}
