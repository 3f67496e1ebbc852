/*
 * Defines four sort strategies, one for each column and direction. Each is a singleton Comparator
 * over ImportantBrokerPickStockItem that also supplies the arrow drawable and hint text for its
 * order. getNextStrategy flips direction within the same column, so repeated calls alternate
 * between Descend and Ascend. Changing column is done by ImportantBrokerPickStockSortOpinion. All
 * four comparators place NaN values after every number, whichever direction is chosen.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.importantbroker

import com.privovio.chipk.R

import java.util.Comparator

/**
 * 排序方式
 */
sealed class ImportantBrokerPickStockSortStrategy : Comparator<ImportantBrokerPickStockItem> {

    /**
     * Strategies ordering by profitAndLoss5Day, grouped under one sealed parent so
     * ImportantBrokerPickStockSortOpinion can test the column with a single is check.
     */
    sealed class ProfitAndLoss5Day : ImportantBrokerPickStockSortStrategy() {

        object Ascend : ProfitAndLoss5Day() {
            private val sortDrawable = R.drawable.btn_sort_up
            private val sortHint = "以近5日損益小到大排序"

            override fun getNextStrategy(): ProfitAndLoss5Day.Descend {
                return ProfitAndLoss5Day.Descend
            }

            override fun compare(o1: ImportantBrokerPickStockItem, o2: ImportantBrokerPickStockItem): Int {
                val first = o1.profitAndLoss5Day
                val second = o2.profitAndLoss5Day
                // NaN is handled before the numeric comparison: two NaNs tie, and a lone NaN
                // compares greater, so it sorts after every number. Example: 3.0, NaN, -1.0 sorts
                // as -1.0, 3.0, NaN.
                return if (first.isNaN() && second.isNaN()) {
                    0
                } else if (first.isNaN()) {
                    1
                } else if (second.isNaN()) {
                    -1
                } else {
                    first.compareTo(second)
                }
            }

            override fun getSortDrawable(): Int = sortDrawable

            override fun getSortHint(): String = sortHint
        }

        object Descend : ProfitAndLoss5Day() {
            private val sortDrawable = R.drawable.btn_sort_down
            private val sortHint = "以近5日損益大到小排序"

            override fun getNextStrategy(): ProfitAndLoss5Day.Ascend {
                return ProfitAndLoss5Day.Ascend
            }

            override fun compare(o1: ImportantBrokerPickStockItem, o2: ImportantBrokerPickStockItem): Int {
                val first = o1.profitAndLoss5Day
                val second = o2.profitAndLoss5Day
                return if (first.isNaN() && second.isNaN()) {
                    0
                } else if (first.isNaN()) {
                    1
                } else if (second.isNaN()) {
                    -1
                } else {
                    // Only the numeric operands are swapped for descending order, not the NaN
                    // branches above, so NaN still ends up last: 3.0, NaN, -1.0 sorts as 3.0,
                    // -1.0, NaN.
                    second.compareTo(first)
                }
            }

            override fun getSortDrawable(): Int = sortDrawable

            override fun getSortHint(): String = sortHint
        }
    }

    /**
     * Same pattern as ProfitAndLoss5Day, but reading profitAndLoss20Day instead.
     */
    sealed class ProfitAndLoss20Day : ImportantBrokerPickStockSortStrategy() {

        object Ascend : ProfitAndLoss20Day() {
            private val sortDrawable = R.drawable.btn_sort_up
            private val sortHint = "以近20日損益小到大排序"

            override fun getNextStrategy(): ProfitAndLoss20Day.Descend {
                return ProfitAndLoss20Day.Descend
            }

            override fun compare(o1: ImportantBrokerPickStockItem, o2: ImportantBrokerPickStockItem): Int {
                val first = o1.profitAndLoss20Day
                val second = o2.profitAndLoss20Day
                return if (first.isNaN() && second.isNaN()) {
                    0
                } else if (first.isNaN()) {
                    1
                } else if (second.isNaN()) {
                    -1
                } else {
                    first.compareTo(second)
                }
            }

            override fun getSortDrawable(): Int = sortDrawable

            override fun getSortHint(): String = sortHint
        }

        object Descend : ProfitAndLoss20Day() {
            private val sortDrawable = R.drawable.btn_sort_down
            private val sortHint = "以近20日損益大到小排序"

            override fun getNextStrategy(): ProfitAndLoss20Day.Ascend {
                return ProfitAndLoss20Day.Ascend
            }

            override fun compare(o1: ImportantBrokerPickStockItem, o2: ImportantBrokerPickStockItem): Int {
                val first = o1.profitAndLoss20Day
                val second = o2.profitAndLoss20Day
                return if (first.isNaN() && second.isNaN()) {
                    0
                } else if (first.isNaN()) {
                    1
                } else if (second.isNaN()) {
                    -1
                } else {
                    // Descending with NaN last, the same as ProfitAndLoss5Day.Descend.
                    second.compareTo(first)
                }
            }

            override fun getSortDrawable(): Int = sortDrawable

            override fun getSortHint(): String = sortHint
        }
    }

    /**
     * Returns the opposite direction for the same column and never changes column.
     */
    abstract fun getNextStrategy(): ImportantBrokerPickStockSortStrategy
    /**
     * Drawable resource id for the arrow: btn_sort_up for Ascend and btn_sort_down for Descend.
     */
    abstract fun getSortDrawable(): Int
    /**
     * Hint text naming the column and direction of this order.
     */
    abstract fun getSortHint(): String
}
