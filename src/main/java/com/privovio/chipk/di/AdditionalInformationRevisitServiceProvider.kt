/*
 * Hands Koin an AdditionalInformationRevisitService by resolving it from domainScope under the
 * qualifier given at construction, rather than from the Scope passed to invoke.
 */
package com.privovio.chipk.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class AdditionalInformationRevisitServiceProvider(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, AdditionalInformationRevisitService> {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): AdditionalInformationRevisitService {
        return domainScope.get(
            qualifier = qualifier
        )
    }
}
