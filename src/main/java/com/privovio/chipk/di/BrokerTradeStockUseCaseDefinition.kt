/*
 * Registers BrokerTradeStockUseCase in a Koin scope, saving the held qualifier and creation
 * function as a bean definition when applied to a ScopeDSL.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import module.usecase.brokertradestock.BrokerTradeStockUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

import kotlin.collections.emptyList

public class BrokerTradeStockUseCaseDefinition(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, DefinitionParameters, BrokerTradeStockUseCase>,
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scope: ScopeDSL): Unit {
    val scopeDefinition = scope.scopeDefinition
    // Kind.Single reuses one instance per scope; no secondary types are added, and Options(false,
    // false) keeps creation lazy and forbids overriding a same-type, same-qualifier definition.
    scopeDefinition.save(
      BeanDefinition(scopeDefinition, BrokerTradeStockUseCase::class, qualifier, definition, Kind.Single,
        emptyList(), Options(false, false)))
  }
}
