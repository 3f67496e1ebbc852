/*
 * Holds one bucket of the rise and fall count for listed stocks: its percentage range, how many
 * companies fall in it, and the relative bar height. Range tests membership, and each of its two
 * ends can be open or closed on its own. displayRange builds the label from the bounds once, on
 * first read.
 */
package com.privovio.chipk.screen.mainpage.index.taiwanindex.quotestatistic

import kotlin.math.roundToInt

/**
 * 上市股票漲跌統計
 */
data class QuoteStatistic(
    /**
     * 範圍
     */
    val range: Range,
    /**
     * 股票上市公司數量
     */
    val count: Int,
    /**
     * 以[range]計算，bar高度的比例
     */
    val barHeightPercentage: Float
) {
    class Range(
        private val fromInclusive: Boolean,
        val from: Double,
        val to: Double,
        private val toInclusive: Boolean
    ) {

        /**
         * Each pair of end flags has its own branch. For example, with fromInclusive false and
         * toInclusive true over 0..3, the value 0 is rejected and 3 is accepted.
         */
        fun contains(value: Double): Boolean {
            return when {
                fromInclusive && toInclusive -> {
                    return value in from..to
                }
                !fromInclusive && !toInclusive -> {
                    return value > from && value < to
                }
                !fromInclusive && toInclusive -> {
                    return value > from && value <= to
                }
                fromInclusive && !toInclusive -> {
                    return value >= from && value < to
                }
                else -> return false
            }
        }
    }

    /**
     * 顯示的範圍
     */
    val displayRange: String by lazy {
        // The order of the checks matters. Equal bounds come first and give a bare number, so 0 to
        // 0 shows "0" with no percent sign. Open-ended bounds come next, and negative ranges after
        // that.
        when {
            range.from == range.to -> range.from.roundToInt().toString()
            range.from == Double.NEGATIVE_INFINITY -> {
                "<${range.to.roundToInt()}%"
            }
            range.to == Double.POSITIVE_INFINITY -> {
                ">${range.from.roundToInt()}%"
            }
            // Negative ranges print to before from, so -3 to -1 shows "-1~-3%".
            range.from < 0 -> {
                "${range.to.roundToInt()}~${range.from.roundToInt()}%"
            }
            else -> {
                "${range.from.roundToInt()}~${range.to.roundToInt()}%"
            }
        }
    }
}
