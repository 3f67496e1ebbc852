package module.sortutil

/** Sorts a column of Int values: unsorted → descending → ascending, nulls last. */
class IntSorter(sortStrategy: SortStrategy<Int> = ValueSorter.Default()) : ValueSorter<Int>(sortStrategy)
