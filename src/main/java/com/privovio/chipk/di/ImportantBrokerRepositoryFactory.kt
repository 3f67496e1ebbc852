/*
 * Provides ImportantBrokerRepository instances to Koin definitions by looking them up under a
 * fixed qualifier rather than building them.
 */
package com.privovio.chipk.di

import kotlin.jvm.functions.Function2

import module.repository.importantbroker.ImportantBrokerRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class ImportantBrokerRepositoryFactory(
  private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, ImportantBrokerRepository> {
  /**
   * The instance comes from domainScope, resolved with the constructor's qualifier.
   */
  override fun invoke(
    factory: Scope,
    it: DefinitionParameters,
  ): ImportantBrokerRepository = domainScope.get<ImportantBrokerRepository>(qualifier = qualifier)
}
