/*
 * Identifies by id alone which price-monitor condition to delete.
 */
package module.repository.pricemonitor.model

data class RepositoryDeleteCondition(
    val conditionId: Long,
)
