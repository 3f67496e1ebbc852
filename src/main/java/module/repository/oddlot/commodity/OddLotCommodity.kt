package module.repository.oddlot.commodity

/**
 * Basic information of an odd-lot stock.
 */
data class OddLotCommodity(
    val stockId: String,
    val stockName: String = "",
    val referencePrice: Double = Double.NaN,
    val limitUp: Double = Double.NaN,
    val limitDown: Double = Double.NaN,
)
