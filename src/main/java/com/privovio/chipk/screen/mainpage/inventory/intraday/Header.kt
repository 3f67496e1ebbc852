/*
 * Names the four sortable columns of the intraday header. For each column it gives the strategy
 * that a first click starts with, and a way to tell whether a strategy already belongs to that
 * column. getNextStrategy combines the two to work out what a header click changes the sort to.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

/**
 * 標題列中各個欄位
 */
enum class Header {
    Stock {
        override val initialStrategy: SortStrategy
            get() = SortStrategy.StockId.Descend

        override fun isSameType(sortStrategy: SortStrategy): Boolean {
            return sortStrategy is SortStrategy.StockId
        }
    },
    Volume {
        override val initialStrategy: SortStrategy
            get() = SortStrategy.Volume.Descend

        override fun isSameType(sortStrategy: SortStrategy): Boolean {
            return sortStrategy is SortStrategy.Volume
        }
    },
    PriceChangedPercentage {
        override val initialStrategy: SortStrategy
            get() = SortStrategy.PriceChangedPercentage.Descend

        override fun isSameType(sortStrategy: SortStrategy): Boolean {
            return sortStrategy is SortStrategy.PriceChangedPercentage
        }
    },
    Income {
        override val initialStrategy: SortStrategy
            get() = SortStrategy.Income.Descend

        override fun isSameType(sortStrategy: SortStrategy): Boolean {
            return sortStrategy is SortStrategy.Income
        }
    };

    /**
     * 取得下一個排序策略
     */
    fun getNextStrategy(sortStrategy: SortStrategy): SortStrategy {
        // A repeat click on the active column steps to that strategy's next. A click on another
        // column restarts at its Descend. For example, with Volume.Descend active, clicking Volume
        // gives Volume.Descend.next, while clicking Income gives Income.Descend.
        return if (isSameType(sortStrategy)) sortStrategy.next as SortStrategy else initialStrategy
    }

    /**
     * This is the strategy a column begins with when it is not the active sort.
     */
    abstract val initialStrategy: SortStrategy
    /**
     * This is true when the strategy sorts by this column, whatever its direction.
     */
    abstract fun isSameType(sortStrategy: SortStrategy): Boolean
}
