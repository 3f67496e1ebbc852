/*
 * Defines six sort orders as singleton comparators over StockState, grouped by key: stock id,
 * price and percentage change. Each order is also marked ascending or descending through the
 * drawable interfaces, and getNext flips between the two directions of the same key. A Descend
 * compares o2 with o1, which reverses the natural order: prices 5 and 9 sort as 9, 5.
 */
package com.privovio.chipk.screen.industry.index

import com.privovio.chipk.internal.AscendSortDrawable
import com.privovio.chipk.internal.DescendSortDrawable
import com.privovio.chipk.internal.SortDrawable

/**
 * Being a Comparator, any strategy can be passed straight to sortedWith in the view model.
 */
internal sealed class SortStrategy : Comparator<StockState>, SortDrawable {
    abstract fun getNext(): SortStrategy

    sealed class StockId : SortStrategy() {
        internal object Ascend : StockId(), AscendSortDrawable {
            override fun getNext() = Descend
            override fun compare(o1: StockState, o2: StockState) = o1.stockId.compareTo(o2.stockId)
        }

        internal object Descend : StockId(), DescendSortDrawable {
            override fun getNext() = Ascend
            override fun compare(o1: StockState, o2: StockState) = o2.stockId.compareTo(o1.stockId)
        }
    }

    sealed class Price : SortStrategy() {
        internal object Ascend : Price(), AscendSortDrawable {
            override fun getNext() = Descend
            override fun compare(o1: StockState, o2: StockState) = o1.price.compareTo(o2.price)
        }

        internal object Descend : Price(), DescendSortDrawable {
            override fun getNext() = Ascend
            override fun compare(o1: StockState, o2: StockState) = o2.price.compareTo(o1.price)
        }
    }

    sealed class QuoteChange : SortStrategy() {
        internal object Ascend : QuoteChange(), AscendSortDrawable {
            override fun getNext() = Descend
            override fun compare(o1: StockState, o2: StockState) =
                o1.priceChangedPercentage.compareTo(o2.priceChangedPercentage)
        }

        /**
         * This is the default order in both IndexCompositeViewState and SharedViewModel, so the
         * largest percentage change is listed first.
         */
        internal object Descend : QuoteChange(), DescendSortDrawable {
            override fun getNext() = Ascend
            override fun compare(o1: StockState, o2: StockState) =
                o2.priceChangedPercentage.compareTo(o1.priceChangedPercentage)
        }
    }
}
