/*
 * Holds three sorters for K-line scan items, by id, close price and day quantity, and orders item
 * lists with them. nextSort moves the chosen sorter's state forward and resets the other two, so
 * that only one column carries the active order. sortBy then reads the chosen sorter's current
 * strategy and sorts with it.
 */
package com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.sort

import com.privovio.chipk.model.sort.stock.StockIdSorter
import com.privovio.chipk.model.sort.stock.StockPriceSorter
import com.privovio.chipk.model.sort.stock.StockQuantityDaySorter
import com.privovio.chipk.screen.mainpage.inventory.afterplate.klinescan.KLineScanAdapter

import module.sortutil.SortStrategy

class KLineSortCompose {
    private val idSorter = StockIdSorter()
    private val priceSort = StockPriceSorter()
    private val quantityDaySort = StockQuantityDaySorter()

    val currentIdSort: SortStrategy<String>
        get() = idSorter.currentSort
    val currentPriceSort: SortStrategy<Double>
        get() = priceSort.currentSort
    val currentQuantityDaySort: SortStrategy<Int>
        get() = quantityDaySort.currentSort

    /**
     * For example, choosing Price after Id calls reset on the id and day-quantity sorters and next
     * on the price sorter.
     */
    fun nextSort(sorter: Sorter) {
        when (sorter) {
            Sorter.Id -> {
                idSorter.next()
                priceSort.reset()
                quantityDaySort.reset()
            }
            Sorter.Price -> {
                idSorter.reset()
                priceSort.next()
                quantityDaySort.reset()
            }
            Sorter.QuantityDay -> {
                idSorter.reset()
                priceSort.reset()
                quantityDaySort.next()
            }
        }
    }

    /**
     * The input list is left unchanged and a sorted copy is returned. sortedWith is stable, so
     * items with equal keys keep their input order. sortBy does not advance any sorter, so the
     * result follows whichever state nextSort last set.
     */
    fun sortBy(sorter: Sorter, list: List<KLineScanAdapter.Item>) = when (sorter) {
        Sorter.Id ->
            list.sortedWith { lhs, rhs -> currentIdSort.compare(lhs.id, rhs.id) }

        Sorter.Price ->
            list.sortedWith { lhs, rhs ->
                currentPriceSort.compare(
                        lhs.closePrice,
                        rhs.closePrice
                )
            }

        Sorter.QuantityDay ->
            list.sortedWith { lhs, rhs ->
                currentQuantityDaySort.compare(
                        lhs.quantityDay,
                        rhs.quantityDay
                )
            }
    }

    /**
     * Used as the key for both nextSort and sortBy. Because the class is sealed, both when blocks
     * are exhaustive without an else branch.
     */
    sealed class Sorter {
        object Id : Sorter()
        object Price : Sorter()
        object QuantityDay: Sorter()
    }
}
