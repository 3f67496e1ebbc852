package module.sortutil

/** Sorts a column of String values: unsorted → descending → ascending, nulls last. */
class StringSorter(sortStrategy: SortStrategy<String> = ValueSorter.Default()) : ValueSorter<String>(sortStrategy)
