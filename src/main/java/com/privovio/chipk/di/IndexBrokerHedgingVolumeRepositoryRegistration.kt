/*
 * Invoked as a ScopeDSL block, this saves a singleton definition of
 * IndexBrokerHedgingVolumeRepository under the given qualifier, with the supplied lambda building
 * the instance.
 */
package com.privovio.chipk.di

import module.repository.kchart.index.IndexBrokerHedgingVolumeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class IndexBrokerHedgingVolumeRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: (Scope, DefinitionParameters) -> IndexBrokerHedgingVolumeRepository
) :
    Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            // The definition is keyed by primaryType plus qualifier and has no secondary types, so
            // only a request for exactly IndexBrokerHedgingVolumeRepository finds it;
            // Options(false, false) leaves it lazy and does not mark it as an override.
            scopeDefinition.save(
                BeanDefinition(
                    scopeDefinition,
                    qualifier = qualifier,
                    kind = Kind.Single,
                    definition = definition,
                    secondaryTypes = emptyList(),
                    primaryType = IndexBrokerHedgingVolumeRepository::class,
                    options = Options(false, false)
                )
            )
        }
    }
}
