/*
 * Lets a tick list through only when it is non-empty, for example after OddLotInstantFilter has
 * found a match.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Predicate
import module.usecase.oddlot.instant.OddLotTick

internal object OddLotInstantNotEmpty : Predicate<List<OddLotTick>> {
    override fun test(oddLotTicks: List<OddLotTick>): Boolean {
        return oddLotTicks.isNotEmpty()
    }
}
