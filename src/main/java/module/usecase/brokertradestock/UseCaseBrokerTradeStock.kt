/*
 * One stock in a broker's bought or sold list, with nullable rank and amounts.
 */
package module.usecase.brokertradestock

data class UseCaseBrokerTradeStock(
    val stockId: String,
    val stockName: String,
    val rank: Int?,
    val tradeVolume: Long?,
    val tradePrice: Long?
)
