/*
 * Defines the inventory sort choices, each with a stored number, a comparator over InventoryStock
 * and a display label. The companion object builds the comparators once, and the constants share
 * them. Most opposite-direction pairs reuse one base comparator, with Collections.reverseOrder
 * giving the other direction. The three main-force comparators rank only pairs where both items
 * are AfterHoursStock, falling back through the other two periods on ties. NONE carries no
 * comparator, so callers must check for null before sorting.
 */
package com.privovio.chipk.screen.mainpage.inventory.sharedsetting

import com.privovio.chipk.screen.mainpage.inventory.stocks.InventoryStock
import com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours.AfterHoursStock
import java.util.Collections
import java.util.Comparator

/**
 * value runs from -1 through 11, and each constant has a different number.
 */
enum class SortStrategy(val value: Int) {

    /**
     * A null comparator here means no comparator-driven ordering for this choice.
     */
    NONE(-1) {
        override val comparator: Comparator<InventoryStock>? = null
    },

    /**
     * The getter wraps the shared descending comparator in a new reverseOrder each time it is
     * read, so the order is ascending.
     */
    STOCK_ID_INCREASE(0) {
        override val comparator: Comparator<InventoryStock>
            get() = Collections.reverseOrder(STOCK_ID_DECREASE_COMPARATOR)
    },
    STOCK_ID_DECREASE(1) {
        override val comparator: Comparator<InventoryStock>
            get() = STOCK_ID_DECREASE_COMPARATOR
    },

    /**
     * Price and percentage-change sorts use their base comparator as is for the INCREASE constant
     * and reverse it for DECREASE, the opposite pairing from the stock-id sort.
     */
    PRICE_INCREASE(2) {
        override val comparator: Comparator<InventoryStock>
            get() = PRICE_INCREASE_COMPARATOR
    },
    PRICE_DECREASE(3) {
        override val comparator: Comparator<InventoryStock>
            get() = Collections.reverseOrder(PRICE_INCREASE_COMPARATOR)
    },

    PRICE_CHANGED_PERCENTAGE_INCREASE(4) {
        override val comparator: Comparator<InventoryStock>
            get() = PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR
    },
    PRICE_CHANGED_PERCENTAGE_DECREASE(5) {
        override val comparator: Comparator<InventoryStock>
            get() = Collections.reverseOrder(PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR)
    },

    ONE_DAY_MAIN_FORCE_INCREASE(6) {
        override val comparator: Comparator<InventoryStock>
            get() = ONE_DAY_MAIN_FORCE_INCREASE_COMPARATOR
    },
    ONE_DAY_MAIN_FORCE_DECREASE(7) {
        override val comparator: Comparator<InventoryStock>
            get() = Collections.reverseOrder(ONE_DAY_MAIN_FORCE_INCREASE_COMPARATOR)
    },

    FIVE_DAY_MAIN_FORCE_INCREASE(8) {
        override val comparator: Comparator<InventoryStock>
            get() = FIVE_DAY_MAIN_FORCE_INCREASE_COMPARATOR
    },
    FIVE_DAY_MAIN_FORCE_DECREASE(9) {
        override val comparator: Comparator<InventoryStock>
            get() = Collections.reverseOrder(FIVE_DAY_MAIN_FORCE_INCREASE_COMPARATOR)
    },

    TWENTY_DAY_MAIN_FORCE_INCREASE(10) {
        override val comparator: Comparator<InventoryStock>
            get() = TWENTY_DAY_MAIN_FORCE_INCREASE_COMPARATOR
    },
    TWENTY_DAY_MAIN_FORCE_DECREASE(11) {
        override val comparator: Comparator<InventoryStock>
            get() = Collections.reverseOrder(TWENTY_DAY_MAIN_FORCE_INCREASE_COMPARATOR)
    };

    /**
     * Nullable only so that NONE can return null, while every other constant returns a non-null
     * comparator.
     */
    abstract val comparator: Comparator<InventoryStock>?

    val description: String
        get() = when (this) {
            // Each constant's label is returned by an exhaustive when, so adding a constant
            // without a label fails to compile.
            NONE -> "還原預設排序"
            STOCK_ID_INCREASE -> "以股票代號小到大排序"
            STOCK_ID_DECREASE -> "以股票代號大到小排序"
            PRICE_INCREASE -> "以股價小到大排序"
            PRICE_DECREASE -> "以股價大到小排序"
            PRICE_CHANGED_PERCENTAGE_INCREASE -> "以漲跌幅小到大排序"
            PRICE_CHANGED_PERCENTAGE_DECREASE -> "以漲跌幅大到小排序"
            ONE_DAY_MAIN_FORCE_INCREASE -> "以1日主力動向小到大排序"
            ONE_DAY_MAIN_FORCE_DECREASE -> "以1日主力動向大到小排序"
            FIVE_DAY_MAIN_FORCE_INCREASE -> "以5日主力動向小到大排序"
            FIVE_DAY_MAIN_FORCE_DECREASE -> "以5日主力動向大到小排序"
            TWENTY_DAY_MAIN_FORCE_INCREASE -> "以20日主力動向小到大排序"
            TWENTY_DAY_MAIN_FORCE_DECREASE -> "以20日主力動向大到小排序"
        }

