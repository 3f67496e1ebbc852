/*
 * Defines the four prices that make up one candlestick bar.
 */
package module.charts.data

interface KCandleDatum {
    val highestPrice: Float
    val lowestPrice: Float
    val openPrice: Float
    val closingPrice: Float
}
