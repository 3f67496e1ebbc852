/*
 * Supplies BrokerTradeStockRepository instances to Koin definitions by resolving them under a
 * fixed qualifier rather than building them.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2

import module.repository.brokertradestock.BrokerTradeStockRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class BrokerTradeStockRepositoryFactory(
  private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, BrokerTradeStockRepository> {
  /**
   * The lookup goes to domainScope with the qualifier passed to the constructor.
   */
  override fun invoke(
    factory: Scope,
    it: DefinitionParameters,
  ): BrokerTradeStockRepository =
      domainScope.get<BrokerTradeStockRepository>(qualifier = qualifier)
}
