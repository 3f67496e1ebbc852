/*
 * Registers WinRateStatsUseCase in a Koin scope, saving the stored qualifier and creation function
 * as a bean definition when applied to a ScopeDSL.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import module.usecase.winrate.WinRateStatsUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

import kotlin.collections.emptyList

public class WinRateStatsUseCaseDefinition(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, DefinitionParameters, WinRateStatsUseCase>,
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scope: ScopeDSL): Unit {
    val scopeDefinition = scope.scopeDefinition
    // Kind.Single reuses one instance per scope; emptyList() binds no extra types, and
    // Options(false, false) keeps creation lazy and disallows overriding a definition with the
    // same type and qualifier.
    scopeDefinition.save(
      BeanDefinition(scopeDefinition, WinRateStatsUseCase::class, qualifier, definition, Kind.Single,
        emptyList(), Options(false, false)))
  }
}
