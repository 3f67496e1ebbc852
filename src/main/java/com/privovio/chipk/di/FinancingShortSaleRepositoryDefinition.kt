/*
 * Registers FinancingShortSaleRepository in a Koin scope. It builds a single-kind bean definition
 * from the given qualifier and factory function, then saves it into the scope definition of the
 * ScopeDSL it is invoked on.
 */
package com.privovio.chipk.di

import module.repository.kchart.subchart.financingshortsale.FinancingShortSaleRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class FinancingShortSaleRepositoryDefinition(
  private val qualifier: Qualifier?,
  private val definition: Function2<Scope, DefinitionParameters, FinancingShortSaleRepository>,
) : Function1<ScopeDSL, Unit> {

  override fun invoke(scopeDsl: ScopeDSL) {
    // Kind.Single caches the factory's result per scope instance, so later requests there reuse
    // the first instance. Options(false, false) leaves both start-up creation and override off.
    val beanDefinition = BeanDefinition(
      scopeDefinition = scopeDsl.scopeDefinition,
      primaryType = FinancingShortSaleRepository::class,
      qualifier = qualifier,
      definition = definition,
      kind = Kind.Single,
      secondaryTypes = emptyList(),
      options = Options(false, false),
    )
    scopeDsl.scopeDefinition.save(beanDefinition)
  }
}
