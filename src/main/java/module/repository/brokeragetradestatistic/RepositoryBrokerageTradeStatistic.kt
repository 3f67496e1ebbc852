package module.repository.brokeragetradestatistic

/**
 * Per-brokerage bought and sold figures that the repository builds from service responses and
 * stores on disk.
 */
data class RepositoryBrokerageTradeStatistic(
    val brokerageId: String,
    val brokerageName: String,
    val boughtThousandShare: Long,
    val boughtThousandTransactionAmount: Long,
    val soldThousandShare: Long,
    val soldThousandTransactionAmount: Long
)
