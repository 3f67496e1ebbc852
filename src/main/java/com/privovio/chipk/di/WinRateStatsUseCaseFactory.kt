/*
 * Provides WinRateStatsUseCase instances to Koin definitions by resolving them under a fixed
 * qualifier instead of building them.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2

import module.usecase.winrate.WinRateStatsUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class WinRateStatsUseCaseFactory(
  private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, WinRateStatsUseCase> {
  /**
   * The instance is fetched from domainScope with the constructor's qualifier.
   */
  override fun invoke(
    factory: Scope,
    it: DefinitionParameters,
  ): WinRateStatsUseCase =
      domainScope.get<WinRateStatsUseCase>(qualifier = qualifier)
}
