/*
 * Invoked as a ScopeDSL block, this saves a singleton IndexBrokerSelfOwnVolumeRepository
 * definition under the given qualifier, built by the supplied lambda.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerSelfOwnVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class IndexBrokerSelfOwnVolumeRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: (Scope, DefinitionParameters) -> IndexBrokerSelfOwnVolumeRepository
) :
    Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            // Kind.Single keeps one instance per scope, created on first get; Options(false,
            // false) means it is not created at start and not flagged as an override.
            scopeDefinition.save(BeanDefinition(scopeDefinition, qualifier = qualifier,
                kind = Kind.Single,
                definition = definition,
                secondaryTypes = emptyList(),
                primaryType = IndexBrokerSelfOwnVolumeRepository::class,
                options = Options(false, false)))
        }
    }
}
