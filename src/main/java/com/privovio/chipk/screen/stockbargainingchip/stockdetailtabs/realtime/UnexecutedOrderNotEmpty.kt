/*
 * Accepts an unexecuted-order list only if it has at least one element, so empty filter results
 * can be skipped.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Predicate
import module.usecase.oddlot.unexecutedorder.UnexecutedOrder

internal object UnexecutedOrderNotEmpty : Predicate<List<UnexecutedOrder>> {
    override fun test(unexecutedOrder: List<UnexecutedOrder>): Boolean {
        return unexecutedOrder.isNotEmpty()
    }
}
