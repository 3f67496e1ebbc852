/*
 * One entry of the broker id map: brokerIdWithCPrefix beside brokerId.
 */
package module.usecase.brokeridmap

data class BrokerIdMapUseCaseData(
    val brokerIdWithCPrefix: String,
    val brokerId: String
)
