/*
 * Each strategy is a Comparator over MasterBrokerPickStockItem and also carries the icon and hint
 * for the sort button. The four singleton objects form two separate two-state cycles, Ascend to
 * Descend and back, one cycle per field. getNextStrategy never crosses fields, so switching fields
 * goes through MasterBrokerPickStockSortOpinion. In every strategy the NaN checks come before the
 * direction-specific comparison, so items with NaN sort after all numeric items whichever way the
 * list is sorted.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.rootbroker.broker.masterbroker

import com.privovio.chipk.R

/**
 * 主力分點主推股排序策略
 */
sealed class MasterBrokerPickStockSortStrategy : Comparator<MasterBrokerPickStockItem> {

    /**
     * 排序按鈕圖示
     */
    abstract val sortDrawable: Int

    /**
     * 排序提示
     */
    abstract val sortHint: String

    /**
     * 取下個排序策略
     */
    abstract fun getNextStrategy(): MasterBrokerPickStockSortStrategy

    /**
     * 依據平均報酬率排序
     */
    sealed class AvgProfitRate : MasterBrokerPickStockSortStrategy() {
        /**
         * 遞增排序，平均報酬率低至高，NaN 排最後
         */
        object Ascend : AvgProfitRate() {
            override val sortDrawable: Int = R.drawable.btn_sort_up
            override val sortHint: String = "以平均報酬率小到大排序"

            override fun compare(
                o1: MasterBrokerPickStockItem,
                o2: MasterBrokerPickStockItem
            ): Int {
                val avgProfitRateFirst = o1.avgProfitRate
                val avgProfitRateSecond = o2.avgProfitRate
                // When both values are NaN the result is 0, so a stable sort keeps those items in
                // their existing relative order.
                return when {
                    avgProfitRateFirst.isNaN() && avgProfitRateSecond.isNaN() -> 0
                    // A positive result places o1 after o2, so the NaN item sinks to the end; for
                    // example, [NaN, 5.0, 3.0] sorts to [3.0, 5.0, NaN].
                    avgProfitRateFirst.isNaN() -> 1
                    avgProfitRateSecond.isNaN() -> -1
                    else -> avgProfitRateFirst.compareTo(avgProfitRateSecond)
                }
            }

            override fun getNextStrategy(): Descend {
                return Descend
            }
        }

        /**
         * 遞減排序，平均報酬率高至低，NaN 排最後
         */
        object Descend : AvgProfitRate() {
            override val sortDrawable: Int = R.drawable.btn_sort_down
            override val sortHint: String = "以平均報酬率大到小排序"

            override fun compare(
                o1: MasterBrokerPickStockItem,
                o2: MasterBrokerPickStockItem
            ): Int {
                val avgProfitRateFirst = o1.avgProfitRate
                val avgProfitRateSecond = o2.avgProfitRate
                // Only the else branch swaps its operands to reverse the order, and the NaN
                // branches keep their signs, so [NaN, 3.0, 5.0] sorts to [5.0, 3.0, NaN] rather
                // than putting NaN first.
                return when {
                    avgProfitRateFirst.isNaN() && avgProfitRateSecond.isNaN() -> 0
                    avgProfitRateFirst.isNaN() -> 1
                    avgProfitRateSecond.isNaN() -> -1
                    else -> avgProfitRateSecond.compareTo(avgProfitRateFirst)
                }
            }

            /**
             * Flipping back to Ascend keeps the field fixed, so repeated taps on the same column
             * alternate only the direction.
             */
            override fun getNextStrategy(): Ascend {
                return Ascend
            }
        }
    }

    /**
     * 依據勝率排序
     */
    sealed class WinRate : MasterBrokerPickStockSortStrategy() {
        /**
         * 遞增排序，勝率低至高，NaN 排最後
         */
        object Ascend : WinRate() {
            override val sortDrawable: Int = R.drawable.btn_sort_up
            override val sortHint: String = "以勝率小到大排序"

            override fun compare(
                o1: MasterBrokerPickStockItem,
                o2: MasterBrokerPickStockItem
            ): Int {
                val winRateFirst = o1.winRate
                val winRateSecond = o2.winRate
                // Win rate follows the same rule as average profit rate: NaN is placed last, and
                // the remaining values are compared in ascending order.
                return when {
                    winRateFirst.isNaN() && winRateSecond.isNaN() -> 0
                    winRateFirst.isNaN() -> 1
                    winRateSecond.isNaN() -> -1
                    else -> winRateFirst.compareTo(winRateSecond)
                }
            }

            override fun getNextStrategy(): Descend {
                return Descend
            }
        }

        /**
         * 遞減排序，勝率高至低，NaN 排最後
         */
        object Descend : WinRate() {
            override val sortDrawable: Int = R.drawable.btn_sort_down
            override val sortHint: String = "以勝率大到小排序"

            override fun compare(
                o1: MasterBrokerPickStockItem,
                o2: MasterBrokerPickStockItem
            ): Int {
                val winRateFirst = o1.winRate
                val winRateSecond = o2.winRate
                // The operands in the else branch are reversed for descending order, while NaN
                // still returns 1 when it is o1 and -1 when it is o2, so NaN stays last.
                return when {
                    winRateFirst.isNaN() && winRateSecond.isNaN() -> 0
                    winRateFirst.isNaN() -> 1
                    winRateSecond.isNaN() -> -1
                    else -> winRateSecond.compareTo(winRateFirst)
                }
            }

            override fun getNextStrategy(): Ascend {
                return Ascend
            }
        }
    }
}
