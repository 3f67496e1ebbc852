/*
 * Defines the sort orders available for a list of AssetStock, each pairing an Int code with an
 * optional Comparator and a display label. Each decreasing order reuses the matching increasing
 * comparator from the companion object through Collections.reverseOrder, so one comparator defines
 * both directions of each field. NONE supplies no comparator, so callers must handle null.
 */
package com.privovio.chipk.screen.mainpage.inventory.asset

import java.util.Collections

/**
 * Codes run from 0 to 7 with increasing orders even and decreasing orders odd; NONE alone uses -1.
 */
enum class AssetSortStrategy(val value: Int) {
    NONE(-1) {
        // Null means no ordering is applied, so callers must check before sorting.
        override val comparator: Comparator<AssetStock>?
            get() = null
    },
    STOCK_ID_INCREASE(0) {
        override val comparator: Comparator<AssetStock>
            get() = STOCK_ID_INCREASE_COMPARATOR
    },
    STOCK_ID_DECREASE(1) {
        // reverseOrder swaps the arguments, so larger stockId values come first; the getter builds
        // a new reversed comparator on each access.
        override val comparator: Comparator<AssetStock>
            get() = Collections.reverseOrder(STOCK_ID_INCREASE_COMPARATOR)
    },
    PROFIT_CHANGED_INCREASE(2) {
        override val comparator: Comparator<AssetStock>
            get() = PROFIT_CHANGED_INCREASE_COMPARATOR
    },
    PROFIT_CHANGED_DECREASE(3) {
        override val comparator: Comparator<AssetStock>
            get() = Collections.reverseOrder(PROFIT_CHANGED_INCREASE_COMPARATOR)
    },
    PRICE_INCREASE(4) {
        override val comparator: Comparator<AssetStock>
            get() = PRICE_INCREASE_COMPARATOR
    },
    PRICE_DECREASE(5) {
        override val comparator: Comparator<AssetStock>
            get() = Collections.reverseOrder(PRICE_INCREASE_COMPARATOR)
    },
    QUOTE_CHANGED_INCREASE(6) {
        override val comparator: Comparator<AssetStock>
            get() = QUOTE_CHANGED_INCREASE_COMPARATOR
    },
    QUOTE_CHANGED_DECREASE(7) {
        override val comparator: Comparator<AssetStock>
            get() = Collections.reverseOrder(QUOTE_CHANGED_INCREASE_COMPARATOR)
    };

    /**
     * Nullable only because NONE returns null; every other constant returns a comparator.
     */
    abstract val comparator: Comparator<AssetStock>?

    val description: String
        get() = when (this) {
            // The when covers every constant, so a new constant will not compile until it gets a
            // label here.
            NONE -> "還原預設排序"
            STOCK_ID_INCREASE -> "以股票代號小到大排序"
            STOCK_ID_DECREASE -> "以股票代號大到小排序"
            PROFIT_CHANGED_INCREASE -> "以報酬率小到大排序"
            PROFIT_CHANGED_DECREASE -> "以報酬率大到小排序"
            PRICE_INCREASE -> "以股價小到大排序"
            PRICE_DECREASE -> "以股價大到小排序"
            QUOTE_CHANGED_INCREASE -> "以漲跌幅小到大排序"
            QUOTE_CHANGED_DECREASE -> "以漲跌幅大到小排序"
        }

    companion object {
        /**
         * Ordering follows stockId's own compareTo.
         */
        private val STOCK_ID_INCREASE_COMPARATOR: Comparator<AssetStock> = Comparator { stock, stock1 ->
            stock.stockId.compareTo(stock1.stockId)
        }
        private val PROFIT_CHANGED_INCREASE_COMPARATOR: Comparator<AssetStock> = Comparator { stock, stock1 ->
            stock.profitRate.compareTo(stock1.profitRate)
        }

        private val PRICE_INCREASE_COMPARATOR: Comparator<AssetStock> = Comparator { stock, stock1 ->
            stock.closingPrice.compareTo(stock1.closingPrice)
        }

        private val QUOTE_CHANGED_INCREASE_COMPARATOR: Comparator<AssetStock> = Comparator { stock, stock1 ->
            stock.quoteChanged.compareTo(stock1.quoteChanged)
        }
    }
}
