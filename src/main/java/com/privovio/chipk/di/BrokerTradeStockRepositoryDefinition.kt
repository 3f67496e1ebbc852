/*
 * Registers BrokerTradeStockRepository in a Koin scope by saving the stored qualifier and creation
 * function as one bean definition when applied to a ScopeDSL.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import module.repository.brokertradestock.BrokerTradeStockRepository

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

import kotlin.collections.emptyList

public class BrokerTradeStockRepositoryDefinition(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, DefinitionParameters, BrokerTradeStockRepository>,
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scope: ScopeDSL): Unit {
    val scopeDefinition = scope.scopeDefinition
    // Kind.Single caches one instance per scope; emptyList() binds no extra types, and
    // Options(false, false) means lazy creation and no replacing of a definition with the same
    // type and qualifier.
    scopeDefinition.save(
      BeanDefinition(scopeDefinition, BrokerTradeStockRepository::class, qualifier, definition, Kind.Single,
        emptyList(), Options(false, false)))
  }
}
