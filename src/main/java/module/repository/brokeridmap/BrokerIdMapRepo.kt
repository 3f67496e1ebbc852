/*
 * Pairs brokerId with brokerIdWithCPrefix, and both are non-empty when built from service data.
 */
package module.repository.brokeridmap

data class BrokerIdMapRepo(
    val brokerIdWithCPrefix: String,
    val brokerId: String
)
