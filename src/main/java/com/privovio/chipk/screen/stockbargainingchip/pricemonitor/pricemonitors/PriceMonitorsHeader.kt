/*
 * Sortable column headers of the list. When a header is tapped, getNextStrategy advances the
 * current strategy through its next if it already sorts this header's column. Otherwise it starts
 * this column at its Descend strategy.
 */
package com.privovio.chipk.screen.stockbargainingchip.pricemonitor.pricemonitors

enum class PriceMonitorsHeader {
    STOCK_ID {
        override fun isSameType(sortStrategy: PriceMonitorsSortStrategy): Boolean {
            return sortStrategy is PriceMonitorsSortStrategy.StockId
        }

        override val initialStrategy: PriceMonitorsSortStrategy = PriceMonitorsSortStrategy.StockId.Descend
    },
    IS_NEED_NOTIFY {
        override fun isSameType(sortStrategy: PriceMonitorsSortStrategy): Boolean {
            return sortStrategy is PriceMonitorsSortStrategy.IsNeedNotify
        }

        override val initialStrategy: PriceMonitorsSortStrategy = PriceMonitorsSortStrategy.IsNeedNotify.Descend
    };

    abstract fun isSameType(sortStrategy: PriceMonitorsSortStrategy): Boolean

    abstract val initialStrategy: PriceMonitorsSortStrategy

    fun getNextStrategy(sortStrategy: PriceMonitorsSortStrategy): PriceMonitorsSortStrategy {
        // Example: tapping STOCK_ID while sorted by IsNeedNotify returns StockId.Descend. Tapping
        // it again passes StockId.Descend, so its next is returned.
        return if(isSameType(sortStrategy)) {
            sortStrategy.next
        } else {
            initialStrategy
        }
    }
}
