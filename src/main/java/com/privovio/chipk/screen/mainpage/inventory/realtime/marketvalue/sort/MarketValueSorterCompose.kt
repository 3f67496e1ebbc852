/*
 * Keeps one sort state for each column (id, quantity, market value, proportion) and applies it to
 * lists of market-value items. Callers choose a column with nextSort, which advances that column's
 * sorter and resets the other three, then call sortBy with the same column to get a sorted copy.
 * The public current getters read straight from each sorter, so they reflect every next and reset
 * call. Market value starts out decreasing.
 */
package com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.sort

import com.privovio.chipk.model.sort.stock.StockIdSorter
import com.privovio.chipk.model.sort.stock.StockMarketValueSorter
import com.privovio.chipk.model.sort.stock.StockProportionSorter
import com.privovio.chipk.model.sort.stock.StockQuantitySorter
import com.privovio.chipk.screen.mainpage.inventory.realtime.marketvalue.MarketValueAdapter
import module.sortutil.SortStrategy

class MarketValueSorterCompose {

    sealed class Sorter {
        object Id : Sorter()
        object Quantity : Sorter()
        object MarketValue : Sorter()
        object Proportion : Sorter()
    }

    private val idSorter = StockIdSorter()
    private val quantitySorter = StockQuantitySorter()
    private val marketValueSorter = StockMarketValueSorter()
    private val proportionSorter = StockProportionSorter()

    private var _currentIdSort = idSorter.currentSort
    val currentIdSort
        get() = idSorter.currentSort

    private var _currentQuantitySort = quantitySorter.currentSort
    val currentQuantitySort
        get() = quantitySorter.currentSort

    /**
     * Writing this property also sets the sorter's own strategy, which the init block depends on.
     */
    private var _currentMarketValueSort: SortStrategy<Double> = marketValueSorter.currentSort
        set(value) {
            marketValueSorter.currentSort = value
            field = value
        }
    val currentMarketValueSort
        get() = marketValueSorter.currentSort

    private var _currentProportionSort = proportionSorter.currentSort
    val currentProportionSort
        get() = proportionSorter.currentSort

    /**
     * Runs after the fields above are set, so the market value sorter starts with a decreasing
     * strategy instead of its own default.
     */
    init {
        _currentMarketValueSort = StockMarketValueSorter.Decrease()
    }

    /**
     * Only the chosen column advances. Resetting the other three means that switching columns
     * clears the direction each one had before.
     */
    fun nextSort(sorter: Sorter) {
        when (sorter) {
            Sorter.Id -> {
                idSorter.next()
                quantitySorter.reset()
                marketValueSorter.reset()
                proportionSorter.reset()
            }
            Sorter.Quantity -> {
                idSorter.reset()
                quantitySorter.next()
                marketValueSorter.reset()
                proportionSorter.reset()
            }
            Sorter.MarketValue -> {
                idSorter.reset()
                quantitySorter.reset()
                marketValueSorter.next()
                proportionSorter.reset()
            }
            Sorter.Proportion -> {
                idSorter.reset()
                quantitySorter.reset()
                marketValueSorter.reset()
                proportionSorter.next()
            }
        }
    }

    /**
     * This does not advance anything, so pass the column last given to nextSort. sortedWith
     * returns a new list, and items with equal keys keep their input order.
     */
    fun sortBy(
        sorter: Sorter,
        list: List<MarketValueAdapter.Item>
    ): List<MarketValueAdapter.Item> {
        return when (sorter) {
            Sorter.Id -> list.sortedWith(compareBy(currentIdSort) { it.id })
            Sorter.Quantity -> list.sortedWith(compareBy(currentQuantitySort) { it.quantity })
            Sorter.MarketValue -> list.sortedWith(compareBy(currentMarketValueSort) { it.marketValue })
            Sorter.Proportion -> list.sortedWith(compareBy(currentProportionSort) { it.proportion })
        }
    }
}
