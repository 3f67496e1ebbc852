/*
 * Wraps the master broker repository, resolved from the scope by interface, in its use case.
 */
package com.privovio.chipk.di

import module.repository.masterbroker.MasterBrokerRepository
import module.usecase.masterbroker.MasterBrokerUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 主力分點的 use case
 */
internal object MasterBrokerUseCaseDefinition : (Scope, DefinitionParameters) -> MasterBrokerUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MasterBrokerUseCaseImpl {
        // This fails at resolution time if MasterBrokerRepository has no registered definition.
        return MasterBrokerUseCaseImpl(masterBrokerRepository = scope.get<MasterBrokerRepository>())
    }
}
