/*
 * Creates the important broker use case around the repository that the scope resolves by its
 * interface type.
 */
package com.privovio.chipk.di

import module.repository.importantbroker.ImportantBrokerRepository
import module.usecase.importantbroker.ImportantBrokerUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 重要分點的 use case
 */
internal object ImportantBrokerUseCaseDefinition: (Scope, DefinitionParameters) -> ImportantBrokerUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImportantBrokerUseCaseImpl {
        // This resolves through whatever is registered as ImportantBrokerRepository.
        return ImportantBrokerUseCaseImpl(
            importantBrokerRepository = scope.get<ImportantBrokerRepository>()
        )
    }
}
