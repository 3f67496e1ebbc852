/*
 * Registers ImportantBrokerUseCase in a Koin scope by saving the held qualifier and creation
 * function as a bean definition when applied to a ScopeDSL.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import module.usecase.importantbroker.ImportantBrokerUseCase

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

import kotlin.collections.emptyList

public class ImportantBrokerUseCaseDefinition(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, DefinitionParameters, ImportantBrokerUseCase>,
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scope: ScopeDSL): Unit {
    val scopeDefinition = scope.scopeDefinition
    // Kind.Single caches one instance per scope; no secondary types are bound, and Options(false,
    // false) leaves creation lazy and rejects overriding a same-type, same-qualifier definition.
    scopeDefinition.save(
      BeanDefinition(scopeDefinition, ImportantBrokerUseCase::class, qualifier, definition, Kind.Single,
        emptyList(), Options(false, false)))
  }
}
