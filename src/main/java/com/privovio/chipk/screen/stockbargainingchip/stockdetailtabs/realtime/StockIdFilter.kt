/*
 * Passes only snapshots whose stockId exactly equals the id given at construction, so snapshots
 * for any other stock are dropped; the comparison is plain string equality.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData
import io.reactivex.functions.Predicate

/**
 * Filter the [StockInstantData] of current [stockId].
 */
internal class StockIdFilter(private val stockId: String) : Predicate<StockInstantData> {
    override fun test(instantData: StockInstantData): Boolean {
        return instantData.stockId == stockId
    }
}
