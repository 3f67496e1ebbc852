/*
 * Adds an RsiUseCase definition to the scope of the ScopeDSL it is applied to, keyed by the
 * qualifier and built by the supplied lambda.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.rsi.RsiUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class RsiUseCaseScopeDefinition(
  private val qualifier: Qualifier,
  private val definition: (Scope, DefinitionParameters) -> RsiUseCase
) : (ScopeDSL) -> Unit {
  override fun invoke(dsl: ScopeDSL) {
    // Saving goes to this scope definition, so lookups must go through that scope.
    val scopeDefinition = dsl.scopeDefinition
    val options = Options(false, false)
    // As Kind.Single it is created once and then reused, and the empty list binds no secondary
    // types.
    scopeDefinition.save(
        BeanDefinition(scopeDefinition, RsiUseCase::class, qualifier, definition,
            Kind.Single, emptyList(), options))
  }
}
