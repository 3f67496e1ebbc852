/*
 * Registers MarketClosureUseCase in a Koin scope. Invoking an instance on a ScopeDSL builds a
 * single-kind bean definition around the supplied factory function and saves it into that DSL's
 * scope definition.
 */
package com.privovio.chipk.di

import module.usecase.marketclosure.MarketClosureUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class MarketClosureUseCaseDefinition(
  private val qualifier: Qualifier?,
  private val definition: Function2<Scope, DefinitionParameters, MarketClosureUseCase>,
) : Function1<ScopeDSL, Unit> {

  override fun invoke(scopeDsl: ScopeDSL) {
    // With no secondary types, a request for a supertype of MarketClosureUseCase will not find
    // this bean. Only the exact primary type with the same qualifier matches.
    val beanDefinition = BeanDefinition(
      scopeDefinition = scopeDsl.scopeDefinition,
      primaryType = MarketClosureUseCase::class,
      qualifier = qualifier,
      definition = definition,
      kind = Kind.Single,
      secondaryTypes = emptyList(),
      options = Options(false, false),
    )
    scopeDsl.scopeDefinition.save(beanDefinition)
  }
}
