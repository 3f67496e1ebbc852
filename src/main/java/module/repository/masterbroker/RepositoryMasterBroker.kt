/*
 * Holds one broker's ranking entry; both rates are NaN when the service value cannot be parsed.
 */
package module.repository.masterbroker

data class RepositoryMasterBroker(
    val brokerId: String,
    val brokerName: String,
    val avgProfitRate: Double,
    val winRate: Double
)
