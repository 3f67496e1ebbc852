/*
 * Registers a BasicInformationUseCase in a Koin scope. Calling an instance with a ScopeDSL saves
 * one bean, keyed by this type and the stored qualifier, whose instances come from the stored
 * factory.
 */
package com.privovio.chipk.di

import module.usecase.basicinformation.BasicInformationUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class BasicInformationUseCaseDefinition(
  private val qualifier: Qualifier,
  private val definition: (Scope, DefinitionParameters) -> BasicInformationUseCase
) : (ScopeDSL) -> Unit {

  override fun invoke(scopeDSL: ScopeDSL) {
    // Kind.Single makes the scope build the instance once, on first request, and then reuse it.
    scopeDSL.scopeDefinition.save(
      BeanDefinition(
        scopeDSL.scopeDefinition,
        BasicInformationUseCase::class,
        qualifier = qualifier,
        definition = definition,
        kind = Kind.Single
      )
    )
  }
}
