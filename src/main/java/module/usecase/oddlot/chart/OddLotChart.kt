/*
 * Holds one odd-lot chart point: close, average price, volume and time.
 */
package module.usecase.oddlot.chart

data class OddLotChart(
    val closePrice: Double,
    val averagePrice: Double,
    val volume: Long,
    val timeInMillis: Long
)
