package module.sortutil

import com.privovio.chipk.R

/**
 * Steps a column through its sort strategies: [next] on each click, [reset] when another column is
 * chosen. Subclasses keep the current strategy themselves.
 */
abstract class Sorter<T>(protected val startSortStrategy: SortStrategy<T>) {

    abstract fun next()

    abstract fun reset()
}

/**
 * A [Sorter] for naturally ordered values that cycles unsorted → descending → ascending → unsorted;
 * nulls go last in both orders.
 */
abstract class ValueSorter<T : Comparable<T>>(sortStrategy: SortStrategy<T>) : Sorter<T>(sortStrategy) {

    var currentSort: SortStrategy<T> = sortStrategy

    override fun next() {
        currentSort = when (currentSort) {
            is Default<*> -> Decrease()
            is Decrease<*> -> Increase()
            else -> Default()
        }
    }

    /** Returns to the strategy given at construction. */
    override fun reset() {
        currentSort = startSortStrategy
    }

    /** Keeps the incoming order: every pair compares equal, and the sorts used are stable. */
    class Default<T> : SortStrategy<T>() {
        override fun compare(o1: T?, o2: T?): Int = 0

        override fun getDrawable(): Int = R.drawable.btn_sort_normal
    }

    class Decrease<T : Comparable<T>> : SortStrategy<T>() {
        override fun compare(o1: T?, o2: T?): Int = compareNullsLast(o1, o2) { a, b -> b.compareTo(a) }

        override fun getDrawable(): Int = R.drawable.btn_sort_down
    }

    class Increase<T : Comparable<T>> : SortStrategy<T>() {
        override fun compare(o1: T?, o2: T?): Int = compareNullsLast(o1, o2) { a, b -> a.compareTo(b) }

        override fun getDrawable(): Int = R.drawable.btn_sort_up
    }
}

private inline fun <T> compareNullsLast(o1: T?, o2: T?, order: (T, T) -> Int): Int = when {
    o1 == o2 -> 0
    o1 == null -> 1
    o2 == null -> -1
    else -> order(o1, o2)
}
