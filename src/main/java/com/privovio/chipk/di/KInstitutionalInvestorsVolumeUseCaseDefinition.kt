/*
 * Builds KInstitutionalInvestorsVolumeUseCase for Koin by resolving a FoundationRepository from
 * the scope and passing it as the use case's only constructor argument.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.fundation.FoundationRepository
import module.usecase.kchart.subchart.foundation.KInstitutionalInvestorsVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 三大法人買賣量Usecase
 */
internal object KInstitutionalInvestorsVolumeUseCaseDefinition : Function2<Scope, DefinitionParameters, KInstitutionalInvestorsVolumeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KInstitutionalInvestorsVolumeUseCase {
        // The lookup is by the FoundationRepository interface, not an implementation type.
        val repository: FoundationRepository = scope.get()
        return KInstitutionalInvestorsVolumeUseCase(repository)
    }
}
