/*
 * One odd-lot trade tick with its side, volumes and quotes, plus the commodity's reference and
 * limit prices. Price.None marks a missing quote.
 */
package module.usecase.oddlot.trade

data class OddLotTrade(
    val type: TradeType,
    val price: Double,
    val tradeVolume: Long,
    val totalVolume: Long,
    val timeInMillis: Long,

    val bidPrice: Price,
    val askPrice: Price,

    val referencePrice: Double,
    val limitUp: Double,
    val limitDown: Double
) {
    enum class TradeType { Ask, Bid, Neutral }

    sealed class Price {
        data class Limit(val value: Double) : Price()
        object None : Price()
    }
}
