package module.usecase.brokeragetradestatistic

/**
 * Per-brokerage totals over the requested period; each field is copied unchanged from repository
 * data.
 */
data class BrokerageTradeStatistic(
    val brokerageId: String,
    val brokerageName: String,
    val boughtThousandShare: Long,
    val boughtThousandTransactionAmount: Long,
    val soldThousandShare: Long,
    val soldThousandTransactionAmount: Long
)
