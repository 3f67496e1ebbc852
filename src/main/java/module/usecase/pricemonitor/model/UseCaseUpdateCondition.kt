package module.usecase.pricemonitor.model

/**
 * This use case data model is for user update exist monitor condition params.
 *
 * @param[conditionId] update condition id.
 */
sealed class UseCaseUpdateCondition(open val conditionId: Long) {
    /**
     * There are modify values for normal monitor condition.
     *
     * @param[conditionId] update condition id.
     * @param[monitorStrategy] new update monitor strategy.
     * @param[monitorPrice] new update monitor price.
     */
    data class UseCaseUpdateMonitorCondition(
        override val conditionId: Long,
        val monitorStrategy: UseCasePriceMonitorStrategy,
        val monitorPrice: Double
    ) : UseCaseUpdateCondition(conditionId)

    /**
     * There are modify value is "isNeedNotify".
     *
     * @param[conditionId] update condition id.
     * @param[isNeedNotify] new update is need notify.
     */
    data class UseCaseUpdateIsNotify(
        override val conditionId: Long,
        val isNeedNotify: Boolean
    ) : UseCaseUpdateCondition(conditionId)
}
