/*
 * Immutable value holding one stock's last close price with its absolute and percentage change.
 */
package module.usecase.usa

import java.util.Calendar

data class UsaPreviousPrice(
        val stockId: String,
        val stockName: String,
        val date: Calendar,
        val closePrice: Double,
        val priceChanged: Double,
        val priceChangedPercentage: Double
)
