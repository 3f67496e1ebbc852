package module.sortutil

/** Sorts a column of Double values: unsorted → descending → ascending, nulls last. */
class DoubleSorter(sortStrategy: SortStrategy<Double> = ValueSorter.Default()) : ValueSorter<Double>(sortStrategy)
