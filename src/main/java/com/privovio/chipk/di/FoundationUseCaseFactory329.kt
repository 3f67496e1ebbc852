/*
 * Supplies FoundationUseCase to a Koin definition by delegating the lookup to domainScope instead
 * of building it.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.foundation.FoundationUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/** Resolves the [FoundationUseCase] from the shared domain scope. */
class FoundationUseCaseFactory329(private val qualifier: Qualifier?) : Lambda<FoundationUseCase>(2),
    Function2<Scope, DefinitionParameters, FoundationUseCase> {
    /**
     * Neither argument is read; lookup depends only on the stored qualifier, null selecting the
     * unqualified bean, with no parameters.
     */
    override fun invoke(
        factoryScope: Scope,
        parameters: DefinitionParameters
    ): FoundationUseCase = domainScope.get<FoundationUseCase>(this.qualifier, null as Function0<DefinitionParameters>?)
}
