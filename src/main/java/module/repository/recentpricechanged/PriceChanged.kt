/*
 * Holds one price change value paired with its date string.
 */
package module.repository.recentpricechanged

data class PriceChanged(val date: String,
                        val changed: Double)
