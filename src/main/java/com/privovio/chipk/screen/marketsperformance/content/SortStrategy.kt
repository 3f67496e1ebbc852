/*
 * Defines four singleton sort strategies, grouped by quote change and price. Each one is both a
 * Comparator over IndustryState and an ascend or descend drawable for the header icon. Within each
 * group, next makes a two-step cycle between Ascend and Descend, which SortHeader uses to toggle.
 * Sealed classes keep the set closed, so isSameType checks can rely on group membership.
 */
package com.privovio.chipk.screen.marketsperformance.content

import com.privovio.chipk.internal.AscendSortDrawable
import com.privovio.chipk.internal.DescendSortDrawable
import com.privovio.chipk.internal.SortDrawable

sealed class SortStrategy : Comparator<IndustryState>, SortDrawable {

    abstract val next: SortStrategy

    sealed class QuoteChange : SortStrategy() {

        object Ascend : QuoteChange(), AscendSortDrawable {

            override val next: SortStrategy
                get() = Descend

            /**
             * Ascending compares o1 against o2, so the smallest percentage comes first.
             */
            override fun compare(o1: IndustryState, o2: IndustryState) =
                o1.priceChangedPercentage.compareTo(o2.priceChangedPercentage)

        }

        object Descend : QuoteChange(), DescendSortDrawable {

            override val next: SortStrategy
                get() = Ascend

            /**
             * Descend swaps the operands instead of negating the result. Comparing a +2.0 row with
             * a -1.0 row gives (-1.0).compareTo(2.0), which is negative, so the +2.0 row comes
             * first.
             */
            override fun compare(o1: IndustryState, o2: IndustryState) =
                o2.priceChangedPercentage.compareTo(o1.priceChangedPercentage)

        }

    }

    sealed class Price : SortStrategy() {

        object Ascend : Price(), AscendSortDrawable {
            override val next: SortStrategy
                get() = Descend

            /**
             * Ascending by price puts the cheapest row first.
             */
            override fun compare(o1: IndustryState, o2: IndustryState) =
                o1.price.compareTo(o2.price)
        }

        object Descend : Price(), DescendSortDrawable {

            override val next: SortStrategy
                get() = Ascend

            /**
             * The swapped operands put the highest price first, mirroring QuoteChange.Descend.
             */
            override fun compare(o1: IndustryState, o2: IndustryState) =
                o2.price.compareTo(o1.price)
        }

    }

}
