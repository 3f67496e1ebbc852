/*
 * Extracts the one unexecuted order from a list. single() throws for zero or several elements,
 * which Rx turns into onError.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function
import module.usecase.oddlot.unexecutedorder.UnexecutedOrder

internal object UnexecutedOrderSingle : Function<List<UnexecutedOrder>, UnexecutedOrder> {
    override fun apply(unexecutedOrder: List<UnexecutedOrder>): UnexecutedOrder {
        return unexecutedOrder.single()
    }
}
