/*
 * When run as a ScopeDSL block, this adds a lazily built singleton IndexBrokerHedgingVolumeUseCase
 * to the scope definition, keyed by the given qualifier.
 */
package com.privovio.chipk.di

import module.usecase.kchart.index.IndexBrokerHedgingVolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class IndexBrokerHedgingVolumeUseCaseRegistration(
    private val qualifier: Qualifier,
    private val definition: (Scope, DefinitionParameters) -> IndexBrokerHedgingVolumeUseCase
) :
    Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            // One instance is created per scope by calling definition on first request; with no
            // secondary types, lookups by a supertype of IndexBrokerHedgingVolumeUseCase will not
            // match.
            scopeDefinition.save(BeanDefinition(scopeDefinition, qualifier = qualifier,
                kind = Kind.Single,
                definition = definition,
                secondaryTypes = emptyList(),
                primaryType = IndexBrokerHedgingVolumeUseCase::class,
                options = Options(false, false)))
        }
    }
}
