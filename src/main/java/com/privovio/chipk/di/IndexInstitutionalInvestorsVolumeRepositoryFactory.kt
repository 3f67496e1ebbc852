/*
 * Presents a qualified IndexInstitutionalInvestorsVolumeRepository lookup as a Koin definition
 * function that returns the instance as Any.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexInstitutionalInvestorsVolumeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class IndexInstitutionalInvestorsVolumeRepositoryFactory(private val qualifier: Qualifier) :
    Function2<Scope, DefinitionParameters, Any> {
    /**
     * Both parameters go unused, so the returned object depends only on the qualifier and on
     * domainScope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): Any {
        // Resolved from the shared domain scope, not from the requesting scope.
        return domainScope.get<IndexInstitutionalInvestorsVolumeRepository>(qualifier = qualifier)
    }
}
