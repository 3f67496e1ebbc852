package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.privovio.chipk.internal.Stock
import io.reactivex.functions.Function
import kotlin.Pair

/**
 * Create initial [RealtimeViewState] from the stock in [Pair.first] and the odd-lot flag in [Pair.second].
 */
internal object StockStateMapper : Function<Pair<Stock, Boolean>, RealtimeViewState> {

    override fun apply(stockAndEnableOddLotPair: Pair<Stock, Boolean>): RealtimeViewState {
        // Only the two values are set; every other field of the state keeps its constructor
        // default until the activation mapper fills it.
        val (stock, enableOddLot) = stockAndEnableOddLotPair

        return RealtimeViewState(
            stock = stock,
            enableOddLot = enableOddLot
        )
    }
}
