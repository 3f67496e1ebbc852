/*
 * Immutable per-date record of holding rates and closing price for one stock.
 */
package module.usecase.trader

import java.util.Calendar

/**
 * Being a data class, equality and hashCode cover every field, date included, so two records match
 * only when all rates and the price match too.
 */
data class UseCaseTrader(
    val date: Calendar,
    val retailTraderHoldingRate100: Double,
    val retailTraderHoldingRate200: Double,
    val retailTraderHoldingRate400: Double,
    val majorTraderHoldingRate400: Double,
    val retailTraderHoldingRate600: Double,
    val majorTraderHoldingRate600: Double,
    val retailTraderHoldingRate800: Double,
    val majorTraderHoldingRate800: Double,
    val retailTraderHoldingRate1000: Double,
    val majorTraderHoldingRate1000: Double,
    val employeeHoldingRate: Double,
    val closingPrice: Double
)
