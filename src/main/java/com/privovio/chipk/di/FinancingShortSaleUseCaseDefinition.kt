/*
 * Registers FinancingShortSaleUseCase in a Koin scope. Invoking an instance on a ScopeDSL builds a
 * single-kind bean definition from the stored qualifier and factory function and saves it into
 * that scope definition.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.financingshortsale.FinancingShortSaleUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class FinancingShortSaleUseCaseDefinition(
  private val qualifier: Qualifier?,
  private val definition: Function2<Scope, DefinitionParameters, FinancingShortSaleUseCase>,
) : Function1<ScopeDSL, Unit> {

  override fun invoke(scopeDsl: ScopeDSL) {
    val beanDefinition = BeanDefinition(
      scopeDefinition = scopeDsl.scopeDefinition,
      primaryType = FinancingShortSaleUseCase::class,
      qualifier = qualifier,
      definition = definition,
      kind = Kind.Single,
      secondaryTypes = emptyList(),
      options = Options(false, false),
    )
    // Saving is the method's only effect, so nothing is registered until this object is invoked
    // inside a scope DSL block.
    scopeDsl.scopeDefinition.save(beanDefinition)
  }
}
