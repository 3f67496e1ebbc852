/*
 * Holds one broker's trade on a stock, and the sign of overTrade decides its BrokerType bucket.
 */
package module.repository.mysterybroker

data class RepositoryMysteryBroker(
    val stockId: String,
    val stockName: String,
    val brokerName: String,
    val brokerId: String,
    val price: Double,
    val overTrade: Double,
    val isNewOnChart: Boolean
)
