/*
 * Ties each sortable column header to its SortStrategy family. getNextStrategy flips the direction
 * when the current strategy belongs to the tapped header, and otherwise starts that header's
 * family at Descend. Example: with Price.Descend current, tapping Price gives Price.Ascend.
 */
package com.privovio.chipk.screen.industry.index

internal enum class SortHeader {
    SotckId {
        override fun isSameType(sortStrategy: SortStrategy) =
            sortStrategy is SortStrategy.StockId

        override fun getInitialStrategy() = SortStrategy.StockId.Descend
    },
    Price {
        override fun isSameType(sortStrategy: SortStrategy) =
            sortStrategy is SortStrategy.Price

        override fun getInitialStrategy() = SortStrategy.Price.Descend
    },
    QuoteChange {
        override fun isSameType(sortStrategy: SortStrategy) =
            sortStrategy is SortStrategy.QuoteChange

        override fun getInitialStrategy() = SortStrategy.QuoteChange.Descend
    };

    abstract fun isSameType(sortStrategy: SortStrategy): Boolean
    abstract fun getInitialStrategy(): SortStrategy

    /**
     * Tapping QuoteChange while Price.Ascend is current switches to QuoteChange.Descend.
     */
    fun getNextStrategy(sortStrategy: SortStrategy): SortStrategy {
        return if (isSameType(sortStrategy))
            sortStrategy.getNext()
        else
            getInitialStrategy()
    }
}
