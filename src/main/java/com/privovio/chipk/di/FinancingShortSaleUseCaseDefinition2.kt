/*
 * Registers FinancingShortSaleUseCase in a Koin scope the same way
 * FinancingShortSaleUseCaseDefinition does, with the same type, kind and options. Only the
 * qualifier and factory function passed in set the two registrations apart.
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

class FinancingShortSaleUseCaseDefinition2(
  private val qualifier: Qualifier?,
  private val definition: Function2<Scope, DefinitionParameters, FinancingShortSaleUseCase>,
) : Function1<ScopeDSL, Unit> {

  override fun invoke(scopeDsl: ScopeDSL) {
    // Both definitions use FinancingShortSaleUseCase as the primary type. When both are applied to
    // one scope, their qualifiers must differ for lookups to tell them apart.
    val beanDefinition = BeanDefinition(
      scopeDefinition = scopeDsl.scopeDefinition,
      primaryType = FinancingShortSaleUseCase::class,
      qualifier = qualifier,
      definition = definition,
      kind = Kind.Single,
      secondaryTypes = emptyList(),
      options = Options(false, false),
    )
    scopeDsl.scopeDefinition.save(beanDefinition)
  }
}
