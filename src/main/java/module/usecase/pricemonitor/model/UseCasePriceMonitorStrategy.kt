package module.usecase.pricemonitor.model

/**
 * This is use case model that defined price monitor rule.
 *
 * @param[strategyId] strategy id.
 */
enum class UseCasePriceMonitorStrategy(val strategyId: Int) {
    /**
     * Not defined, this only use for default value.
     */
    UNDEFINED(-1),

    /**
     * Notify me if the price is higher than or equals to.
     */
    MORE_THAN_AND_CONTAIN(1),

    /**
     * Notify me if the price is lower than or equals to.
     */
    LESS_THAN_AND_CONTAIN(2)
}
