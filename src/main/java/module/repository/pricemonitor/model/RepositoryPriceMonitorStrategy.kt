/*
 * Gives each monitor strategy a numeric id and maps an id back to its strategy.
 */
package module.repository.pricemonitor.model

enum class RepositoryPriceMonitorStrategy(val strategyId: Int) {
    UNDEFINED(-1),
    MORE_THAN_AND_CONTAIN(1),
    LESS_THAN_AND_CONTAIN(2);
}

fun Int.toRepositoryPriceMonitorStrategy(): RepositoryPriceMonitorStrategy {
    // Scans all entries linearly; an unmatched id such as 3 yields UNDEFINED rather than throwing.
    return RepositoryPriceMonitorStrategy.values()
        .firstOrNull { it.strategyId == this } ?: RepositoryPriceMonitorStrategy.UNDEFINED
}
