/*
 * Invoked as a ScopeDSL block, this saves a singleton IndexInstitutionalInvestorsVolumeRepository
 * definition under the given qualifier, with the supplied lambda as its builder.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexInstitutionalInvestorsVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class IndexInstitutionalInvestorsVolumeRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: (Scope, DefinitionParameters) -> IndexInstitutionalInvestorsVolumeRepository
) :
    Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            // One instance per scope is built lazily on first get; because no secondary types are
            // listed, only requests for IndexInstitutionalInvestorsVolumeRepository with this
            // qualifier resolve it.
            scopeDefinition.save(BeanDefinition(scopeDefinition, qualifier = qualifier,
                kind = Kind.Single,
                definition = definition,
                secondaryTypes = emptyList(),
                primaryType = IndexInstitutionalInvestorsVolumeRepository::class,
                options = Options(false, false)))
        }
    }
}
