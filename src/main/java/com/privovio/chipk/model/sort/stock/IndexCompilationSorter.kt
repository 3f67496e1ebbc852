/*
 * Sorts strings with a three-state cycle. Each next() call moves currentSort from Default to
 * Decrease to Increase and back to Default, and reset() restores the strategy given to the
 * constructor. Each strategy also returns the icon resource for its state.
 */
package com.privovio.chipk.model.sort.stock

import androidx.annotation.DrawableRes
import com.privovio.chipk.R
import module.sortutil.SortStrategy
import module.sortutil.Sorter

class IndexCompilationSorter(sortStrategy: SortStrategy<String> = Default()) :
    Sorter<String>(sortStrategy) {

    /**
     * Kept apart from currentSort so reset can return to a starting strategy other than Default.
     */
    private var startSort = sortStrategy
    var currentSort: SortStrategy<String> = sortStrategy

    override fun next() {
        // next builds fresh instances, and a strategy not of these three classes restarts the
        // cycle at Default.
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


    class Default() : SortStrategy<String>() {
        override fun compare(o1: String, o2: String): Int {
            // Every pair compares equal, so a stable sort leaves the list in its incoming order.
            return 0
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_normal
        }
    }

    class Increase() : SortStrategy<String>() {
        override fun compare(o1: String, o2: String): Int {
            return o1.compareTo(o2)
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_up
        }
    }

    class Decrease() : SortStrategy<String>() {
        override fun compare(o1: String, o2: String): Int {
            // Negates String.compareTo: "b" against "a" gives -1, so "b" comes first.
            return -o1.compareTo(o2)
        }

        @DrawableRes
        override fun getDrawable(): Int {
            return R.drawable.btn_sort_down
        }
    }
}
