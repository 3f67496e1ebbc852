/*
 * Describes a stored price-monitor condition; every field has a default, so an empty instance can
 * be built without arguments.
 */
package module.repository.pricemonitor.model

data class RepositoryPriceMonitorCondition(
    val conditionId: Long = -1,
    val stockId: String = "",
    val monitorStrategy: RepositoryPriceMonitorStrategy = RepositoryPriceMonitorStrategy.UNDEFINED,
    val monitorPrice: Double = Double.NaN,
    val isNeedNotify: Boolean? = null,
)
