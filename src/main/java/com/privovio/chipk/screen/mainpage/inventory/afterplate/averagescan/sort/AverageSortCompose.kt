/*
 * Keeps one sorter for the id column and one for each of four ma columns, and lets one column's
 * sort be advanced at a time. nextSort moves the chosen column's sorter to its next state and
 * resets the other four. sortBy then orders a list using that column's current strategy. Callers
 * should call nextSort before sortBy with the same Sorter so the returned order reflects the new
 * state.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.sort

import com.privovio.chipk.model.sort.stock.StockChipSorter
import com.privovio.chipk.model.sort.stock.StockIdSorter
import com.privovio.chipk.screen.mainpage.inventory.afterplate.averagescan.AverageScanAdapter
import module.sortutil.SortStrategy

class AverageSortCompose {
    private val idSorter = StockIdSorter()
    private val ma1Sort = StockChipSorter()
    private val ma2Sort = StockChipSorter()
    private val ma3Sort = StockChipSorter()
    private val ma4Sort = StockChipSorter()

    private var currentIdSort: SortStrategy<String> = idSorter.currentSort
    private var currentMa1Sort: SortStrategy<Double> = ma1Sort.currentSort
    private var currentMa2Sort: SortStrategy<Double> = ma2Sort.currentSort
    private var currentMa3Sort: SortStrategy<Double> = ma3Sort.currentSort
    private var currentMa4Sort: SortStrategy<Double> = ma4Sort.currentSort

    fun getCurrentIdSort(): SortStrategy<String> = idSorter.currentSort

    fun getCurrentMa1Sort(): SortStrategy<Double> = ma1Sort.currentSort

    fun getCurrentMa2Sort(): SortStrategy<Double> = ma2Sort.currentSort

    fun getCurrentMa3Sort(): SortStrategy<Double> = ma3Sort.currentSort

    fun getCurrentMa4Sort(): SortStrategy<Double> = ma4Sort.currentSort

    /**
     * Resetting the other four sorters each time means switching back to an earlier column starts
     * it again from its reset state, not from where it was left.
     */
    fun nextSort(sorter: Sorter) {
        when (sorter) {
            Sorter.Id -> {
                idSorter.next()
                ma1Sort.reset()
                ma2Sort.reset()
                ma3Sort.reset()
                ma4Sort.reset()
            }
            Sorter.Ma1 -> {
                idSorter.reset()
                ma1Sort.next()
                ma2Sort.reset()
                ma3Sort.reset()
                ma4Sort.reset()
            }
            Sorter.Ma2 -> {
                idSorter.reset()
                ma1Sort.reset()
                ma2Sort.next()
                ma3Sort.reset()
                ma4Sort.reset()
            }
            Sorter.Ma3 -> {
                idSorter.reset()
                ma1Sort.reset()
                ma2Sort.reset()
                ma3Sort.next()
                ma4Sort.reset()
            }
            Sorter.Ma4 -> {
                idSorter.reset()
                ma1Sort.reset()
                ma2Sort.reset()
                ma3Sort.reset()
                ma4Sort.next()
            }
        }
    }

    /**
     * Returns a new list and leaves the input unchanged; sortedWith is stable, so items with equal
     * keys keep their input order.
     */
    fun sortBy(sorter: Sorter, list: List<AverageScanAdapter.Item>): List<AverageScanAdapter.Item> {

        return when (sorter) {
            // Each call reads the sorter's live currentSort as the comparator over the picked key,
            // with ids compared as String and ma values as Double.
            Sorter.Id -> list.sortedWith(compareBy(getCurrentIdSort()) { it.id })
            Sorter.Ma1 -> list.sortedWith(compareBy(getCurrentMa1Sort()) { it.ma1 })
            Sorter.Ma2 -> list.sortedWith(compareBy(getCurrentMa2Sort()) { it.ma2 })
            Sorter.Ma3 -> list.sortedWith(compareBy(getCurrentMa3Sort()) { it.ma3 })
            Sorter.Ma4 -> list.sortedWith(compareBy(getCurrentMa4Sort()) { it.ma4 })
        }
    }

    /**
     * The five objects are the only subtypes, so the when expressions in nextSort and sortBy are
     * exhaustive, and adding a case needs a branch in both.
     */
    sealed class Sorter {
        object Id : Sorter()
        object Ma1 : Sorter()
        object Ma2 : Sorter()
        object Ma3 : Sorter()
        object Ma4 : Sorter()
    }
}
