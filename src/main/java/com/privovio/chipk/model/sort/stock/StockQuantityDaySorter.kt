/*
 * Implements a three-state sort toggle for nullable Int values. Each nested strategy supplies an
 * ordering and the drawable for its button. next() rotates from Default to Decrease to Increase
 * and around again, and reset() goes back to the constructor's strategy.
 */
package com.privovio.chipk.model.sort.stock

import com.privovio.chipk.R
import module.sortutil.SortStrategy
import module.sortutil.Sorter

class StockQuantityDaySorter(sortStrategy: SortStrategy<Int> = Default()) :
    Sorter<Int>(sortStrategy) {

    private val startSort: SortStrategy<Int> = sortStrategy
    var currentSort = sortStrategy

    class Decrease : SortStrategy<Int>() {
        override fun compare(o1: Int?, o2: Int?): Int {
            return if (o1 == o2) {
                0
            } else if (o1 == null) {
                // A null first argument counts as larger, so even in this descending order nulls
                // sort last. The equality test above already catches the case of two nulls.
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

    class Default : SortStrategy<Int>() {
        override fun compare(o1: Int?, o2: Int?): Int {
            // Returning 0 for all pairs leaves the relative order to whatever sort routine uses
            // this comparator.
            return 0
        }

        override fun getDrawable(): Int {
            return R.drawable.btn_sort_normal
        }
    }

    class Increase : SortStrategy<Int>() {
        override fun compare(o1: Int?, o2: Int?): Int {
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
