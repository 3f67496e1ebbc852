package module.charts.data

/**
 * Price values of one candle: the high, low, open and closing price for a single period.
 */
interface KCandleDatum {
    fun getHighestPrice(): Float
    fun getLowestPrice(): Float
    fun getOpenPrice(): Float
    fun getClosingPrice(): Float
}
