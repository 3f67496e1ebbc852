/*
 * Binds FoundationUseCase as a per-scope single: applying this to a ScopeDSL saves one bean
 * definition into that scope. Koin then creates the use case from the given lambda the first time
 * it is requested in each scope instance.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.foundation.FoundationUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// Registers FoundationUseCase as a single inside the given scope.
class FoundationUseCaseScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<FoundationUseCase>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Because override is false in Options, saving another FoundationUseCase definition with
        // the same qualifier in this scope throws. The empty secondary-type list means only the
        // exact class resolves it.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                FoundationUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
