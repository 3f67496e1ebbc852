/*
 * Cycles the MainForce sort order: next() goes from Default to Decrease to Increase and back to
 * Default, and any unknown strategy falls to Default. reset() brings back the constructor's
 * strategy.
 */
package com.privovio.chipk.model.sort.stock

import androidx.annotation.DrawableRes
import com.privovio.chipk.R
import com.privovio.chipk.screen.mainpage.inventory.afterplate.inventory.data.mainforce.MainForce
import module.sortutil.SortStrategy
import module.sortutil.Sorter

class MainForceSorter(sortStrategy: SortStrategy<MainForce> = Default()) :
    Sorter<MainForce>(sortStrategy) {

    /**
     * Held so reset restores the strategy originally passed in.
     */
    private var startSort = sortStrategy
    var currentSort: SortStrategy<MainForce> = sortStrategy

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


    class Default() : SortStrategy<MainForce>() {
        override fun compare(o1: MainForce?, o2: MainForce?): Int {
            // Treats all items as equal, so the result depends on the sort keeping the original
            // order.
            return 0
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_normal
        }
    }

    class Increase() : SortStrategy<MainForce>() {
        /**
         * Non-null items compare by code with the result negated, so here the item whose code
         * compares greater comes first.
         */
        override fun compare(o1: MainForce?, o2: MainForce?): Int {
            return when {
                // The same instance or two nulls give 0. A single null gets 1 or -1, so nulls sort
                // after every item.
                o1 === o2 -> 0
                o1 == null -> 1
                o2 == null -> -1
                else -> -o1.code.compareTo(o2.code)
            }
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_up
        }
    }

    class Decrease() : SortStrategy<MainForce>() {
        /**
         * Uses code's natural order without negation, so the smaller code comes first. Nulls still
         * go last because the null branches are not negated.
         */
        override fun compare(o1: MainForce?, o2: MainForce?): Int {
            return when {
                o1 === o2 -> 0
                o1 == null -> 1
                o2 == null -> -1
                else -> o1.code.compareTo(o2.code)
            }
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_down
        }
    }
}