    companion object {
        /**
         * Comparing s2 to s1 puts larger ids first, so for ids 2330 and 1101, 2330 sorts ahead.
         */
        private val STOCK_ID_DECREASE_COMPARATOR = Comparator<InventoryStock> { s1, s2 ->
            s2.stockId.compareTo(s1.stockId)
        }

        private val PRICE_INCREASE_COMPARATOR = Comparator<InventoryStock> { s1, s2 ->
            //現在股價
            s1.nowPrice.compareTo(s2.nowPrice)
        }

        /**
         * Compares quoteChanged, so the name says percentage but the ordering uses whatever that
         * field holds.
         */
        private val PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR = Comparator<InventoryStock> { s1, s2 ->
            //漲跌百分比
            s1.quoteChanged.compareTo(s2.quoteChanged)
        }

        /**
         * Compares s2's value against s1's, the reverse of the price comparator's operand order.
         */
        private val ONE_DAY_MAIN_FORCE_INCREASE_COMPARATOR = Comparator<InventoryStock> { s1, s2 ->
            if(s1 is AfterHoursStock && s2 is AfterHoursStock){
                //一日主力
                s2.oneDayMainForce.value.compareTo(s1.oneDayMainForce.value).let {
                    // Only a tie on the one-day value moves on to five-day, then twenty-day. For
                    // one-day 5 vs 5 and five-day 3 (s1) vs 7 (s2), 7.compareTo(3) is positive, so
                    // s1 sorts after s2.
                    if(it == 0){
                        //五日主力
                        s2.fiveDayMainForce.value.compareTo(s1.fiveDayMainForce.value).let {
                            if(it == 0){
                                //二十日主力
                                s2.twentyDayMainForce.value.compareTo(s1.twentyDayMainForce.value)
                            }else{
                                it
                            }
                        }
                    }else{
                        it
                    }
                }
            }else{
                // A pair that is not both AfterHoursStock counts as equal, so a stable sort keeps
                // such items in their input order.
                0
            }
        }

        /**
         * Same shape as the one-day comparator, but the tie chain runs five-day, then twenty-day,
         * then one-day.
         */
        private val FIVE_DAY_MAIN_FORCE_INCREASE_COMPARATOR = Comparator<InventoryStock> { s1, s2 ->
            if(s1 is AfterHoursStock && s2 is AfterHoursStock){
                //五日主力
                s2.fiveDayMainForce.value.compareTo(s1.fiveDayMainForce.value).let {
                    if(it == 0){
                        //二十日主力
                        s2.twentyDayMainForce.value.compareTo(s1.twentyDayMainForce.value).let {
                            if(it == 0){
                                //一日主力
                                s2.oneDayMainForce.value.compareTo(s1.oneDayMainForce.value)
                            }else{
                                it
                            }
                        }
                    }else{
                        it
                    }
                }
            }else{
                // Items that are not AfterHoursStock compare as equal here too, as in the one-day
                // comparator.
                0
            }
        }

        /**
         * The tie chain runs twenty-day, then five-day, then one-day, and unlike the five-day
         * comparator it checks five-day before one-day.
         */
        private val TWENTY_DAY_MAIN_FORCE_INCREASE_COMPARATOR = Comparator<InventoryStock> { s1, s2 ->
            if(s1 is AfterHoursStock && s2 is AfterHoursStock){
                //二十日主力
                s2.twentyDayMainForce.value.compareTo(s1.twentyDayMainForce.value).let {
                    if(it == 0){
                        //五日主力
                        s2.fiveDayMainForce.value.compareTo(s1.fiveDayMainForce.value).let {
                            if(it == 0){
                                //一日主力
                                s2.oneDayMainForce.value.compareTo(s1.oneDayMainForce.value)
                            }else{
                                it
                            }
                        }
                    }else{
                        it
                    }
                }
            }else{
                // A pair that is not both AfterHoursStock returns 0, matching the other two
                // main-force comparators.
                0
            }
        }
    }
}
