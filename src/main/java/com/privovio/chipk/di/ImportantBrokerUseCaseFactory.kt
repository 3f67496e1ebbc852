/*
 * Provides ImportantBrokerUseCase instances to Koin definitions by resolving them under a fixed
 * qualifier instead of constructing them.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2

import module.usecase.importantbroker.ImportantBrokerUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class ImportantBrokerUseCaseFactory(
  private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, ImportantBrokerUseCase> {
  /**
   * Resolution is delegated to domainScope with the stored qualifier.
   */
  override fun invoke(
    factory: Scope,
    it: DefinitionParameters,
  ): ImportantBrokerUseCase =
      domainScope.get<ImportantBrokerUseCase>(qualifier = qualifier)
}
