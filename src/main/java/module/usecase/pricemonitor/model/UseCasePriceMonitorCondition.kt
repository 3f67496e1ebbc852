package module.usecase.pricemonitor.model

/**
 * This use case data model is for user setting monitor condition.
 *
 * @param[conditionId] condition id for identify each condition when edit or delete.
 * @param[stockId] which stock id you want to get notification.
 * @param[monitorStrategy] monitor strategy.
 * @param[monitorPrice] monitor price.
 * @param[isNeedNotify] is need notify.
 */
data class UseCasePriceMonitorCondition(
    val conditionId: Long = -1,
    val stockId: String = "",
    val monitorStrategy: UseCasePriceMonitorStrategy = UseCasePriceMonitorStrategy.UNDEFINED,
    val monitorPrice: Double = Double.NaN,
    val isNeedNotify: Boolean? = null
)
