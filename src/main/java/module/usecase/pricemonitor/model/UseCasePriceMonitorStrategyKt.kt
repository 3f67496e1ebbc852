/*
 * Converts price monitor strategies between the use case and repository layers. Each constant maps
 * to the one of the same name, UNDEFINED included, with one function per direction, so a round
 * trip returns the starting value.
 */
@file:JvmName("UseCasePriceMonitorStrategyKt")

package module.usecase.pricemonitor.model

import module.repository.pricemonitor.model.RepositoryPriceMonitorStrategy

/**
 * The when has no else branch, so a constant added to UseCasePriceMonitorStrategy stops
 * compilation until it is mapped here.
 */
fun UseCasePriceMonitorStrategy.toRepositoryPriceMonitorStrategy(): RepositoryPriceMonitorStrategy {
    return when (this) {
        UseCasePriceMonitorStrategy.UNDEFINED -> RepositoryPriceMonitorStrategy.UNDEFINED
        UseCasePriceMonitorStrategy.MORE_THAN_AND_CONTAIN -> RepositoryPriceMonitorStrategy.MORE_THAN_AND_CONTAIN
        UseCasePriceMonitorStrategy.LESS_THAN_AND_CONTAIN -> RepositoryPriceMonitorStrategy.LESS_THAN_AND_CONTAIN
    }
}

/**
 * Inverse of toRepositoryPriceMonitorStrategy; for example,
 * RepositoryPriceMonitorStrategy.LESS_THAN_AND_CONTAIN comes back as
 * UseCasePriceMonitorStrategy.LESS_THAN_AND_CONTAIN.
 */
fun RepositoryPriceMonitorStrategy.toUseCasePriceMonitorStrategy(): UseCasePriceMonitorStrategy {
    return when (this) {
        RepositoryPriceMonitorStrategy.UNDEFINED -> UseCasePriceMonitorStrategy.UNDEFINED
        RepositoryPriceMonitorStrategy.MORE_THAN_AND_CONTAIN -> UseCasePriceMonitorStrategy.MORE_THAN_AND_CONTAIN
        RepositoryPriceMonitorStrategy.LESS_THAN_AND_CONTAIN -> UseCasePriceMonitorStrategy.LESS_THAN_AND_CONTAIN
    }
}
