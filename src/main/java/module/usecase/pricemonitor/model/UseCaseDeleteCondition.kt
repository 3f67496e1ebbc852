package module.usecase.pricemonitor.model

/**
 * This use case data model is for delete condition.
 *
 * @param[conditionId] condition id.
 */
data class UseCaseDeleteCondition(
    val conditionId: Long
)
