/*
 * Models the two kinds of update to an existing condition, each keyed by conditionId; because the
 * class is sealed, a when over it can cover both cases without else.
 */
package module.repository.pricemonitor.model

sealed class RepositoryUpdateCondition(open val conditionId: Long) {

    /**
     * Replaces strategy and price together in one update.
     */
    data class RepositoryUpdateMonitorCondition(
        override val conditionId: Long,
        val monitorStrategy: RepositoryPriceMonitorStrategy,
        val monitorPrice: Double,
    ) : RepositoryUpdateCondition(conditionId)

    /**
     * Changes only the notify flag, which is non-null here.
     */
    data class RepositoryUpdateIsNotify(
        override val conditionId: Long,
        val isNeedNotify: Boolean
    ) : RepositoryUpdateCondition(conditionId)
}
