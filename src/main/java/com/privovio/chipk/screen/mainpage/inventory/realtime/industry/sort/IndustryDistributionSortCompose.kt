/*
 * Keeps one sort state per column of industry distribution items and applies it to lists. A caller
 * picks a column with nextSort, which steps that column's sorter and resets all the others. sortBy
 * then reads that column's current strategy and returns a sorted copy of the list. The Sorter
 * passed to both calls should match, because sortBy only consults the sorter it is given.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.industry.sort

import com.privovio.chipk.model.sort.stock.IndexCompilationSorter
import com.privovio.chipk.model.sort.stock.StockIdSorter
import com.privovio.chipk.model.sort.stock.StockProportionSorter
import com.privovio.chipk.model.sort.stock.StockQuantitySorter
import com.privovio.chipk.screen.mainpage.inventory.realtime.industry.IndustryDistributionAdapter
import module.sortutil.SortStrategy

class IndustryDistributionSortCompose {
    /**
     * Each sorter owns its column's current strategy, and the getters below read it from here on
     * every call.
     */
    private val idSorter = StockIdSorter()
    private val quantitySorter = StockQuantitySorter()
    private val indexCompilationSorter = IndexCompilationSorter()
    private val proportionSorter = StockProportionSorter()

    private var currentIdSort: SortStrategy<String> = idSorter.currentSort
    private var currentQuantitySort: SortStrategy<Int> = quantitySorter.currentSort
    private var currentIndexCompilationSort: SortStrategy<String> = indexCompilationSorter.currentSort
    private var currentProportionSort: SortStrategy<Double> = proportionSorter.currentSort

    /**
     * Reads the sorter on each call, so the result reflects the most recent nextSort.
     */
    fun getCurrentIdSort(): SortStrategy<String> {
        return idSorter.currentSort
    }

    fun getCurrentQuantitySort(): SortStrategy<Int> {
        return quantitySorter.currentSort
    }

    fun getCurrentIndexCompilationSort(): SortStrategy<String> {
        return indexCompilationSorter.currentSort
    }

    fun getCurrentProportionSort(): SortStrategy<Double> {
        return proportionSorter.currentSort
    }

    /**
     * Example: calling with Quantity and then Id leaves quantitySorter reset, so switching columns
     * returns the previous column to its reset state.
     */
    fun nextSort(sorter: Sorter) {
        when (sorter) {
            // Default returns every sorter to its reset state.
            Sorter.Default -> {
                idSorter.reset()
                quantitySorter.reset()
                indexCompilationSorter.reset()
                proportionSorter.reset()
            }
            Sorter.Id -> {
                idSorter.next()
                quantitySorter.reset()
                indexCompilationSorter.reset()
                proportionSorter.reset()
            }
            Sorter.Quantity -> {
                idSorter.reset()
                quantitySorter.next()
                indexCompilationSorter.reset()
                proportionSorter.reset()
            }
            Sorter.IndexCompilation -> {
                idSorter.reset()
                quantitySorter.reset()
                indexCompilationSorter.next()
                proportionSorter.reset()
            }
            Sorter.Proportion -> {
                idSorter.reset()
                quantitySorter.reset()
                indexCompilationSorter.reset()
                proportionSorter.next()
            }
        }
    }

    /**
     * Does not change any sorter state; it only applies the strategy set by earlier nextSort
     * calls.
     */
    fun sortBy(
        sorter: Sorter,
        list: List<IndustryDistributionAdapter.Item>
    ): List<IndustryDistributionAdapter.Item> {
        return when (sorter) {
            // Returns the same list instance unsorted, while the other branches build a new list.
            Sorter.Default -> list
            Sorter.Id -> {
                // Fetched once, so every comparison within this sort uses the same strategy.
                val idSort = getCurrentIdSort()
                list.sortedWith { o1, o2 ->
                    idSort.compare(o1.id, o2.id)
                }
            }
            Sorter.Quantity -> {
                val quantitySort = getCurrentQuantitySort()
                list.sortedWith { o1, o2 ->
                    quantitySort.compare(o1.quantity, o2.quantity)
                }
            }
            Sorter.IndexCompilation -> {
                val compilationSort = getCurrentIndexCompilationSort()
                list.sortedWith { o1, o2 ->
                    compilationSort.compare(
                        o1.indexCompilationClassificationId,
                        o2.indexCompilationClassificationId
                    )
                }
            }
            Sorter.Proportion -> {
                val proportionSort = getCurrentProportionSort()
                list.sortedWith { o1, o2 ->
                    proportionSort.compare(o1.proportion, o2.proportion)
                }
            }
        }
    }


    /**
     * These objects act as column keys, and the when blocks in nextSort and sortBy are exhaustive
     * over them, so adding a subclass requires new branches in both.
     */
    sealed class Sorter {
        object Default : Sorter()
        object Id : Sorter()
        object Quantity : Sorter()
        object IndexCompilation : Sorter()
        object Proportion : Sorter()
    }
}
