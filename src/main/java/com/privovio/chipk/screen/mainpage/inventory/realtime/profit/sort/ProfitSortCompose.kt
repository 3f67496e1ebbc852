/*
 * Keeps one sorter per column of profit items and sorts item lists by a chosen column. A caller
 * first passes a Sorter to nextSort, which advances that column's sorter and resets the other
 * three. The caller then passes the same Sorter to sortBy, which orders the list using that
 * column's current strategy as the comparator.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.profit.sort

import com.privovio.chipk.model.sort.stock.StockIdSorter
import com.privovio.chipk.model.sort.stock.StockPriceSorter
import com.privovio.chipk.model.sort.stock.StockProfitSorter
import com.privovio.chipk.model.sort.stock.StockUpAndDownPercentageSorter
import com.privovio.chipk.screen.mainpage.inventory.realtime.profit.ProfitAdapter
import module.sortutil.SortStrategy

class ProfitSortCompose {

    private val idSorter = StockIdSorter()
    private val profitSorter = StockProfitSorter()
    private val priceSorter = StockPriceSorter()
    private val upAndDownSorter = StockUpAndDownPercentageSorter()

    private var currentIdSort: SortStrategy<String> = idSorter.currentSort
    private var currentProfitSort: SortStrategy<Double> = profitSorter.currentSort
    private var currentPriceSort: SortStrategy<Double> = priceSorter.currentSort
    private var currentUpAndDownSort: SortStrategy<Double> = upAndDownSorter.currentSort

    /**
     * These getters read the sorter itself on every call, so they always reflect the latest
     * nextSort.
     */
    fun getCurrentIdSort(): SortStrategy<String> {
        return idSorter.currentSort
    }

    fun getCurrentProfitSort(): SortStrategy<Double> {
        return profitSorter.currentSort
    }

    fun getCurrentPriceSort(): SortStrategy<Double> {
        return priceSorter.currentSort
    }

    fun getCurrentUpAndDownSort(): SortStrategy<Double> {
        return upAndDownSorter.currentSort
    }

    /**
     * Each branch calls next on exactly one sorter and reset on the remaining three.
     */
    fun nextSort(sorter: Sorter) {
        when (sorter) {
            is Sorter.Id -> {
                idSorter.next()
                profitSorter.reset()
                priceSorter.reset()
                upAndDownSorter.reset()
            }

            is Sorter.Profit -> {
                idSorter.reset()
                profitSorter.next()
                priceSorter.reset()
                upAndDownSorter.reset()
            }

            is Sorter.Price -> {
                idSorter.reset()
                profitSorter.reset()
                priceSorter.next()
                upAndDownSorter.reset()
            }

            is Sorter.UpAndDown -> {
                idSorter.reset()
                profitSorter.reset()
                priceSorter.reset()
                upAndDownSorter.next()
            }
        }
    }

    /**
     * Being sealed with only object cases, it lets the when blocks in nextSort and sortBy cover
     * every case without an else branch.
     */
    sealed class Sorter {
        object Id : Sorter()
        object Profit : Sorter()
        object Price : Sorter()
        object UpAndDown : Sorter()
    }

    /**
     * The strategy is read at call time, so nextSort must run first for a new order to apply.
     * sortedWith returns a new list, leaves the input untouched and is stable, so items with equal
     * keys keep their incoming order.
     */
    fun sortBy(
        sorter: Sorter,
        list: List<ProfitAdapter.Item>
    ): List<ProfitAdapter.Item> {
        return when (sorter) {
            is Sorter.Id -> {
                list.sortedWith(compareBy(getCurrentIdSort()) { it.id })
            }

            is Sorter.Profit -> {
                list.sortedWith(compareBy(getCurrentProfitSort()) { it.profit })
            }

            is Sorter.Price -> {
                list.sortedWith(compareBy(getCurrentPriceSort()) { it.price })
            }

            is Sorter.UpAndDown -> {
                list.sortedWith(compareBy(getCurrentUpAndDownSort()) { it.upAndDownPrice })
            }
        }
    }
}
