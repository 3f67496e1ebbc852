/*
 * Maps each sorting choice for a custom group's stock list to a Comparator over CustomGroupStock,
 * and NONE yields null. Each pair of entries shares one comparator held in the companion object,
 * and the opposite direction wraps it in Collections.reverseOrder, so editing a base comparator
 * changes both entries. The price and percentage comparators place NaN before every number. The
 * main-force comparators rank only AfterhoursStock pairs.
 */
package com.privovio.chipk.screen.mainpage.customGroup.setting

import com.privovio.chipk.screen.mainpage.customGroup.content.CustomGroupStock
import com.privovio.chipk.screen.mainpage.customGroup.content.afterhours.AfterhoursStock
import java.util.Collections
import java.util.Comparator

/**
 * 個股排序策略
 */
enum class SortStrategy(val value: Int) {
    /**
     * NONE carries -1 and a null comparator, so a caller that sorts must check for null before
     * using it.
     */
    NONE(-1) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = null
    },
    /**
     * The base comparator sorts stock IDs in descending order, so reversing it gives ascending
     * order: IDs 2330 and 1101 come out as 1101, 2330.
     */
    STOCK_ID_INCREASE(0) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = Collections.reverseOrder(STOCK_ID_DECREASE_COMPARATOR)
    },
    STOCK_ID_DECREASE(1) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = STOCK_ID_DECREASE_COMPARATOR
    },
    PRICE_INCREASE(2) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = PRICE_INCREASE_COMPARATOR
    },
    /**
     * Reversing the NaN-smallest comparator moves NaN to the end. Prices NaN, 10.0 and 5.0 sort to
     * 10.0, 5.0, NaN here, while PRICE_INCREASE gives NaN, 5.0, 10.0.
     */
    PRICE_DECREASE(3) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = Collections.reverseOrder(PRICE_INCREASE_COMPARATOR)
    },
    PRICE_CHANGED_PERCENTAGE_INCREASE(4) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR
    },
    PRICE_CHANGED_PERCENTAGE_DECREASE(5) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = Collections.reverseOrder(PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR)
    },
    /**
     * The base comparator compares o2 against o1, so this entry lists larger one-day main-force
     * values first. ONE_DAY_MAIN_FORCE_DECREASE, being its reverse, lists smaller values first.
     */
    ONE_DAY_MAIN_FORCE_INCREASE(6) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = ONE_DAY_MAIN_FORCE_INCREASE_COMPARATOR
    },
    ONE_DAY_MAIN_FORCE_DECREASE(7) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = Collections.reverseOrder(ONE_DAY_MAIN_FORCE_INCREASE_COMPARATOR)
    },
    FIVE_DAY_MAIN_FORCE_INCREASE(8) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = FIVE_DAY_MAIN_FORCE_INCREASE_COMPARATOR
    },
    FIVE_DAY_MAIN_FORCE_DECREASE(9) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = Collections.reverseOrder(FIVE_DAY_MAIN_FORCE_INCREASE_COMPARATOR)
    },
    TWENTY_DAY_MAIN_FORCE_INCREASE(10) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = TWENTY_DAY_MAIN_FORCE_INCREASE_COMPARATOR
    },
    TWENTY_DAY_MAIN_FORCE_DECREASE(11) {
        override val comparator: Comparator<CustomGroupStock>?
            get() = Collections.reverseOrder(TWENTY_DAY_MAIN_FORCE_INCREASE_COMPARATOR)
    };

    /**
     * Every entry overrides this getter. The reversed entries build a new reverseOrder wrapper on
     * each read.
     */
    abstract val comparator: Comparator<CustomGroupStock>?

    companion object {
        // The arguments are swapped so that the larger stockId sorts first.
        private val STOCK_ID_DECREASE_COMPARATOR = Comparator { o1: CustomGroupStock, o2: CustomGroupStock -> o2.stockId.compareTo(o1.stockId) }

        /**
         * 把NaN當成最小值
         */
        private val PRICE_INCREASE_COMPARATOR = Comparator { o1: CustomGroupStock, o2: CustomGroupStock ->
            val left = o1.nowPrice
            val right = o2.nowPrice

            // The NaN checks come before compareTo, and two NaNs return 0. NaN values therefore
            // tie with each other and sort below every number, including negative infinity.
            when {
                left.isNaN() && right.isNaN() -> 0
                left.isNaN() -> -1
                right.isNaN() -> 1
                else -> left.compareTo(right)
            }
        }

        /**
         * 把NaN當成最小值
         */
        private val PRICE_CHANGED_PERCENTAGE_INCREASE_COMPARATOR = Comparator<CustomGroupStock> { o1, o2 ->
            val left = o1.quoteChanged
            val right = o2.quoteChanged

            // Percentage changes NaN, -2.5 and 1.0 sort ascending as NaN, -2.5, 1.0.
            when {
                left.isNaN() && right.isNaN() -> 0
                left.isNaN() -> -1
                right.isNaN() -> 1
                else -> left.compareTo(right)
            }
        }

        /**
         * Larger main force first; ties fall back to the other periods. Non-afterhours stocks compare equal.
         */
        private val ONE_DAY_MAIN_FORCE_INCREASE_COMPARATOR = Comparator { o1: CustomGroupStock, o2: CustomGroupStock ->
            if (o1 is AfterhoursStock && o2 is AfterhoursStock) {
                // Each tie moves on to the next period. If o1 has one-day 5 and five-day 3, and o2
                // has one-day 5 and five-day 8, the first step gives 0 and the second is positive,
                // so o2 comes first.
                var result = o2.oneDayMainForce.value.compareTo(o1.oneDayMainForce.value)
                if (result == 0) {
                    result = o2.fiveDayMainForce.value.compareTo(o1.fiveDayMainForce.value)
                    if (result == 0) {
                        result = o2.twentyDayMainForce.value.compareTo(o1.twentyDayMainForce.value)
                    }
                }
                result
            } else {
                0
            }
        }

        private val FIVE_DAY_MAIN_FORCE_INCREASE_COMPARATOR =
            Comparator { o1: CustomGroupStock, o2: CustomGroupStock ->
                if (o1 is AfterhoursStock && o2 is AfterhoursStock) {
                    // The tie-break order here is five-day, then twenty-day, then one-day, with
                    // the larger value first at each step.
                    var result = o2.fiveDayMainForce.value.compareTo(o1.fiveDayMainForce.value)
                    if (result == 0) {
                        result = o2.twentyDayMainForce.value.compareTo(o1.twentyDayMainForce.value)
                        if (result == 0) {
                            result = o2.oneDayMainForce.value.compareTo(o1.oneDayMainForce.value)
                        }
                    }
                    result
                } else {
                    // Any pair that includes a stock other than an AfterhoursStock compares equal.
                    0
                }
            }

        private val TWENTY_DAY_MAIN_FORCE_INCREASE_COMPARATOR =
            Comparator { o1: CustomGroupStock, o2: CustomGroupStock ->
                if (o1 is AfterhoursStock && o2 is AfterhoursStock) {
                    // The tie-break order here is twenty-day, then five-day, then one-day. Stocks
                    // equal in all three periods return 0.
                    var result = o2.twentyDayMainForce.value.compareTo(o1.twentyDayMainForce.value)
                    if (result == 0) {
                        result = o2.fiveDayMainForce.value.compareTo(o1.fiveDayMainForce.value)
                        if (result == 0) {
                            result = o2.oneDayMainForce.value.compareTo(o1.oneDayMainForce.value)
                        }
                    }
                    result
                } else {
                    0
                }
            }
    }
}
