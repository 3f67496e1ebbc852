/*
 * Carries the stock, strategy and price needed to create a price-monitor condition.
 */
package module.repository.pricemonitor.model

data class RepositoryAddCondition(
    val stockId: String,
    val monitorStrategy: RepositoryPriceMonitorStrategy,
    val monitorPrice: Double,
)
