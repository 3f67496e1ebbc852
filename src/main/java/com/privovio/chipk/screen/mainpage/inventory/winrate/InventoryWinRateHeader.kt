/*
 * Ties each column header to one sort family and decides the next sort when that header is tapped.
 * getNextStrategy follows the current strategy's own next chain when this header already owns it.
 * Otherwise it starts the header at its descending order.
 */
package com.privovio.chipk.screen.mainpage.inventory.winrate

enum class InventoryWinRateHeader {
    Stock {
        override fun isSameType(sortStrategy: InventoryWinRateSortStrategy): Boolean {
            return sortStrategy is InventoryWinRateSortStrategy.StockId
        }

        override val initialStrategy: InventoryWinRateSortStrategy
            get() = InventoryWinRateSortStrategy.StockId.Descend
    },
    Profit {
        override fun isSameType(sortStrategy: InventoryWinRateSortStrategy): Boolean {
            return sortStrategy is InventoryWinRateSortStrategy.Profit
        }

        override val initialStrategy: InventoryWinRateSortStrategy
            get() = InventoryWinRateSortStrategy.Profit.Descend
    },
    WinRate {
        override fun isSameType(sortStrategy: InventoryWinRateSortStrategy): Boolean {
            return sortStrategy is InventoryWinRateSortStrategy.WinRate
        }

        override val initialStrategy: InventoryWinRateSortStrategy
            get() = InventoryWinRateSortStrategy.WinRate.Descend
    };

    abstract fun isSameType(sortStrategy: InventoryWinRateSortStrategy): Boolean

    abstract val initialStrategy: InventoryWinRateSortStrategy

    fun getNextStrategy(sortStrategy: InventoryWinRateSortStrategy): InventoryWinRateSortStrategy {
        // For example, tapping Profit while WinRate.Ascend is active gives Profit.Descend, then
        // Profit.Ascend, then Default. Default belongs to no header, so the next tap restarts at
        // Profit.Descend.
        return if (isSameType(sortStrategy)) {
            sortStrategy.next
        } else {
            initialStrategy
        }
    }
}
