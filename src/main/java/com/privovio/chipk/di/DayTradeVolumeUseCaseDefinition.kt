/*
 * Registers DayTradeVolumeUseCase in a Koin scope. Calling an instance on a ScopeDSL wraps the
 * given factory function in a single-kind bean definition and saves it into that DSL's scope
 * definition.
 */
package com.privovio.chipk.di

import module.usecase.kchart.subchart.daytradevolume.DayTradeVolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

class DayTradeVolumeUseCaseDefinition(
  private val qualifier: Qualifier?,
  private val definition: Function2<Scope, DefinitionParameters, DayTradeVolumeUseCase>,
) : Function1<ScopeDSL, Unit> {

  override fun invoke(scopeDsl: ScopeDSL) {
    // The qualifier only tags this registration, so lookups must pass the same qualifier. With no
    // secondary types, the bean resolves only as DayTradeVolumeUseCase.
    val beanDefinition = BeanDefinition(
      scopeDefinition = scopeDsl.scopeDefinition,
      primaryType = DayTradeVolumeUseCase::class,
      qualifier = qualifier,
      definition = definition,
      kind = Kind.Single,
      secondaryTypes = emptyList(),
      options = Options(false, false),
    )
    scopeDsl.scopeDefinition.save(beanDefinition)
  }
}
