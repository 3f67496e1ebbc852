/*
 * Defines the win-rate list's sort orders as singleton comparators. Each also implements the
 * matching ascend, descend or unsorted drawable interface. Each family (stock id, profit, win
 * rate) has Descend and Ascend, and next cycles Descend to Ascend to Default. Default's next is
 * itself, so only a header's initialStrategy starts a new cycle. Default still orders rows by
 * descending stock id, the same order as StockId.Descend.
 */
package com.privovio.chipk.screen.mainpage.inventory.winrate

import com.privovio.chipk.internal.AscendSortDrawable
import com.privovio.chipk.internal.BaseSortStrategy
import com.privovio.chipk.internal.DescendSortDrawable
import com.privovio.chipk.internal.UnsortedSortDrawable

sealed class InventoryWinRateSortStrategy : BaseSortStrategy<InventoryWinRateItem>() {
    /**
     * Narrowed from the base type so that following next never leaves this hierarchy.
     */
    abstract override val next: InventoryWinRateSortStrategy

    object Default : InventoryWinRateSortStrategy(),
        UnsortedSortDrawable {
        /**
         * Returning itself means cycling halts here until a header tap supplies a fresh
         * initialStrategy.
         */
        override val next: InventoryWinRateSortStrategy
            get() = this

        // Unsorted state still lists items by descending stock id
        override fun compare(
            o1: InventoryWinRateItem,
            o2: InventoryWinRateItem
        ): Int {
            return o2.stockId.compareTo(o1.stockId)
        }
    }

    sealed class StockId : InventoryWinRateSortStrategy() {
        object Ascend : StockId(), AscendSortDrawable {
            override val next: InventoryWinRateSortStrategy
                get() = Default
            override fun compare(
                o1: InventoryWinRateItem,
                o2: InventoryWinRateItem
            ): Int {
                return o1.stockId.compareTo(o2.stockId)
            }
        }

        object Descend : StockId(), DescendSortDrawable {
            override val next: InventoryWinRateSortStrategy
                get() = Ascend
            override fun compare(
                o1: InventoryWinRateItem,
                o2: InventoryWinRateItem
            ): Int {
                return o2.stockId.compareTo(o1.stockId)
            }
        }
    }

    sealed class Profit : InventoryWinRateSortStrategy() {
        object Ascend : Profit(), AscendSortDrawable {
            override val next: InventoryWinRateSortStrategy
                get() = Default
            override fun compare(
                o1: InventoryWinRateItem,
                o2: InventoryWinRateItem
            ): Int {
                // Profit sorting compares profitPercentage, not the absolute profit amount. A row
                // with profit 100 at 50.0 percent therefore sorts above one with profit 10000 at
                // 5.0 percent.
                return o1.profitPercentage.compareTo(o2.profitPercentage)
            }
        }

        object Descend : Profit(), DescendSortDrawable {
            override val next: InventoryWinRateSortStrategy
                get() = Ascend
            override fun compare(
                o1: InventoryWinRateItem,
                o2: InventoryWinRateItem
            ): Int {
                return o2.profitPercentage.compareTo(o1.profitPercentage)
            }
        }
    }

    sealed class WinRate : InventoryWinRateSortStrategy() {
        object Ascend : WinRate(), AscendSortDrawable {
            override val next: InventoryWinRateSortStrategy
                get() = Default
            override fun compare(
                o1: InventoryWinRateItem,
                o2: InventoryWinRateItem
            ): Int {
                // Double.compareTo places NaN above every number and -0.0 below 0.0. A NaN win
                // rate therefore ends last here and first under Descend.
                return o1.winRate.compareTo(o2.winRate)
            }
        }

        object Descend : WinRate(), DescendSortDrawable {
            override val next: InventoryWinRateSortStrategy
                get() = Ascend
            override fun compare(
                o1: InventoryWinRateItem,
                o2: InventoryWinRateItem
            ): Int {
                return o2.winRate.compareTo(o1.winRate)
            }
        }
    }
}
