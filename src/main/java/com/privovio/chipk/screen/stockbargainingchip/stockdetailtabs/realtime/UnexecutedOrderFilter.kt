/*
 * Keeps the first unexecuted order for this stockId. Later orders for the same stock and all
 * orders for other stocks are dropped, leaving zero or one element.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import io.reactivex.functions.Function
import module.usecase.oddlot.unexecutedorder.UnexecutedOrder

internal class UnexecutedOrderFilter(private val stockId: String) :
    Function<List<UnexecutedOrder>, List<UnexecutedOrder>> {
    override fun apply(
        unexecutedOrder: List<UnexecutedOrder>
    ): List<UnexecutedOrder> {
        return listOfNotNull(unexecutedOrder.firstOrNull { it.stockId == stockId })
    }
}
