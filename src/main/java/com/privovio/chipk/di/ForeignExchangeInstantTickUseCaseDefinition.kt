/*
 * Registers a ForeignExchangeInstantTickUseCase in a Koin scope. Calling an instance with a
 * ScopeDSL saves one bean, keyed by this type and the stored qualifier, whose instances come from
 * the stored factory.
 */
package com.privovio.chipk.di

import module.usecase.foreignexchange.ForeignExchangeInstantTickUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class ForeignExchangeInstantTickUseCaseDefinition(
  private val qualifier: Qualifier,
  private val definition: (Scope, DefinitionParameters) -> ForeignExchangeInstantTickUseCase
) : (ScopeDSL) -> Unit {

  override fun invoke(scopeDSL: ScopeDSL) {
    // Kind.Single makes the scope create the use case once and hand the same instance to every
    // later lookup for this type and qualifier.
    scopeDSL.scopeDefinition.save(
      BeanDefinition(
        scopeDSL.scopeDefinition,
        ForeignExchangeInstantTickUseCase::class,
        qualifier = qualifier,
        definition = definition,
        kind = Kind.Single
      )
    )
  }
}
