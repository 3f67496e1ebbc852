/*
 * Resolves an IndexInstitutionalInvestorsVolumeUseCase from domainScope under the stored
 * qualifier; a null qualifier selects the unqualified definition, and the scope and parameters
 * passed in are ignored.
 */
package com.privovio.chipk.di

import module.usecase.kchart.index.IndexInstitutionalInvestorsVolumeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class IndexInstitutionalInvestorsVolumeUseCaseDomainScopedFactory(private val qualifier: Qualifier?) : (Scope, DefinitionParameters) -> Any {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        return domainScope.get<IndexInstitutionalInvestorsVolumeUseCase>(IndexInstitutionalInvestorsVolumeUseCase::class, this.qualifier, null)
    }
}
