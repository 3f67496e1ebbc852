/*
 * Registers a singleton IndexBrokerVolumeUseCase in a Koin scope definition when invoked as a
 * ScopeDSL block, using the given qualifier and creation lambda.
 */
package com.privovio.chipk.di

import module.usecase.kchart.index.IndexBrokerVolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class IndexBrokerVolumeUseCaseRegistration(
    private val qualifier: Qualifier,
    private val definition: (Scope, DefinitionParameters) -> IndexBrokerVolumeUseCase
) :
    Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            // definition runs once per scope, on first request; the empty secondaryTypes and
            // Options(false, false) keep the binding lazy, limited to this exact type, and not
            // marked as an override.
            scopeDefinition.save(BeanDefinition(scopeDefinition, qualifier = qualifier,
                kind = Kind.Single,
                definition = definition,
                secondaryTypes = emptyList(),
                primaryType = IndexBrokerVolumeUseCase::class,
                options = Options(false, false)))
        }
    }
}
