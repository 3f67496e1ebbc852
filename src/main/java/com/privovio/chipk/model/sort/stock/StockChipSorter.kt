/*
 * Orders nullable Double values. next() steps currentSort through Default, Decrease and Increase,
 * and reset() restores the constructor's strategy.
 */
package com.privovio.chipk.model.sort.stock

import androidx.annotation.DrawableRes
import com.privovio.chipk.R
import module.sortutil.SortStrategy
import module.sortutil.Sorter

class StockChipSorter(sortStrategy: SortStrategy<Double> = Default()) :
    Sorter<Double>(sortStrategy) {

    private var startSort = sortStrategy
    var currentSort: SortStrategy<Double> = sortStrategy

    override fun next() {
        // A strategy of any other class also maps to Default, restarting the cycle.
        currentSort = when (currentSort) {
            is Default -> Decrease()
            is Decrease -> Increase()
            is Increase -> Default()
            else -> Default()
        }
    }

    override fun reset() {
        currentSort = startSort
    }


    class Default() : SortStrategy<Double>() {
        override fun compare(o1: Double?, o2: Double?): Int {
            // Returns 0 for every pair, so a stable sort keeps the original order.
            return 0
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_normal
        }
    }

    class Increase() : SortStrategy<Double>() {
        /**
         * Ascending with nulls last: [3.0, null, 1.0] sorts to [1.0, 3.0, null].
         */
        override fun compare(o1: Double?, o2: Double?): Int {
            return when {
                // Identity covers the both-null case. Equal boxed values that are different
                // objects fall through to compareTo, which returns 0.
                o1 === o2 -> 0
                o1 == null -> 1
                o2 == null -> -1
                else -> o1.compareTo(o2)
            }
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_up
        }
    }

    class Decrease() : SortStrategy<Double>() {
        /**
         * Only the non-null comparison is negated, so [3.0, null, 1.0] becomes [3.0, 1.0, null]
         * with null still last.
         */
        override fun compare(o1: Double?, o2: Double?): Int {
            return when {
                o1 === o2 -> 0
                o1 == null -> 1
                o2 == null -> -1
                else -> -o1.compareTo(o2)
            }
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_down
        }
    }
}
