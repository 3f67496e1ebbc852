/*
 * Running this as a ScopeDSL block records a lazy singleton IndexBrokerSelfOwnVolumeUseCase
 * definition, keyed by the given qualifier and built by the supplied lambda.
 */
package com.privovio.chipk.di

import module.usecase.kchart.index.IndexBrokerSelfOwnVolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class IndexBrokerSelfOwnVolumeUseCaseRegistration(
    private val qualifier: Qualifier,
    private val definition: (Scope, DefinitionParameters) -> IndexBrokerSelfOwnVolumeUseCase
) :
    Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            // Only the primary type is registered, with no secondary types, so callers must
            // request IndexBrokerSelfOwnVolumeUseCase together with the same qualifier to receive
            // this instance.
            scopeDefinition.save(BeanDefinition(scopeDefinition, qualifier = qualifier,
                kind = Kind.Single,
                definition = definition,
                secondaryTypes = emptyList(),
                primaryType = IndexBrokerSelfOwnVolumeUseCase::class,
                options = Options(false, false)))
        }
    }
}
