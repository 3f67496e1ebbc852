/*
 * Registers ImportantBrokerRepository in a Koin scope, turning the held qualifier and creation
 * function into a saved bean definition when applied to a ScopeDSL.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import module.repository.importantbroker.ImportantBrokerRepository

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

import kotlin.collections.emptyList

public class ImportantBrokerRepositoryDefinition(
  private val qualifier: Qualifier,
  private val definition: Function2<Scope, DefinitionParameters, ImportantBrokerRepository>,
) : Function1<ScopeDSL, Unit> {
  override fun invoke(scope: ScopeDSL): Unit {
    val scopeDefinition = scope.scopeDefinition
    // Kind.Single keeps one instance per scope; emptyList() adds no secondary types, and
    // Options(false, false) means no creation at start and no override of an existing
    // same-qualifier definition.
    scopeDefinition.save(
      BeanDefinition(scopeDefinition, ImportantBrokerRepository::class, qualifier, definition, Kind.Single,
        emptyList(), Options(false, false)))
  }
}
