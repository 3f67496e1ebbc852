/*
 * Registers MarginTradeRepository in a Koin scope. Calling an instance on a ScopeDSL wraps the
 * given factory in a single-kind bean definition and saves it into that DSL's scope definition.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.margintrade.MarginTradeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class MarginTradeRepositoryDefinition(
  private val qualifier: Qualifier?,
  private val definition: Function2<Scope, DefinitionParameters, MarginTradeRepository>,
) : Function1<ScopeDSL, Unit> {

  override fun invoke(scopeDsl: ScopeDSL) {
    // The stored qualifier tags this entry but is not forwarded to the factory function. That
    // function receives only the resolving scope and the parameters.
    val beanDefinition = BeanDefinition(
      scopeDefinition = scopeDsl.scopeDefinition,
      primaryType = MarginTradeRepository::class,
      qualifier = qualifier,
      definition = definition,
      kind = Kind.Single,
      secondaryTypes = emptyList(),
      options = Options(false, false),
    )
    scopeDsl.scopeDefinition.save(beanDefinition)
  }
}
