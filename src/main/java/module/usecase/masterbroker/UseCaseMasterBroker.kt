/*
 * Broker summary handed out by the master broker use case.
 */
package module.usecase.masterbroker

data class UseCaseMasterBroker(
    val brokerId: String,
    val brokerName: String,
    val avgProfitRate: Double,
    val winRate: Double
)
