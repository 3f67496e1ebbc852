/*
 * A comparator that carries its own sort icon and links to the following strategy through next.
 */
package com.privovio.chipk.internal

abstract class BaseSortStrategy<T> : Comparator<T>, SortDrawable {

    abstract val next: BaseSortStrategy<T>
}
