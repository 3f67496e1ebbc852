/*
 * Defines a closed set of singleton orderings over IntradayStat rows: one ascend and descend pair
 * each for stock ID, price change percentage, shareHolding and income, plus a Default ordering.
 * Each singleton supplies a compare and a nextSortStrategy, so a caller holding the current
 * strategy can step to the following one. Within a column the step goes from Descend to Ascend to
 * Default, and Default then stays on itself. In every object the next override from
 * BaseSortStrategy returns nextSortStrategy, which keeps the base-typed and sealed-typed views of
 * the cycle identical. Each object also mixes in the sort drawable type that matches its
 * direction.
 */
package com.privovio.chipk.screen.mainpage.inventory.intraday

import com.privovio.chipk.internal.AscendSortDrawable
import com.privovio.chipk.internal.BaseSortStrategy
import com.privovio.chipk.internal.DescendSortDrawable
import com.privovio.chipk.internal.UnsortedSortDrawable

/**
 * SETTING SORTING STRATEGY
 */
sealed class SortStrategy : BaseSortStrategy<IntradayStat>() {

    /**
     * NEXT STRATEGY IN THE SORT CYCLE
     */
    abstract val nextSortStrategy: SortStrategy

    /**
     * BACK TO DEFAULT SORTING
     */
    object Default : SortStrategy(), UnsortedSortDrawable {
        /**
         * Returns the same object as nextSortStrategy, so stepping from Default through either
         * property lands on Default again.
         */
        override val next: BaseSortStrategy<IntradayStat>
            get() = nextSortStrategy
        override val nextSortStrategy: SortStrategy
            get() = this

        /**
         * IMPLEMENT WAY OF DEFAULT SORTING
         * STOCK ID DESC
         */
        override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
            // Orders rows exactly like StockId.Descend by swapping o1 and o2. Only the drawable
            // and the next step differ between the two.
            return o2.stockId.compareTo(o1.stockId)
        }
    }

    /**
     * STOCK ID SORTING
     */
    sealed class StockId : SortStrategy() {

        /**
         * STOCK ID ASC
         */
        object Ascend : StockId(), AscendSortDrawable {
            /**
             * Both properties of the ascending objects end at Default, so the step after an
             * ascending sort leaves the column.
             */
            override val next: BaseSortStrategy<IntradayStat>
                get() = nextSortStrategy
            override val nextSortStrategy: SortStrategy
                get() = Default

            /**
             * IMPLEMENT WAY OF STOCK ID ASC SORTING
             */
            override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
                return o1.stockId.compareTo(o2.stockId)
            }
        }

        /**
         * STOCK ID DESC
         */
        object Descend : StockId(), DescendSortDrawable {
            /**
             * From Descend the cycle moves to the ascending object of the same column, here
             * StockId.Ascend.
             */
            override val next: BaseSortStrategy<IntradayStat>
                get() = nextSortStrategy
            override val nextSortStrategy: SortStrategy
                get() = Ascend

            /**
             * IMPLEMENT WAY OF STOCK ID DESC SORTING
             */
            override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
                return o2.stockId.compareTo(o1.stockId)
            }
        }
    }

    /**
     * 漲跌幅排序
     */
    sealed class PriceChangedPercentage : SortStrategy() {

        /**
         * 漲跌幅 ASC
         */
        object Ascend : PriceChangedPercentage(), AscendSortDrawable {
            override val next: BaseSortStrategy<IntradayStat>
                get() = nextSortStrategy
            override val nextSortStrategy: SortStrategy
                get() = Default

            /**
             * IMPLEMENT WAY OF 漲跌幅 ASC SORTING
             * 遞增排序
             */
            override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
                // Example: with percentages 1.5 and -2.0, comparing 1.5 to -2.0 gives a positive
                // result, so the -2.0 row sorts first. Descend swaps the arguments and puts 1.5
                // first.
                return o1.priceChangedPercentage.compareTo(
                    o2.priceChangedPercentage
                )
            }
        }

        /**
         * 漲跌幅 DESC
         */
        object Descend : PriceChangedPercentage(), DescendSortDrawable {
            override val next: BaseSortStrategy<IntradayStat>
                get() = nextSortStrategy
            override val nextSortStrategy: SortStrategy
                get() = Ascend

            /**
             * IMPLEMENT WAY OF 漲跌幅 DESC SORTING
             * 遞減排序
             */
            override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
                return o2.priceChangedPercentage.compareTo(
                    o1.priceChangedPercentage
                )
            }
        }
    }

    /**
     * 成交量排序
     */
    sealed class Volume : SortStrategy() {

        /**
         * 成交量 ASC
         */
        object Ascend : Volume(), AscendSortDrawable {
            override val next: BaseSortStrategy<IntradayStat>
                get() = nextSortStrategy
            override val nextSortStrategy: SortStrategy
                get() = Default

            /**
             * IMPLEMENT WAY OF volume ASC SORTING
             * 遞增排序
             */
            override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
                // The key compared for this column is shareHolding, in ascending order.
                return o1.shareHolding.compareTo(
                    o2.shareHolding
                )
            }
        }

        /**
         * 成交量 DESC
         */
        object Descend : Volume(), DescendSortDrawable {
            override val next: BaseSortStrategy<IntradayStat>
                get() = nextSortStrategy
            override val nextSortStrategy: SortStrategy
                get() = Ascend

            /**
             * IMPLEMENT WAY OF volume DESC SORTING
             * 遞減排序
             */
            override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
                // Swapping the arguments reverses the ascending shareHolding order, so larger
                // holdings come first.
                return o2.shareHolding.compareTo(
                    o1.shareHolding
                )
            }
        }
    }

    /**
     * Income follows the same pattern as the other columns and compares the income field: Descend
     * steps to Ascend, and Ascend steps to Default.
     */
    sealed class Income : SortStrategy() {

        object Ascend : Income(), AscendSortDrawable {
            override val next: BaseSortStrategy<IntradayStat>
                get() = nextSortStrategy
            override val nextSortStrategy: SortStrategy
                get() = Default

            override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
                return o1.income.compareTo(o2.income)
            }
        }

        object Descend : Income(), DescendSortDrawable {
            override val next: BaseSortStrategy<IntradayStat>
                get() = nextSortStrategy
            override val nextSortStrategy: SortStrategy
                get() = Ascend

            override fun compare(o1: IntradayStat, o2: IntradayStat): Int {
                // Swapping o2 and o1 reverses the ascending order. Equal incomes return zero,
                // which leaves their relative order to the caller's sort.
                return o2.income.compareTo(o1.income)
            }
        }
    }

}
