/*
 * Creates a BrokerageTradeVolumesUseCaseImpl around whatever BrokerageTradeVolumesRepository the
 * scope resolves, ignoring the definition parameters.
 */
package com.privovio.chipk.di

import module.repository.brokeragetradevolumes.BrokerageTradeVolumesRepository
import module.usecase.brokeragetradevolumes.BrokerageTradeVolumesUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BrokerageTradeVolumesUseCaseImplFactory :
    (Scope, DefinitionParameters) -> BrokerageTradeVolumesUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrokerageTradeVolumesUseCaseImpl {
        // The lookup is by the interface type rather than the Impl, so the scope must hold a
        // definition bound to BrokerageTradeVolumesRepository.
        val repository = scope.get<BrokerageTradeVolumesRepository>()
        return BrokerageTradeVolumesUseCaseImpl(repository)
    }
}
