/*
 * Provides a sort toggle over nullable Double values. Each of the three nested SortStrategy
 * classes pairs a comparison with the drawable shown on its button. next() cycles from Default to
 * Decrease to Increase and back to Default, and reset() restores the strategy given to the
 * constructor.
 */
package com.privovio.chipk.model.sort.stock

import com.privovio.chipk.R
import module.sortutil.SortStrategy
import module.sortutil.Sorter

class StockPriceSorter(sortStrategy: SortStrategy<Double> = Default()) :
    Sorter<Double>(sortStrategy) {

    /**
     * Held apart from currentSort so that reset() can return to the constructor's choice after any
     * number of next() calls.
     */
    private val startSort: SortStrategy<Double> = sortStrategy
    var currentSort = sortStrategy

    class Decrease : SortStrategy<Double>() {
        override fun compare(o1: Double?, o2: Double?): Int {
            // Two equal values, including two nulls, give 0. A lone null yields 1 as o1 and -1 as
            // o2, so nulls sort after every number. For example, 3.0 against 5.0 gives -(-1) = 1,
            // which puts 5.0 first.
            return if (o1 == o2) {
                0
            } else if (o1 == null) {
                1
            } else if (o2 == null) {
                -1
            } else {
                -o1.compareTo(o2)
            }
        }

        override fun getDrawable(): Int {
            return R.drawable.btn_sort_down
        }
    }

    class Default : SortStrategy<Double>() {
        override fun compare(o1: Double?, o2: Double?): Int {
            return 0
        }

        override fun getDrawable(): Int {
            return R.drawable.btn_sort_normal
        }
    }

    class Increase : SortStrategy<Double>() {
        override fun compare(o1: Double?, o2: Double?): Int {
            return if (o1 == o2) {
                0
            } else if (o1 == null) {
                1
            } else if (o2 == null) {
                -1
            } else {
                o1.compareTo(o2)
            }
        }

        override fun getDrawable(): Int {
            return R.drawable.btn_sort_up
        }
    }

    override fun next() {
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

}
