/*
 * Holds one dated price change value for a stock's recent history.
 */
package module.usecase.recentpricechanged

data class PriceChanged(
    val date: String,
    val changed: Double
)
