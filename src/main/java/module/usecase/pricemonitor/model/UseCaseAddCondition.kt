package module.usecase.pricemonitor.model

/**
 * Use case data model for add monitor condition.
 *
 * @param[stockId] monitor stock id.
 * @param[monitorStrategy] monitor strategy.
 * @param[monitorPrice] monitor price.
 */
data class UseCaseAddCondition(
    val stockId: String,
    val monitorStrategy: UseCasePriceMonitorStrategy,
    val monitorPrice: Double
)
