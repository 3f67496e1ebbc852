/*
 * Sorting orders for market performance items, each a singleton Comparator that also carries its
 * hint text, arrow drawable and the strategy its header toggles to. Price and QuoteChanged each
 * hold a Descend and an Ascend object whose next points at the other, so repeated taps on one
 * header alternate between the two. Every compare orders by its own field first and breaks ties
 * with the other field.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.detailmarketsperformance

import com.privovio.chipk.R

/**
 * 市場表現排序方式。
 */
sealed class DetailMarketsPerformanceSortStrategy : Comparator<DetailMarketsPerformanceItem> {

    /**
     * Every strategy here sets this to an empty string.
     */
    abstract val sortHint: String

    /**
     * Drawable resource id of the arrow shown on the active header.
     */
    abstract val sortDrawable: Int

    /**
     * Descend and Ascend point at each other, so following next twice returns the starting object.
     */
    abstract val next: DetailMarketsPerformanceSortStrategy

    /**
     * 股價
     */
    sealed class Price : DetailMarketsPerformanceSortStrategy() {
        /** 降冪 */
        object Descend : Price() {
            /**
             * 由高排到低
             */
            override fun compare(
                o1: DetailMarketsPerformanceItem,
                o2: DetailMarketsPerformanceItem
            ): Int {
                // Double == is false for NaN, so a NaN price skips the tie-break and reaches
                // compareTo, which ranks NaN above every number.
                return if (o1.industryPrice == o2.industryPrice) {
                    o2.industryQuoteChanged.compareTo(o1.industryQuoteChanged)
                } else {
                    // o2 is placed first to reverse the order, so prices 30 and 50 sort as 50,
                    // then 30.
                    o2.industryPrice.compareTo(o1.industryPrice)
                }
            }

            /**
             * 不需要
             */
            override val sortHint: String = ""
            override val sortDrawable: Int = R.drawable.btn_sort_down
            override val next: Ascend = Ascend
        }

        /** 升冪 */
        object Ascend : Price() {
            /**
             * 由低排到高
             */
            override fun compare(
                o1: DetailMarketsPerformanceItem,
                o2: DetailMarketsPerformanceItem
            ): Int {
                // This tie-break still compares o2 against o1, so in ascending price order equal
                // prices list the higher quote change first. For example, two items at 50 with
                // changes 1.2 and 0.8 sort 1.2 first.
                return if (o1.industryPrice == o2.industryPrice) {
                    o2.industryQuoteChanged.compareTo(o1.industryQuoteChanged)
                } else {
                    o1.industryPrice.compareTo(o2.industryPrice)
                }
            }

            /**
             * 不需要
             */
            override val sortHint: String = ""
            override val sortDrawable: Int = R.drawable.btn_sort_up
            override val next: Descend = Descend
        }
    }

    /**
     * 族群漲跌
     */
    sealed class QuoteChanged : DetailMarketsPerformanceSortStrategy() {
        /** 降冪 */
        object Descend : QuoteChanged() {
            /**
             * 由高排到低 (當相等時用股價從大排到小)
             */
            override fun compare(
                o1: DetailMarketsPerformanceItem,
                o2: DetailMarketsPerformanceItem
            ): Int {
                // Both QuoteChanged orders break ties by price, highest first, whichever direction
                // the primary order uses.
                return if (o1.industryQuoteChanged == o2.industryQuoteChanged) {
                    o2.industryPrice.compareTo(o1.industryPrice)
                } else {
                    o2.industryQuoteChanged.compareTo(o1.industryQuoteChanged)
                }
            }

            override val sortHint: String = ""
            override val sortDrawable: Int = R.drawable.btn_sort_down
            override val next: Ascend = Ascend
        }

        /** 升冪 */
        object Ascend : QuoteChanged() {
            /**
             * 由低排到高 (當相等時用股價從大排到小)
             */
            override fun compare(
                o1: DetailMarketsPerformanceItem,
                o2: DetailMarketsPerformanceItem
            ): Int {
                return if (o1.industryQuoteChanged == o2.industryQuoteChanged) {
                    o2.industryPrice.compareTo(o1.industryPrice)
                } else {
                    o1.industryQuoteChanged.compareTo(o2.industryQuoteChanged)
                }
            }

            override val sortHint: String = ""
            override val sortDrawable: Int = R.drawable.btn_sort_up
            override val next: Descend = Descend
        }
    }
}
