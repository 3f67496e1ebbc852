/*
 * Provides BrokerTradeStockUseCase instances to Koin definitions by resolving them under a fixed
 * qualifier instead of creating them.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2

import module.usecase.brokertradestock.BrokerTradeStockUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class BrokerTradeStockUseCaseFactory(
  private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, BrokerTradeStockUseCase> {
  /**
   * Resolution is delegated to domainScope with the qualifier held from construction.
   */
  override fun invoke(
    factory: Scope,
    it: DefinitionParameters,
  ): BrokerTradeStockUseCase =
      domainScope.get<BrokerTradeStockUseCase>(qualifier = qualifier)
}
